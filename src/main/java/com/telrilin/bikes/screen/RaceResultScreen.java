/*
 * Shows the outcome of an arena race: a background with logos, a biker preview, a reward bike
 * view, the player's score and a NEXT button that pops this screen. show() requires the screen
 * params to carry a RaceSession under RACE_RESULT_KEY. It formats that session's speed divided by
 * 1000, followed by a translated unit.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.bikes.ui.bike.BikeView;
import com.telrilin.bikes.ui.components.garage.BikerPreview;

public final class RaceResultScreen extends BaseMenuScreen {
	/**
	 * Param keys for this screen; show() reads only RACE_RESULT_KEY.
	 */
	public static final String RACE_RESULT_KEY = "KEY_RACE_RESULT";
	public static final String RACE_REWARD_KEY = "KEY_RACE_REWARD";
	public static final String RACE_RESPONSE_ERROR_KEY = "KEY_RACE_RESPONSE_ERROR";
	
	public CImage arenaBg = ActorFactory.image(this, Region.generic_bg.arena_bg).done();
	private CImage dewLogo  = ActorFactory.image(this, Region.controls.dew_logo).align(arenaBg, CreateHelper.Align.TOP_RIGHT, -15, -15).done();
	private CImage arenaLogo  = ActorFactory.image(this, Region.controls.Dew_arena_Logo).scale(0.7f).align(arenaBg, CreateHelper.Align.TOP_LEFT, 0, 0).done();
	
	private BikerPreview resultPanel = ActorFactory.actor(this,  new BikerPreview()).align(arenaBg, CreateHelper.Align.CENTER, 250, 70).done();
	
	/**
	 * Two copies of the same region, the right one flipped, sit at both lower corners of menuPanel
	 * and are drawn behind it.
	 */
	protected CImage resultColorLeft = ActorFactory.image(this, Region.race.result_color)
		.align(menuPanel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, 11).placeBehind(menuPanel).done();

	protected CImage resultColorRight = ActorFactory.image(this, Region.race.result_color).flipX()
		.align(menuPanel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT, 0, 11).placeBehind(menuPanel).done();
	
	private CLabel scoreTitle = ActorFactory.label(this, Fonts.nulshock_27).color(0xffc000ff).text("YOU SCORE").align(arenaBg, CreateHelper.Align.CENTER, 0, 30).done();
	private CLabel scoreLabel = ActorFactory.label(this, Fonts.nulshock_27).color(0xffc000ff).text("0.0").align(scoreTitle, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
	
	protected CImage buttonFrame = ActorFactory.emptyImage(this).align(menuPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).done();
	/**
	 * The button is sized to 250 wide before pack, and its label uses color markup for its text.
	 */
	protected CTextButton nextButton = ActorFactory.textButton(this, Region.controls.button_PATCH, Fonts.serpentine_27)
		.text("[#000000ff]NEXT").sizeInt(250, 0).pack()
		.listener(ButtonClickListener.CLICK)
		.align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0).done();
	
	private BikeView rewardPanel = ActorFactory.actor(this, new BikeView()).align(arenaBg, CreateHelper.Align.CENTER_LEFT, 20, -50).scale(1.2f).done();
	
	/**
	 * The racing service is fetched during field initialization, so it must already be registered
	 * when this screen is constructed.
	 */
	protected RacingApi racingApi = GameApp.getService(RacingApi.class);
	protected RaceSession raceResult;
	
	public RaceResultScreen() {
		nextButton.addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				screenApi.popScreen();
			}
		});
		// The reward view is bound to the racing API's player bike once, at construction; show()
		// does not rebind it.
		rewardPanel.bindModel(racingApi.getPlayerBike(), false);
	}
	
	@Override
	public final void show() {
		super.show();

		raceResult = params.getParamA(RACE_RESULT_KEY);
		// Speed is divided by 1000 as a float: a speed of 12345 gives "12.345". A missing session
		// under the key would fail here on the null.
		String alltimeScore = String.valueOf(raceResult.speed / 1000f);
		
		scoreLabel.setText(alltimeScore + " " + LocalizationManager.translate((short) 245));
		resultPanel.playIdle();
		resultPanel.setSelected(false);
		// Like the garage preview, the color comes from the current player bike's pending level.
		resultPanel.setColor(GameApp.getService(PlayerApi.class).getPlayerBike().getPendingLevel());
	}
	
}
