/*
 * Fills the inherited result panel with the player's bike, name, distance, speed and time. It
 * shows the record icons from the session flags and shows the result background only for a win.
 * hideProgress replaces one value with a translated notice.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import cm.common.gdx.api.excel.LocalizationManager;

public final class WinResultPanel extends RaceResultPanel
{

	@Override
	public final void link(Object model)
	{
		// The model is cast to RaceSession, so any other type fails here. The override below only
		// delegates to the parent, so both paths end the same way.
		super.bindResult((RaceSession) model);
	}

	@Override
	public final void bindResult(RaceSession raceSession)
	{
		super.bindResult(raceSession);
	}

	@Override
	public final void refresh()
	{
		super.refresh();

		// bike
		progressBar.bindModel(racingApi.getPlayerBike(), false);
		// name
		ActorHelper.setTextScaledToFit(titleLabel, resourceApi.getPlayerName(), (int) ActorHelper.scaleByMaxRatio(270.0F));
		// classtext
		ActorHelper.setTextScaledToFit(subtitleLabel, racingApi.getPlayerBike().getName(), (int) ActorHelper.scaleByMaxRatio(300.0F));
		// техеристикс
		firstValueLabel.setText(racingApi.getDistance().text + ":");
		// The label is set to white on every refresh, which undoes the text and colour set by
		// hideProgress.
		secondValueLabel.setText(String.valueOf(((RaceSession) model).speed / 1000f) + " " + LocalizationManager.translate((short) 245));
		secondValueLabel.setColor(0xffffffff);
		// Max speed is rounded to km/h first, and the imperial output multiplies by 0.6213712 and
		// rounds again, so 160 km/h gives 99.
		int speed = Math.round(RaceCalculations.toKilometersPerHour(racingApi.getPlayerResult().maxSpeed));
		if (!SettingsApi.GameSettings.METRIC_UNITS.isEnabled()) {
			fourthValueLabel.setText(Math.round(speed * 0.6213712f) + " " + LocalizationManager.translate((short) 12));
		} else {
			fourthValueLabel.setText(speed + " " + LocalizationManager.translate((short) 13));
		}
		sixthValueLabel.setText(String.format("%.3f", racingApi.getPlayerResult().time / 1000f) + " " + LocalizationManager.translate((short) 245));

		progressBar.refresh();

		// records
		ActorHelper.setVisible(((RaceSession) model).paused, secondRecordIcon);
		// Each icon follows one session flag: paused drives the second icon, started the third and
		// finished the first.
		ActorHelper.setVisible(((RaceSession) model).started, thirdRecordIcon);
		ActorHelper.setVisible(((RaceSession) model).finished, firstRecordIcon);

		ActorHelper.setVisible(((RaceSession) model).raceResult == RaceResult.WIN, resultBackground);
	}

	/**
	 * The change lasts only until the next refresh, which rewrites the label and sets it back to
	 * white.
	 */
	public final void hideProgress()
	{
		secondValueLabel.setText(LocalizationManager.translate((short) 276));
		secondValueLabel.setColor(0xef040fff);
	}
}
