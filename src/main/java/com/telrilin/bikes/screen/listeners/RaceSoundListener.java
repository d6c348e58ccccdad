/*
 * Plays one-shot sounds tied to game flow. A loading sound plays when the splash screen gives way
 * to the garage, and a start sound plays on the race-start notice. After a race ends, a random win
 * or loss sound plays. That choice runs in a task posted with a delay of 200, and it reads the
 * race result and race count when the task runs, not when the notice arrives.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.MathUtils;

import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Audio;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.drbikes.server.protocol.race.RaceResult;

public class RaceSoundListener extends ScreenRoute {

    public RaceSoundListener() {
        registerNotices(RacingApi.class, RaceResultManager.class);
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class to = context.nextScreenType;
        // Only the splash-to-garage route plays the loading sound; other routes into the garage
        // stay silent.
        if (context.currentScreenType == SplashScreen.class && to == GarageScreen.class) {
            GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Loading_screen.get());
        }
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        // RACE_START_NOTICE is distinct from the RACE_STARTED_NOTICE that other listeners reset
        // on; it plays the start sound at once.
        if (notice.matchesId(RacingApi.RACE_START_NOTICE)) {
            GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Game_Start.get());
        } else if (notice.matchesId(RacingApi.RACE_ENDED_NOTICE)) {
            GameApp.postAfter(new Runnable() {
                @Override
                public void run() {
                    // Any result other than WIN takes the losing branch, not only a loss.
                    if (GameApp.getService(RaceResultManager.class).getResultData().raceResult == RaceResult.WIN) {
                        // Values 1 to 3 pick Race_win_1 to Race_win_3; any other value, such as 4,
                        // falls to the default and plays Race_win_4.
                        int rand = MathUtils.randomInt(1, 4);
                        // the very first race gets its own win sound
                        rand = StatisticsApi.StatItem.RACE_COUNT.getValue() == 0 ? 5 : rand;
                        // Case 5 is reached only through the race-count override above, never from
                        // randomInt here.
                        switch (rand) {
                            case 1:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Race_win_1.get());
                                break;
                            case 2:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Race_win_2.get());
                                break;
                            case 3:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Race_win_3.get());
                                break;
                            case 5:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.first_Race_win.get());
                                break;
                            default:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Race_win_4.get());
                                break;
                        }
                    } else {
                        // 1 plays Losing_1 and 2 plays Losing_2; every other value, such as 3,
                        // plays Losing_3.
                        int rand = MathUtils.randomInt(1, 3);
                        switch (rand) {
                            case 1:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Losing_1.get());
                                break;
                            case 2:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Losing_2.get());
                                break;
                            default:
                                GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.Losing_3.get());
                                break;
                        }
                    }
                }
            }, 200);

        }
    }
}
