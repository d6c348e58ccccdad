/*
 * Fills the inherited result panel with the opponent's bike, name, distance, speed and time. It
 * then replaces the data with "n/a" when no opponent bike is in use, and shows the result
 * background only when the session's result is a loss.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import cm.common.gdx.api.excel.LocalizationManager;

public final class LoseResultPanel extends RaceResultPanel
{

	@Override
	public final void refresh()
	{
		super.refresh();

		// bike
		progressBar.bindModel(racingApi.getOpponentBike(), true);
		// name
		titleLabel.setText(racingApi.getOpponentName());
		// classtext
		subtitleLabel.setText(racingApi.getOpponentBike().getName());
		// These calls overwrite the plain setText values set just above with text scaled to fit
		// widths of 270 and 300 scaled pixels.
		ActorHelper.setTextScaledToFit(titleLabel, racingApi.getOpponentName(), (int) ActorHelper.scaleByMaxRatio(270.0F));
		ActorHelper.setTextScaledToFit(subtitleLabel, racingApi.getOpponentBike().getName(), (int) ActorHelper.scaleByMaxRatio(300.0F));
		firstValueLabel.setText(racingApi.getDistance().text + ":");
		secondValueLabel.setText(String.valueOf(((RaceSession) model).topSpeed / 1000f) + " " + LocalizationManager.translate((short) 245));
		CreateHelper.alignToOffset(progressBar, panelCell, CreateHelper.Align.CENTER_LEFT, 10.0F, 0.0F);
		// Max speed is rounded to whole km/h before any conversion, so the imperial value is
		// rounded twice: 100.4 km/h becomes 100, then 62.137, then 62.
		int speed = Math.round(RaceCalculations.toKilometersPerHour(racingApi.getOpponentResult().maxSpeed));
		if (!SettingsApi.GameSettings.METRIC_UNITS.isEnabled()) {
			fourthValueLabel.setText(Math.round(speed * 0.6213712f) + " " + LocalizationManager.translate((short) 12));
		} else {
			fourthValueLabel.setText(speed + " " + LocalizationManager.translate((short) 13));
		}
		// The time is divided by 1000 and printed with three decimals, so 12345 becomes 12.345.
		sixthValueLabel.setText(String.format("%.3f", racingApi.getOpponentResult().time / 1000f) + " " + LocalizationManager.translate((short) 245));

		progressBar.refresh();
		progressBar.setScale(0.48f);

		// no data opponent
		if (!racingApi.isUseOpponentBike()) {
			// This block runs after every label has been filled, so it overrides them all. The
			// opponent getters above are still called in this case.
			ActorHelper.setVisible(false, progressBar);
			titleLabel.setText("N/A");
			subtitleLabel.setText("n/a");
			firstValueLabel.setText("n/a");
			secondValueLabel.setText("n/a");
			fourthValueLabel.setText("n/a");
			sixthValueLabel.setText("n/a");
		}

		ActorHelper.setVisible(((RaceSession) model).raceResult == RaceResult.LOSE, resultBackground);
	}
}
