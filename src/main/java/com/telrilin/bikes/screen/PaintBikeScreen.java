/*
 * Lets the player recolor a bike and its rider costume, then pay credits to apply the change. show
 * takes the bike from the params, copies it into paintBike and resets both pickers to its stored
 * colors. Color-release callbacks compare each pick to that copy and toggle the matching checkbox,
 * and priceListener turns the checked boxes into a credit price on the apply button. Applying
 * spends the credits first and only then writes the picked colors to the original bike and pops
 * the screen.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Selectable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.components.color.AbstractColorPicker;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeNotices;
import com.telrilin.bikes.api.MenuNoticeHandler;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.screen.popup.ChoicePopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.garage.BikerPreview;
import com.telrilin.bikes.ui.components.garage.ColorPickerGroup;
import com.telrilin.bikes.ui.components.garage.ToggleOption;

import java.util.ArrayList;
import java.util.List;

public class PaintBikeScreen extends BaseMenuScreen {
	
	/**
	 * Params key for the BikeSetup to paint, read in show on every entry except a return from
	 * BankScreen.
	 */
	public static final String PAINT_BIKE_KEY = "KEY_PAINT_BIKE";
	
	/**
	 * Bike passed in by the caller; picked colors are written to it only after payment succeeds.
	 */
	private BikeSetup originalBike;
	/**
	 * Built from originalBike in show; its base and pending levels are what picks are compared to,
	 * and its computeLevel sets the bike paint price.
	 */
	private BikeSetup paintBike;
	
	/**
	 * True while the picked color equals the stored one; both flags are set true in show and
	 * updated on each color release.
	 */
	boolean bikeColorMatches;
	boolean costumeColorMatches;
	
	private BikeNotices paintApi = GameApp.getService(BikeNotices.class);
	private BikeShowcase bikePreview = ActorFactory.create(this, new BikeShowcase((byte) 0))
		.align(bottomBar, Align.OUTSIDE_TOP_LEFT, 50, -20)
		.build();
	private BikerPreview previewToggle = ActorFactory.create(this, new BikerPreview())
		.align(bikePreview, Align.BOTTOM_RIGHT, 110, 55)
		.build();
	
	/**
	 * Both pickers share one position; selectPreview keeps exactly one of them selected, the bike
	 * picker tied to the showcase carousel and the costume picker to the rider preview.
	 */
	private ColorPickerGroup bikeColorPicker = ActorFactory.create(this, new ColorPickerGroup())
		.align(bikePreview, Align.OUTSIDE_CENTER_TOP, 0, 350)
		.data(bikePreview.getCarousel())
		;
	private ColorPickerGroup costumeColorPicker = ActorFactory.create(this, new ColorPickerGroup())
		.align(bikePreview, Align.OUTSIDE_CENTER_TOP, 0, 350)
		.data(previewToggle)
		;
	
	private MenuButton randomPaintButton = ActorFactory.create(this, new MenuButton())
		.align(bottomBar, Align.CENTER_LEFT, 20, 0)
		.bindType(MenuButtonType.RANDOM_PAINT)
		;
	
	private MenuButton applyPaintButton = ActorFactory.create(this, new MenuButton())
		.align(bottomBar, Align.CENTER_RIGHT, -20, 0)
		.bindType(MenuButtonType.APPLY_PAINT)
		;

	private ToggleOption costumeCheckbox = ActorFactory.create(this, new ToggleOption((short) 177)).align(bottomBar, Align.OUTSIDE_TOP_RIGHT).build();
	private ToggleOption bikeCheckbox = ActorFactory.create(this, new ToggleOption((short) 176)).align(costumeCheckbox, Align.OUTSIDE_CENTER_TOP).build();

	public PaintBikeScreen() {
		ActorHelper.setVisible(true, gradientBg);
		// Starts at zero credits and disabled; priceListener sets the real price and enables the
		// button once a checkbox is selected.
		applyPaintButton.setResource(new ResourceValue(ResourceType.CREDITS, 0));
		bikeColorPicker.setColorListener(new AbstractColorPicker.ColorListener.EmptyColorListener() {
			@Override
			public void onColorReleased(int color) {
				// Releasing back on the stored color disables and clears the checkbox, and any
				// other color enables and selects it; the costume listener below does the same
				// against the pending level.
				bikeColorMatches = color == paintBike.getBaseLevel();
				bikeCheckbox.setDisabled(bikeColorMatches);
				bikeCheckbox.setSelected(!bikeColorMatches);
			}
		});
		costumeColorPicker.setColorListener(new AbstractColorPicker.ColorListener.EmptyColorListener() {
			@Override
			public void onColorReleased(int color) {
				costumeColorMatches = color == paintBike.getPendingLevel();
				costumeCheckbox.setDisabled(costumeColorMatches);
				costumeCheckbox.setSelected(!costumeColorMatches);
			}
		});
		previewToggle.addListener(new SimpleClickListener() {@Override public void onClick() {selectPreview(previewToggle);}});
		bikePreview.addListener(new SimpleClickListener() {@Override public void onClick() {selectPreview(bikePreview);}});
		applyPaintButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// Colors are written only if spendResource accepts the price; if it refuses,
				// nothing changes and the screen stays open.
				if (GameApp.getService(PlayerApi.class).spendResource(applyPaintButton.getResource())) {
					if (bikeCheckbox.isSelected()) {
						paintApi.changeBaseColor(originalBike, new Color(bikeColorPicker.getPickedColor()));
					}
					if (costumeCheckbox.isSelected()) {
						paintApi.changePendingColor(originalBike, new Color(costumeColorPicker.getPickedColor()));
					}
					screenApi.popScreen();
				}
			}
		});
		
		NoticeConsumerBase.consumeEventsFor(this, MenuNoticeHandler.class);
		// priceListener is a field initializer, so it is already set here even though it is
		// declared below the constructor.
		bikeCheckbox.addListener(priceListener);
		costumeCheckbox.addListener(priceListener);
		applyPaintButton.setDisabled(true);
		ActorFactory.applyAll(new Actor[]{previewToggle});
	}

	@Override
	public void show() {
		super.show();
		previewToggle.playIdle();
		// Returning from BankScreen keeps the current picks and checkboxes; any other entry resets
		// everything from the passed bike.
		if (!(params.getParamA(CLOSED_SCREEN_KEY) instanceof BankScreen)) {
			originalBike = (BikeSetup) params.getParamA(PAINT_BIKE_KEY);
	
			List<BikeSetup> bikes = new ArrayList<>();
			bikes.add(originalBike);
			bikePreview.setBikes(bikes);
			bikePreview.setBike(originalBike);
			paintBike = new BikeSetup(originalBike);
			// Starts with the showcase selected, so the bike color picker is the active one.
			selectPreview(bikePreview);

			bikeColorPicker.applyColor(paintBike.getBaseLevel());
			bikeColorMatches = true;
			costumeColorMatches = true;
			costumeColorPicker.applyColor(paintBike.getPendingLevel());
			// Both checkboxes start disabled and cleared because both picks equal the stored
			// colors.
			bikeCheckbox.setDisabled(true);
			bikeCheckbox.setSelected(false);
			costumeCheckbox.setDisabled(true);
			costumeCheckbox.setSelected(false);
		}
	}

	@Override
	public void update() {
		// While either pick differs from its stored color, each update asks PopupManager to show
		// ChoicePopup and skips the base update; only when both match does BaseMenuScreen's update
		// run.
		if (!bikeColorMatches || !costumeColorMatches) {
			GameApp.getService(PopupManager.class).showPopup(ChoicePopup.class);
		} else {
			super.update();
		}
	}

	/**
	 * Selects object and deselects the other preview; with the rider preview selected the costume
	 * picker is active, otherwise the bike picker.
	 */
	private void selectPreview(Selectable object) {
		Selectable.Selectables.selectOnly(object, new Selectable[]{previewToggle, bikePreview});
		boolean usePendingLevel = previewToggle.isSelected();
		costumeColorPicker.setSelected(usePendingLevel);
		bikeColorPicker.setSelected(!usePendingLevel);
	}

	@Override
	public void consumeNotice(Notice notice) {
		// The random color goes to the picker for the selected preview, e.g. to the costume picker
		// while the rider preview is selected.
		if (notice.matchesId(MenuNoticeHandler.RANDOM_COLOR_CLICKED)) {
			int color = ColorHelper.randomColor();
			if (previewToggle.isSelected()) {
				costumeColorPicker.applyColor(color);
			} else {
				bikeColorPicker.applyColor(color);
			}
		}
	}
	
	private ChangeListener priceListener = new ChangeListener() { @Override public void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Price is the level-based bike credits if the bike box is checked plus the default
		// credits if the costume box is checked; with both boxes clear the total is 0 and the
		// apply button is disabled.
		int level = paintBike.computeLevel();
		int total = (bikeCheckbox.isSelected() ? BikeNotices.creditsValue(level).amount.getValue() : 0 ) +
				(costumeCheckbox.isSelected() ? BikeNotices.defaultCredits().amount.getValue() : 0);
		applyPaintButton.setDisabled(total == 0);
		applyPaintButton.setResource(new ResourceValue(ResourceType.CREDITS, total));
	} };
}
