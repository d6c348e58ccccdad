/*
 * Draws a wheelspin overlay over its background whose opacity follows the player's traction
 * efficiency every frame.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;

public final class WheelspinGauge extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private CImage wheelspinBg = ActorFactory.create(this, Region.race.wheelspin_bg).untouchable().build();
    private CImage wheelspin = ActorFactory.create(this, Region.race.wheelspin).fill().build();
    private RacingApi racingApi = GameApp.getService(RacingApi.class);

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The alpha is 1 minus efficiency; for example efficiency 0.8 gives alpha 0.2, and full
        // efficiency hides the overlay.
        float wheelForce = 1 - racingApi.getPlayerPhysics().getPhysicsState().efficiency;
        ActorHelper.setAlpha(wheelForce, wheelspin);
    }
}
