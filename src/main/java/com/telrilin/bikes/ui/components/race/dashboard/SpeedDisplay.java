/*
 * Shows the player's speed in three seven-segment digits with km/h and mph labels. act polls the
 * value each frame and redraws only when it changes. showSpeed converts to mph unless metric units
 * are enabled, splits the number into digits and blanks leading zeros. setMetric only swaps which
 * unit labels are lit.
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
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.gen.Region;

/**
 * A simple speed display that shows the speed in three segment digits. The speed can be displayed in MPH or KPH.
 */
public final class SpeedDisplay extends Group {

	private CCell frame;
	private DigitSegment onesDigit;
	private DigitSegment tensDigit;
	private DigitSegment hundredsDigit;
	private CImage kmhOff;
	private CImage mphOff;
	private CImage kmhOn;
	private CImage mphOn;
	/**
	 * Starts at 0, matching the constructor's showSpeed(0), so a reading of 0 needs no redraw.
	 */
	private int lastSpeed;
	private RacingApi racingApi;

	public SpeedDisplay() {

		frame = ActorFactory.build(this, new CCell()).sizeInt(150, 81).autoRegister().untouchable().get();
		onesDigit = ActorFactory.build(this, new DigitSegment()).align(frame, CreateHelper.Align.CENTER_RIGHT).get();
		tensDigit = ActorFactory.build(this, new DigitSegment()).align(frame, CreateHelper.Align.CENTER).get();
		hundredsDigit = ActorFactory.build(this, new DigitSegment()).align(frame, CreateHelper.Align.CENTER_LEFT).get();
		kmhOff = ActorFactory.image(this, Region.race.kmh_off).align(onesDigit, CreateHelper.Align.OUTSIDE_RIGHT_BOTTOM, 0, 2).alpha(.3f).autoRegister().get();
		mphOff = ActorFactory.image(this, Region.race.mph_off).align(onesDigit, CreateHelper.Align.OUTSIDE_RIGHT_TOP, 0, -2).autoRegister().alpha(.3f).get();
		kmhOn = ActorFactory.image(this, Region.race.kmh).align(onesDigit, CreateHelper.Align.OUTSIDE_RIGHT_BOTTOM, 0, 2).autoRegister().get();
		mphOn = ActorFactory.image(this, Region.race.mph).align(onesDigit, CreateHelper.Align.OUTSIDE_RIGHT_TOP, 0, -2).autoRegister().get();

		racingApi = GameApp.getService(RacingApi.class);
		showSpeed(0);
		setMetric(SettingsApi.GameSettings.METRIC_UNITS.isEnabled());
	}

	/**
	 * Digits are not reconverted here; they switch units only on the next change of speed.
	 */
	public void setMetric(boolean displayKph) {
		ActorHelper.setVisible(displayKph, kmhOn, mphOff);
		ActorHelper.setVisible(!displayKph, mphOn, kmhOff);
	}

	private void showSpeed(int actualSpeed) {
		// Determine which units the speed is displayed in
		boolean displayKph = SettingsApi.GameSettings.METRIC_UNITS.isEnabled();
		int displayedSpeed = actualSpeed;
		if (!displayKph) {
			// E.g. 100 becomes 62.137 and rounds to 62.
			displayedSpeed = Math.round(actualSpeed * 0.6213712F);
		}

		// Extract the individual digits from the displayed speed
		int ones = displayedSpeed % 10;
		int tens = (displayedSpeed / 10) % 10;
		int hundreds = (displayedSpeed / 100) % 10;

		// setBlank must come before showDigit, since showDigit does nothing while a digit is
		// blank; e.g. 5 blanks the tens and hundreds, while 105 keeps a tens 0.
		tensDigit.setBlank(hundreds == 0 && tens == 0);
		hundredsDigit.setBlank(hundreds == 0 ? true : false);

		// Light up the digits based on the player's current speed
		onesDigit.showDigit(ones);
		tensDigit.showDigit(tens);
		hundredsDigit.showDigit(hundreds);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Redraw the digits only when the value changes
		int speed = racingApi.getPlayerPhysics().getShiftThreshold();
		if (lastSpeed != speed) {
			lastSpeed = speed;
			showSpeed(speed);
		}
	}
}
