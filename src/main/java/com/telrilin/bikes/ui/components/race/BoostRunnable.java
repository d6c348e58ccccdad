/*
 * Moves the player bike forward by a step scaled by a shrinking factor, then posts a new copy of
 * itself until count runs out, so one boost plays over several async runs.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.lifecycle.GameApp;

final class BoostRunnable implements Runnable {
    final RaceProgressActor progress;
    final float scale;
    final int count;

    BoostRunnable(RaceProgressActor progress, float scale, int count) {
        this.progress = progress;
        this.scale = scale;
        this.count = count;
    }

    @Override
    public void run() {
        float xOffset = progress.playerBike.getX() + com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(7 * scale);
        progress.playerBike.setPosition(xOffset, progress.playerBike.getY());
        progress.playerBike.updateAnimations(5 * scale);
        // Each repost lowers scale by 0.05 but not below 0.5: count 3 with scale 1 runs at scales
        // 1, 0.95 and 0.9, then stops.
        if (count > 1) GameApp.postAsync(new BoostRunnable(progress, Math.max(0.5f, scale - 0.05f), count - 1));
    }
}
