/*
 * Base result screen shown after a race. show() reads the race session and reward from the params
 * and switches colors, heading image, animation and the share button by win or lose. It binds both
 * result panels to the session and sets up the video ad button with the race reward. That button
 * is visible only when the result manager's data is a win or debug mode is on, and an AdManager
 * show-video notice hides it again. The menu and ad buttons both pop the screen, the ad button
 * after firing a skip-interstitial event; subclasses call super.show() and then fill their own
 * panel from the same params.
 */
package com.telrilin.bikes.screen.race;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.SystemProperties;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.bikes.screen.ActorsProvider;
import com.telrilin.bikes.screen.BaseMenuScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.VideoAdButton;
import com.telrilin.bikes.ui.components.garage.BikerAnimation;
import com.telrilin.bikes.ui.components.race.LoseResultPanel;
import com.telrilin.bikes.ui.components.race.WinResultPanel;
import com.telrilin.drbikes.api.Error;
import com.telrilin.drbikes.server.protocol.race.RaceResult;

/**
 * Show race result
 */
public class RaceResultScreen extends BaseMenuScreen implements ActorsProvider {
    /**
     * Keys under which callers pass the race data to this screen and its subclasses through
     * params.
     */
    public static final String RACE_RESULT_KEY = "KEY_RACE_RESULT";
    public static final String RACE_REWARD_KEY = "KEY_RACE_REWARD";
    public static final String PLAYER_ELO_POINTS_KEY = "KEY_PLAYER_ELO_POINTS";
    public static final String OPPONENT_ELO_POINTS_KEY = "KEY_OPPONENT_ELO_POINTS";
    public static final String RACE_RESPONSE_ERROR_KEY = "KEY_RACE_RESPONSE_ERROR";
    public static final String TOURNAMENT_NEXT_STAGE_KEY = "KEY_TOURNAMENT_NEXT_STAGE";

    protected RaceSession raceResult;

    protected CImage resultColor = ActorFactory.create(this, Region.race.result_color)
            .align(menuPanel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, 11).placeBehind(menuPanel).build();
    protected CImage resultColorRight = ActorFactory.create(this, Region.race.result_color).flipX()
            .align(menuPanel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT, 0, 11).placeBehind(menuPanel).build();

    protected CCell resultBar = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 420).color(0x7f)
            .align(resultColor, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

    protected CImage resultImage = ActorFactory.create(this)
            .align(menuPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).build();

    protected CTextButton menuButton = ActorFactory.create(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, (short) 162)
            .sizeInt(250, 0).autoRegister().listener(ButtonClickListener.CLICK).align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0).build();
    protected VideoAdButton closeButton = ActorFactory.create(this, new VideoAdButton())
            .align(bottomBar, CreateHelper.Align.BOTTOM_RIGHT, 0, 210).build();

    protected WinResultPanel eloView = ActorFactory.create(this, new WinResultPanel())
            .align(resultColor, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -20).build();
    protected LoseResultPanel statsView = ActorFactory.create(this, new LoseResultPanel())
            .align(eloView, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

    protected MenuButton upgradeButton = ActorFactory.create(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER, -150, 0).bindType(MenuButtonType.UPGRADE_PLAYER_BIKE_SCREEN);
    protected MenuButton shareButton = ActorFactory.create(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER_LEFT, 20, 0).bindType(MenuButtonType.SHARE);

    // animation
    protected BikerAnimation loseAnimation = ActorFactory.create(this, new BikerAnimation("you-lose-animation.json")).autoRegister().size(150.0F, 0.0F).build();
    protected BikerAnimation winAnimation = ActorFactory.create(this, new BikerAnimation("you-win-ready.json")).autoRegister().size(180.0F, 0.0F).build();

    /**
     * Looked up once per screen instance, at construction.
     */
    protected RacingApi racingApi = GameApp.getService(RacingApi.class);

    {
        menuButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public final void onClick() {
                screenApi.popScreen();
            }
        });

        // Registers this screen for AdManager notices, which arrive in consumeNotice.
        NoticeConsumerBase.consumeEventsFor(this, AdManager.class);

        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(AdManager.class).fireNotice(AdManager.EVENT_SKIP_INTERSTITIAL);
                screenApi.popScreen();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Stores this screen under "CLOSED_SCREEN" in the shared params before any other param is
        // read.
        params.putParamA("CLOSED_SCREEN", this);

        // Both params are assumed present: a missing session throws NullPointerException at the
        // win check, and a missing reward throws it when the ad button is bound.
        raceResult = (RaceSession) params.getParamA(RACE_RESULT_KEY);
        RaceRewards raceReward = (RaceRewards) params.getParamA(RACE_REWARD_KEY);

        // WINER screen
        boolean win = raceResult.raceResult == RaceResult.WIN;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(win, shareButton);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setColor(win ? 0xc6ffff : 0xef040fff, new CActor[]{resultColor, resultColorRight}); // result color panel
        resultImage.setImage(win ? Region.race.text_you_win : Region.race.text_you_lose);

        // winner elo-panel
        eloView.bindResult(raceResult);
        // if was error
        Error error = (Error) params.getParamA(RACE_RESPONSE_ERROR_KEY);
        // Only these two validation errors change anything, by hiding the progress on the ELO
        // panel; other errors, or none, leave it as bound.
        if (error != null) {
            switch (error) {
                case VALIDATION_NO_RACE_DATA:
                case VALIDATION_BIKE_INCORRECT_TIME:
                    eloView.hideProgress();
                    break;
            }
        }

        // loser stats-panel
        statsView.bindResult(raceResult);

        // animation
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(!win, loseAnimation);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(win, winAnimation);
        if (win) {
            winAnimation.playAnimation("idle");
        } else {
            loseAnimation.playAnimation("idle");
        }

        // reward panel
        {
            // The final visibility is set by the second call below, from RaceResultManager's
            // result data and the debug flag rather than from the session in params; bindValue and
            // toFront run either way.
            com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(true, closeButton);
            closeButton.bindValue(raceReward.raceReward);
            closeButton.toFront();
            com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(
                    GameApp.getService(RaceResultManager.class).getResultData().raceResult == RaceResult.WIN || SystemProperties.isDebug(),
                    closeButton);
        }


    }

    private void handleError(Error error) {
        switch (error) {
            case VALIDATION_BIKE_INCORRECT_TIME:
            case VALIDATION_NO_RACE_DATA:
                eloView.hideProgress();
                break;
        }
    }

    @Override
    public final Actor[] getActors() {
        // Returns only the listed actors that are currently visible, so on a loss the share button
        // drops out.
        return CreateHelper.visibleOnly(shareButton, menuPanel, menuButton, upgradeButton);
    }




    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        // Only the show-video notice hides the ad button; every notice still goes to the base
        // handler first.
        if (notice.matchesId(AdManager.EVENT_SHOW_VIDEO)) {
            hideRewardPanel();
        }
    }

    private void hideRewardPanel() {
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);
    }

}
