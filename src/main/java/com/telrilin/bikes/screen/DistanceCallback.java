/*
 * Completion callback for a stage load on CareerMapScreen2. It ignores its argument, hides the
 * screen's infoPanel and posts a MapRefreshTask carrying the chosen distance through
 * GameApp.postAsync.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.telrilin.bikes.model.Distance;

final class DistanceCallback implements Callbacks.Callback {
    final Distance distance;
    final CareerMapScreen2 screen;
    
    DistanceCallback(CareerMapScreen2 screen, Distance distance) {
        this.screen = screen;
        this.distance = distance;
    }

    @Override
    public void call(Object o) {
        runRefresh();
    }

    private void runRefresh() {
        screen.infoPanel.hide();
        GameApp.postAsync(new MapRefreshTask(this));
    }
    
}
