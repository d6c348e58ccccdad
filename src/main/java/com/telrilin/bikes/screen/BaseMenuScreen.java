/*
 * Base for menu screens: builds a shared background, gradient, resource header, bottom bar,
 * network info panel and back button, and reacts to notices from PlayerApi and BikesServerApi.
 * Subclasses align their own actors to these protected fields, which exist before any subclass
 * field initializer runs. The header is refreshed both on show and when resources change.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.ResourceHeader;

public abstract class BaseMenuScreen extends BaseScreen {

	/**
	 * Params key that carries the screen just closed; PaintBikeScreen checks it for a BankScreen
	 * to decide whether to keep its state.
	 */
	public static final String CLOSED_SCREEN_KEY = "CLOSED_SCREEN";

	protected CImage background = ActorFactory.create(this, Region.generic_bg.generic_bg).align(Align.CENTER).fill().build();
	protected CImage gradientBg = ActorFactory.create(this, Region.controls_unscaled.garage_gradien_PATCH)
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0).untouchable().build();
	protected ResourceHeader menuPanel = ActorFactory.create(this, new ResourceHeader()).align(Align.TOP_RIGHT).build();
	protected Image bottomBar = (Image) ActorFactory.create(this, Region.controls.bottom_bar_tPATCH)
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0).align(Align.CENTER_BOTTOM).build();
	protected TogglePanel infoPanel = ActorFactory.create(this, new TogglePanel()).build();

	protected CCell backCell = ActorFactory.create(this, new CCell()).sizeInt(75, 75).color(0x10101070).align(Align.TOP_LEFT).build();
	/**
	 * Aligned to backCell, which must therefore be declared above, because field initializers run
	 * in textual order.
	 */
	protected Image backButton = (Image) ActorFactory.create(this, Region.controls.button_back).scaling(Scaling.none).align(backCell, Align.CENTER).listener(ButtonClickListener.CLICK).autoRegister().build();
	protected boolean active;

	public BaseMenuScreen() {
		// The back button goes through the same key handling as the back key, so both paths act the
		// same way.
		backButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				GameApp.getService(InputProcessorGroup.class).keyDown(Input.Keys.BACK);
			}
		});
		NoticeConsumerBase.consumeEventsFor(this, PlayerApi.class, BikesServerApi.class);
	}

	@Override
	public void consumeNotice(Notice notice) {
		super.consumeNotice(notice);
		// A network request shows infoPanel and a response or server error hides it, so the panel
		// stays up while a request is pending.
		if (notice.matchesId(PlayerApi.resourcesChanged)) {
			menuPanel.refreshAll();
		} else if (notice.matchesId(BikesServerApi.EVENT_NETWORK_REQUEST)) {
			infoPanel.show();
		} else if (notice.matchesAnyId(BikesServerApi.EVENT_NETWORK_RESPONSE, BikesServerApi.EVENT_SERVER_ERROR)) {
			infoPanel.hide();
		}
	}

	@Override
	public void show() {
		super.show();
		// Refreshing on every show, not only on the resourcesChanged notice, keeps the header
		// current when the screen comes back.
		menuPanel.refreshAll();
	}

	@Override
	public void update() {
		super.update();
	}

	/**
	 * Lets subclasses swap the background region without rebuilding the actor.
	 */
	protected final void setBackgroundImage(RegionDescriptor regionDescriptor) {
		background.setImage(regionDescriptor);
	}

}
