/*
 * Each frame, loads the player's good, perfect and late RPM windows when the gear changes, then
 * compares the physics position against them. Inside the perfect window the first large icon is
 * shown and blinks; at or past the start of the late window the second one does; otherwise both
 * are hidden. The frame and small gear icons are placed once, and act does not change them.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.ValueRange;

/**
 * Shows the gear icons; the large icon blinks while the RPM is inside the perfect or late shift window of the current gear.
 */
public final class GearIndicator extends Group {

	/**
	 * Shared by both large icons and accumulated every frame, even while neither blinks, so the
	 * first toggle usually happens on the frame a window is entered.
	 */
	private float blinkTimer;
	private CCell frame = ActorFactory.build(this, new CCell()).sizeInt(55, 20).autoRegister().untouchable().get();
	private CImage smallBgOne = ActorFactory.image(this, Region.race.gear_bg_small).align(frame, CreateHelper.Align.CENTER_LEFT).autoRegister().get();
	private CImage smallGearOne = ActorFactory.image(this, Region.race.gear_small).align(smallBgOne, CreateHelper.Align.CENTER).color(11468799).autoRegister().get();
	private CImage smallBgTwo = ActorFactory.image(this, Region.race.gear_bg_small).align(smallBgOne, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).autoRegister().get();
	private CImage smallGearTwo = ActorFactory.image(this, Region.race.gear_small).color(11468799).align(smallBgTwo, CreateHelper.Align.CENTER).autoRegister().get();
	private CImage smallBgThree = ActorFactory.image(this, Region.race.gear_bg_small).align(smallBgTwo, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).autoRegister().get();
	private CImage smallGearThree = ActorFactory.image(this, Region.race.gear_small).color(11468799).align(smallBgThree, CreateHelper.Align.CENTER).autoRegister().get();

	private CImage largeBg = ActorFactory.image(this, Region.race.gear_bg_large).align(frame, CreateHelper.Align.CENTER_RIGHT).get();
	private CImage largeGearOne = ActorFactory.image(this, Region.race.gear_large).align(largeBg, CreateHelper.Align.CENTER).color(1156383487).get();
	private CImage largeGearTwo = ActorFactory.image(this, Region.race.gear_large).align(largeBg, CreateHelper.Align.CENTER).color(-318635265).get();

	private RacingApi racingApi;
	/**
	 * Starts at Integer.MIN_VALUE so that, unless getGear returns that value, the first act loads
	 * the windows before reading them.
	 */
	private int lastGear = Integer.MIN_VALUE;
	private ValueRange gearRange;
	private ValueRange shiftRange;
	private ValueRange redlineRange;

	public GearIndicator() {
		racingApi = GameApp.getService(RacingApi.class);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Update the timing windows when the player shifts to a new gear
		int gear = racingApi.getPlayerPhysics().getGear();
		if (lastGear != gear) {
			lastGear = gear;
			gearRange = racingApi.getPlayerRaceStats().getGoodWindow(gear);
			shiftRange = racingApi.getPlayerRaceStats().getPerfectWindow(gear);
			redlineRange = racingApi.getPlayerRaceStats().getLateWindow(gear);
		}

		// Determine if the player is in the perfect shift window
		int position = racingApi.getPlayerPhysics().getPosition();
		int gearStart = gearRange.min;
		int gearEnd = gearRange.max;
		int perfectStart = shiftRange.min;
		int perfectEnd = shiftRange.max;

		// Blink the correct colors
		blinkTimer += delta;
		// Half-open: a position equal to the perfect window's max is not perfect and falls through
		// to the late check; because this test comes first, the perfect window wins wherever it
		// overlaps the late one.
		if (position >= perfectStart && (position < perfectEnd)) {
			ActorHelper.setVisible(true, largeGearOne);
			ActorHelper.setVisible(false, largeGearTwo);
			if (blinkTimer > 0.05f) {
				blinkTimer = 0;
				// Any alpha other than exactly 1 flips to 1, and 1 flips to 0.5, so the icon
				// pulses between full and half opacity, roughly every 0.05–0.07 s at common frame
				// rates.
				float finalAlpha = largeGearOne.getColor().a != 1 ? 1 : 0.5f;
				ActorHelper.setAlpha(finalAlpha, largeGearOne);
			}
		} else if (position >= redlineRange.min) {
			ActorHelper.setVisible(true, largeGearTwo);
			ActorHelper.setVisible(false, largeGearOne);
			if (blinkTimer > 0.05f) {
				blinkTimer = 0;
				float finalAlpha = largeGearTwo.getColor().a != 1 ? 1 : 0.5f;
				ActorHelper.setAlpha(finalAlpha, largeGearTwo);
			}
		} else {
			ActorHelper.setVisible(false, largeGearOne, largeGearTwo);
		}
	}
}
