/*
 * Shows the challenge screen: a wheel button with a counter, the current challenge list, a
 * countdown to the next challenge set, and how many completions remain before a spin. refresh()
 * pulls every value from ChallengeApi and the game clock; it runs on show() and again whenever
 * ChallengeApi reports a completed or updated challenge. Clicking the wheel opens
 * SectorWheelScreen only when validateRegistered() is positive, or always on desktop.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.challenges.ChallengeList;
import com.telrilin.bikes.ui.components.CountdownTimer;

public class ChallengesScreen extends BaseMenuScreen {
    private final ChallengeApi challengeApi;

    /**
     * Pinned near the top left and bound to the collectible screen type.
     */
    private MenuButton menuButton = ActorFactory.of(this, new MenuButton())
            .align(CreateHelper.Align.TOP_LEFT, 20, -100)
            .bindType(MenuButtonType.COLLECTIBLE_SCREEN);
    private CImage wheelImage = ActorFactory.of(this, Region.challenges.btn_wheel)
            .align(CreateHelper.Align.CENTER, 0, 220)
            .build();
    private CImage counterImage = ActorFactory.of(this, Region.challenges.counter_bg)
            .align(wheelImage, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -30, 50)
            .build();
    private CLabel counterLabel = ActorFactory.of(this, Fonts.nulshock_24)
            .align(counterImage, CreateHelper.Align.CENTER, 0, 3)
            .build();
    private ChallengeList wheel = ActorFactory.of(this, new ChallengeList())
            .align(menuPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -160)
            .build();

    private CLabel timerCaption = ActorFactory.of(this, Fonts.nulshock_24, "New challenges in: ")
            .align(wheel, CreateHelper.Align.OUTSIDE_TOP_LEFT, 20, 10)
            .build();
    private CountdownTimer timerLabel = ActorFactory.of(this, new CountdownTimer())
            .align(timerCaption, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 2)
            .build();
    private CLabel challengeCountLabel = ActorFactory.of(this, Fonts.nulshock_24)
            .align(wheel, CreateHelper.Align.OUTSIDE_TOP_RIGHT, -20, 10)
            .build();

    public ChallengesScreen() {
        // The bottom bar is hidden for this screen.
        ActorHelper.setVisible(false, bottomBar);
        challengeApi = GameApp.getService(ChallengeApi.class);
        NoticeConsumerBase.consumeEventsFor(this, ChallengeApi.class);

        wheelImage.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                if (challengeApi.validateRegistered() > 0 || PlatformUtils.isDesktop()) {
                    screenApi.pushScreen(SectorWheelScreen.class);
                }
            }
        });
        // Clicking the countdown only calls noValues() on ChallengeApi; no refresh follows here.
        timerLabel.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                challengeApi.noValues();
            }
        });
    }

    @Override
    public final void show() {
        super.show();
        refresh();
    }

    private void refresh() {
        // Time left is the stored "time" value minus the adjusted clock time, so a past deadline
        // gives a negative value.
        long timeLeft = challengeApi.storage.getLong("time") - GameApp.getService(GameClock.class).getAdjustedTime();
        timerLabel.setTimeLeft(Countdown.createAfter(timeLeft));
        wheel.setChallenges(challengeApi.getCurrentChallenges());
        // Example: a threshold of 5 with 3 completed shows "complete 2 challenges to spin", with
        // the number in orange through the colour markup.
        int toCompleteCount = ChallengeApi.spinThreshold - challengeApi.getCompleted();
        challengeCountLabel.setText("complete [#ff8a00]", toCompleteCount, " [#ffffff]challenges to spin");
        // Each refresh calls setStarred(false) on ChallengeApi.
        challengeApi.setStarred(false);
        int validateRegistered = challengeApi.validateRegistered();
        // Counts above 99 are capped for display: 120 shows as "99+".
        counterLabel.setText(validateRegistered > 99 ? "99+" : validateRegistered);
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesAnyId(ChallengeApi.eventChallengeCompleted, ChallengeApi.eventChallengesUpdated)) {
            // The refresh is posted to run later rather than inside the notice dispatch.
            GameApp.postAsync(new Runnable() {
                @Override
                public final void run() {
                    refresh();
                }
            });
        }
    }
}
