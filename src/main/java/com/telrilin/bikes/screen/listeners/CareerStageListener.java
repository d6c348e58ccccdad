/*
 * Remembers the career stage from the last stage-done notice. When that stage is a boss stage, it
 * unloads the career map screen as the player leaves the summary reward popup for the location
 * screen. A race-started notice clears the stage.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.notice.Notice;

import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.screen.CareerLocationScreen;
import com.telrilin.bikes.screen.CareerMapScreen;
import com.telrilin.bikes.screen.race.SummaryRewardPopup;

public class CareerStageListener extends ScreenRoute {
    private CareerStage careerStage;

    public CareerStageListener() {
        registerNotices(CareerManager.class, RacingApi.class);
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        if (careerStage != null && careerStage.isBossStage()) {
            // careerStage is not cleared here, so each such route repeats the unload until the
            // next race starts.
            if (context.currentScreenType == SummaryRewardPopup.class && context.nextScreenType == CareerLocationScreen.class) {
                screenApi.unloadScreen(CareerMapScreen.class);
            }
        }
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(CareerManager.STAGE_DONE)) {
            careerStage = (CareerStage) notice.getArg(0);
        } else if (notice.matchesId(RacingApi.RACE_STARTED_NOTICE)) {
            careerStage = null;
        }
    }
}
