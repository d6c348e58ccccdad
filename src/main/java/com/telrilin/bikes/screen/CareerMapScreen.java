/*
 * Shows the career map with one pin per MapLocation and lets the player open a location. Picking a
 * pin puts its name in the title, saves the current location and shows either a message naming the
 * location before it, when it is locked, or the button that opens CareerLocationScreen for it.
 * Showing the screen selects the pin of the career manager's current location, and stage-state
 * notices from CareerManager refresh every pin.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.Refreshable;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.CAlign;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocationState;
import com.telrilin.bikes.ui.components.MapLocationPin;
import com.telrilin.bikes.ui.components.VideoAdButton;

public class CareerMapScreen extends BaseMenuScreen {

	// region s fields
	
	protected MapLocationPin[] locationButtons;

	protected CLabel titleLabel;

	protected CTextButton backButton2;
	
	/**
	 * Carries a ResourceValue of one NITRO as its model.
	 */
	public VideoAdButton nitroPanel;

	protected CLabel lockedLabel;

	protected CareerManager careerApi;

	// endregion

	public static final String SCREEN_KEY = "CAREER_LOCATION";
	
	public CareerMapScreen() {
		careerApi = GameApp.getService(CareerManager.class);
		// create ui
		backButton2 = ActorFactory.addTextButton(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, (short) 162)
				.sizeInt(300, 0).pack().listener(ButtonClickListener.CLICK).align(bottomBar, Align.CENTER_RIGHT, -40, 0).build();
		
		nitroPanel = ActorFactory.add(this, new VideoAdButton()).align(bottomBar, Align.CENTER_BOTTOM)
				.withModel(new ResourceValue(ResourceType.NITRO, 1));
		
		// One pin is created for each MapLocation value.
		locationButtons = ActorFactory.addAll(this, MapLocationPin.class, MapLocation.values()).actors();
		titleLabel = ActorFactory.addLabel(this, Fonts.nulshock_32).align(bottomBar, Align.CENTER_LEFT, 40, 0).build();
		// Placed where backButton2 sits and hidden at first; updateLocation shows exactly one of
		// the two.
		lockedLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).color(-284946433).align(bottomBar, Align.CENTER_RIGHT, -40, 0)
				.contentAlign(CAlign.CENTER).sizeInt(350, 40).wrap().hide().build();
		// bg
		setBackgroundImage(Region.career_map.map_bg);
		// logic
		SimpleClickListener.selectOnClick(locationButtons);
		// Selecting the first pin up front gives getFirstSelected a pin before any click.
		SimpleClickListener.selectFirst(locationButtons);
		SimpleClickListener.passActorOnClick(new Callbacks.Callback() {
			
			@Override
			public final void call(Object par) {
				updateLocation((MapLocationPin) par);

			};
			
			private void updateLocation(MapLocationPin par) {
				MapLocation mapLocation = par.getModel();
				titleLabel.setText(mapLocation.name);
				boolean locationLocked = careerApi.getLocationState(mapLocation) == MapLocationState.LOCKED;
				if (locationLocked) {
					// A locked location names the location before it as the one to finish, e.g.
					// ordinal 4 gives index 3; for ordinal 0 the -1 goes through clampIndex before
					// the array lookup.
					int previuosLocationIndex = mapLocation.ordinal() - 1;
					previuosLocationIndex = MathUtils.clampIndex(previuosLocationIndex, 10);
					MapLocation lockingLocation = MapLocation.values()[previuosLocationIndex];

					lockedLabel.setText(String.format(LocalizationManager.translate((short) 193), lockingLocation.name, mapLocation.name));
				}
				// Saved on every pick, locked or not.
				careerApi.saveCurrentLocation();
				ActorHelper.setVisible(locationLocked, lockedLabel);
				ActorHelper.setVisible(!locationLocked, backButton2);
			}
		}, locationButtons);
		backButton2.addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				// Reads the selected pin's location, set by a click or by show.
				MapLocation currentLocation = Selectables.getFirstSelected(locationButtons).getModel();
				GameApp.getService(ScreenApi.class).showScreen(CareerLocationScreen.class, SCREEN_KEY, currentLocation);
			}
		});
		
		// Registers this screen for CareerManager notices, which arrive in consumeNotice.
		NoticeConsumerBase.consumeEventsFor(this, CareerManager.class);
	}
	
	@Override
	public final void show() {
		super.show();
		// The saved location decides which pin starts selected each time the screen opens.
		final MapLocation currentLocation = careerApi.getCurrentLocation();
		// select button related to current location
		Selectables.selectByModel(currentLocation, locationButtons);
		careerApi.saveCurrentLocation();
		titleLabel.setText(currentLocation.name);
	}
	
	@Override
	public void consumeNotice(Notice notice) {
		super.consumeNotice(notice);
		// Other notices go only to the base class; a stage-state change refreshes every pin so
		// each reflects the new state.
		if (notice.matchesId(CareerManager.STAGE_STATE_CHANGED)) {
			Refreshable.Refreshables.refreshAll(locationButtons);
		}
	}
}
