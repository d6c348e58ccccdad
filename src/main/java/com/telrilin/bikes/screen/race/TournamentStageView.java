/*
 * Reward panel that also writes the next tournament stage into its title.
 */
package com.telrilin.bikes.screen.race;

import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import cm.common.gdx.api.excel.LocalizationManager;

/**
 * view for drawing current race reward together with the next tournament stage.
 */
public final class TournamentStageView extends RaceRewardsPanel {

	@Override
	public void link(Object model) {
		super.showRace((RaceRewards) model);
	}
	
	@Override
	public void showRace(RaceRewards reward) {
		super.showRace(reward);
	}
	
	public void showStage(TournamentStage nextStage) {
		// Stage 3 gives the translated text followed by "3/7" inside a color-markup tag, whose
		// value equals ColorPalette.COLOR_A.
		String text = String.format(LocalizationManager.translate((short) 247) + " [#ff8a00ff]%d/7", nextStage.getValue());
		
		titleLabel.setText(text);
	}
}
