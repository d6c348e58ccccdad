/*
 * Keeps the finish line image parked at the right screen edge until the bike's covered distance
 * reaches the race distance, then slides it left by the overshoot converted to pixels. attachBike
 * must be called first, since act returns early while no bike is set or the race distance is null.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.UnitConverter;
import cm.common.gdx.lifecycle.GameApp;

/**
 * Finish line image, moved into view once the player bike nears the race distance.
 */
public final class FinishLineActor extends com.badlogic.gdx.scenes.scene2d.CGroup {
    /**
     * Right screen edge in scaled pixels; the image parks here and the offset is measured from
     * here.
     */
    private static final float screenRightX = ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE * ScreenHelper.widthRatio;

    private final CImage finishImage = ActorFactory.image(this, Region.race.finish)
            .copyDimension().build();
    private final RacingApi racingApi = GameApp.getService(RacingApi.class);
    private RacerView bike;

    public void attachBike(RacerView playerBike) {
        this.bike = playerBike;
        // Attaching parks the image at the right edge, so a new race starts with the finish line
        // out of view.
        setX(screenRightX);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (bike == null || racingApi.getDistance() == null) return;
        // Once the image has gone fully past the left edge, it is no longer moved.
        if (getX() < -getWidth()) return;

        float bikeXRight = bike.getX() + bike.getRacingSpeed();
        // Covered distance is the bike's physics distance plus the pixel gap from its x plus
        // racing speed to the right edge, converted to units.
        float traveled = UnitConverter.pixelsToUnits(screenRightX - bikeXRight) + bike.getPhysics().getPhysicsState().distance;

        if (traveled >= racingApi.getDistance().value) {
            float offset = traveled - racingApi.getDistance().value;
            // Example: 105 units covered against a distance of 100 puts the image unitsToPixels(5)
            // to the left of the right edge.
            setX(screenRightX - UnitConverter.unitsToPixels(offset));
        }
    }
}
