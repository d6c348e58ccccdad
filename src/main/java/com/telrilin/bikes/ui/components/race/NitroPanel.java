/*
 * Wraps a NitroButton bound to a RacingPhysics model. A click spends nitro only when the player
 * holds at least the bike's bonus amount and the vehicle is in the RACING state; otherwise a popup
 * message is queued. Linking a physics model re-enables the button, sets whether it is shown from
 * updateTyreForces, and resets its nitro state.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import cm.common.gdx.lifecycle.GameApp;

public final class NitroPanel extends LinkModelGroup {
    public NitroButton nitroButton = ActorFactory.actor(this, new NitroButton())
            .autoRegister()
            .copyDimension().build();

    public NitroPanel() {
        // The nitro amount is checked first, so a player with too little nitro sees that message
        // even before the start.
        nitroButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                RacingApi racingApi = GameApp.getService(RacingApi.class);
                GameApp.getService(UpgradeApi.class);

                if (UpgradeApi.getNitrousBonus(racingApi.getPlayerBike()) <= GameApp.getService(PlayerApi.class).getResource(ResourceValue.ResourceType.NITRO)) {
                    if (racingApi.getPlayerPhysics().getVehicleState() == RacingPhysics.VehicleState.RACING) {
                        racingApi.useNitro();
                        // Touch is turned off after one use, blocking repeat clicks;
                        // refreshNitroButton turns it back on.
                        nitroButton.setTouchable(Touchable.disabled);
                    } else {
                        GameApp.getService(MessagePopupQueue.class).queueText("Use Nitrous after start!", new Object[0]);
                    }
                } else {
                    GameApp.getService(MessagePopupQueue.class).queueText("Not enough nitrous", new Object[0]);
                }
            }
        });
    }

    @Override
    public void link(Object m) {
        // Any model other than a RacingPhysics fails with ClassCastException here.
        bindPhysics((RacingPhysics) m);
    }

    public void bindPhysics(RacingPhysics m) {
        super.link(m);

        refreshNitroButton();
    }

    /**
     * Needs a RacingPhysics already linked, because it casts the stored model.
     */
    public void refreshNitroButton() {
        nitroButton.setTouchable(Touchable.enabled);
        // The boolean returned by updateTyreForces decides whether the button is shown at all for
        // this race.
        boolean nitroReady = ((RacingPhysics) model).updateTyreForces();
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(nitroReady, nitroButton);
        // The reset comes after the touch is enabled, so a low-nitro bike gets the used image
        // while staying touchable; the click handler still refuses it.
        nitroButton.reset();
    }

    public void setNitroHighlight(boolean value) {
        nitroButton.setHighlighting(value);
    }
}
