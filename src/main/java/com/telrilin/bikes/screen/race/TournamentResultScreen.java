/*
 * Result screen for tournament races that fills a stage view with the race reward and the next
 * stage from the screen parameters, and offers a shield button after a lost race. Pressing it
 * spends one shield and asks the server to shield the stage for the rating type of the current
 * distance and bike level. The server's reply is then stored, a notice is queued and the screen is
 * closed.
 */
package com.telrilin.bikes.screen.race;

import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class TournamentResultScreen extends RaceResultScreen {

	private TournamentStageView stageView;
	protected CTextButton shieldButton;
	
	{
		shieldButton = ActorFactory.addTextButton(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, "shield")
			.sizeInt(250, 0).autoRegister().listener(ButtonClickListener.CLICK).align(bottomBar, CreateHelper.Align.CENTER_LEFT, 145, 0).build();
		
		stageView = ActorFactory.addActor(this, new TournamentStageView()).align(resultBar, CreateHelper.Align.TOP_RIGHT).build();
		
		// spend a shield to keep the reached tournament stage
		shieldButton.addListener(new SimpleClickListener() {

			public void onClick() {
				PlayerApi playerApi = GameApp.getService(PlayerApi.class);
				// The server is asked only when spending one shield succeeds; otherwise the click
				// does nothing.
				if (playerApi.spendResource(new ResourceValue(ResourceValue.ResourceType.SHIELD, 1))) {
					// sending server shieldTournamentStage command
					final BikesServerApi serverApi = GameApp.getService(BikesServerApi.class);
					// Final so that the reply callback stores the stage under the same rating type
					// that was sent.
					final TRatingType ratingType = BikesServerApi.toRatingType(racingApi.getDistance(), racingApi.getPlayerBike().computeLevel());
					serverApi.shieldTournamentStage(ratingType, new Callbacks.Callback<TournamentStage>() {
						@Override
						public void call(TournamentStage stage) {
							saveStage(stage);
						}
						
						private void saveStage(TournamentStage stage) {
							GameApp.getService(TournamentApi.class).putStage(ratingType, stage);
							GameApp.getService(MessagePopupQueue.class).queueText("tournament progress saved");
							// The pop happens only in the server reply, so the screen stays open
							// until the stage arrives.
							screenApi.popScreen();
						}
					});
				}

			};
		});
	}

	@Override
	public void show() {
		super.show();
		
		RaceRewards reward = (RaceRewards) params.getParamA("KEY_RACE_REWARD");
		stageView.showRace(reward);
		
		// This parameter must be present, since both showStage and the visibility check below read
		// its value.
		TournamentStage nextStage = (TournamentStage) params.getParamA("KEY_TOURNAMENT_NEXT_STAGE");
		stageView.showStage(nextStage);
		
		// A loss with next stage 3 shows the button, while a loss with stage 1 or any win hides
		// it.
		ActorHelper.setVisible(nextStage.getValue() > 1 && raceResult.raceResult == RaceResult.LOSE, shieldButton);
	}
}
