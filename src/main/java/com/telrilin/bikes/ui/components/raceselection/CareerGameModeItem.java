/*
 * Career card that adds two progress counters, one for all career stages and one for the current
 * city. Both are recomputed from CareerManager on every refresh. The city counter is hidden once
 * the completed count reaches the total.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.ui.components.panels.BikeCounter;

public final class CareerGameModeItem extends BaseGameModeItem {

    private BikeCounter careerProgress = ActorFactory.add(this, new BikeCounter()).align(cell, CreateHelper.Align.CENTER, 0, -100)
            .text("Career progress").sizeInt(350, 50).build();
    private BikeCounter cityProgress = ActorFactory.add(this, new BikeCounter()).align(careerProgress, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -30)
            .text("City progress").sizeInt(350, 50).build();

    @Override
    public void refresh() {
        super.refresh();
        CareerManager cm = GameApp.getService(CareerManager.class);
        // The count with a null state is used as the maximum, and the DONE count as the current
        // value.
        int overallTotal = cm.countStages((CareerStage.CareerStageState) null);
        careerProgress.setMax(overallTotal);
        int overalCurrent = cm.countStages(CareerStage.CareerStageState.DONE);
        careerProgress.setValue(overalCurrent);
        // For example, 40 stages with 40 done hides the city counter, while 40 with 12 done shows
        // it.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(overallTotal > overalCurrent, cityProgress);

        CareerLocationStage.MapLocation location = cm.getCurrentLocation();
        // City figures are filled in even while the city counter is hidden.
        cityProgress.setText(location.name);
        int cityTotal = cm.countStages(location, (CareerStage.CareerStageState) null);
        cityProgress.setMax(cityTotal);
        int cityCurrent = cm.countStages(location, CareerStage.CareerStageState.DONE);
        cityProgress.setValue(cityCurrent);
    }
}
