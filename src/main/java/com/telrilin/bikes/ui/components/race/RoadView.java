/*
 * Scrolling race background made of sky, fence and track strips plus a start section that slides
 * away once. On each frame, act turns the player's traction value into a pixel distance, scrolls
 * the layers at different rates and picks the fence frame by speed. setRoad swaps the textures and
 * restarts the start-section slide.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.race.RaceScreen;
import com.telrilin.bikes.ui.components.UnitConverter;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.MathUtils;

public class RoadView extends CGroup
{

	private static final float SCROLL_FACTOR = 0.01f;
	/**
	 * Fence frame thresholds of 50 and 100 km/h, converted to pixel units.
	 */
	private static final float SPEED_THRESHOLD_1 = UnitConverter.unitsToPixels(RaceCalculations.fromKilometersPerHour(50));
	private static final float SPEED_THRESHOLD_2 = UnitConverter.unitsToPixels(RaceCalculations.fromKilometersPerHour(100));

	private ScrollingTileStrip sky;
	private ScrollingTileStrip track;
	private FenceStrip fence;
	private final RacingApi racingApi = GameApp.getService(RacingApi.class);

	private CImage roadStart;
	private CImage trackImage;

	{
		sky = ActorFactory.add(this, new ScrollingTileStrip(Region.race_bg.sky_ny, 0)).align(CreateHelper.Align.TOP_LEFT).done();
		fence = ActorFactory.add(this, new FenceStrip(Region.race.fence)).align(sky, CreateHelper.Align.CENTER_BOTTOM).done();
		trackImage = ActorFactory.add(this, Region.race_bg.track).align(CreateHelper.Align.BOTTOM_LEFT).done();
		roadStart = ActorFactory.add(this).done();
		track = ActorFactory.add(this, new ScrollingTileStrip(Region.race_bg.track, roadStart.getWidth()))
				.align(sky, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT)
				.placeBehind(roadStart).done();
	}

	public final void setRoad(RaceScreen.RoadType roadType) {
		sky.setTexture(roadType.sky);
		fence.setTexture(roadType.fence);
		track.setTexture(roadType.track);
		roadStart.setImage(roadType.start);

		// Places the track image at x -1180 and the start piece just to its right, then turns on
		// the one-time slide.
		trackImage.setPosition(-960 - 220, trackImage.getY());
		CreateHelper.alignRelative(roadStart, trackImage, CreateHelper.Align.OUTSIDE_CENTER_RIGHT);
		scrolling = true;
	}

	/**
	 * This stays false until setRoad is called, so the start section does not move before a road
	 * is set.
	 */
	private boolean scrolling;

	private int scrollDistance;

	public float speed;

	@Override
	public void act(float delta)
	{
		super.act(delta);
		speed = UnitConverter.unitsToPixels(racingApi.getPlayerPhysics().getTractionFactor());

		if (speed > 0) {
			scrollDistance = (int) (speed * delta);
			// Casting to int can give 0 at low speed, and forcing 1 keeps the road moving. For
			// example, a speed of 30 with a delta of 0.016 gives 0.48, which casts to 0 and is
			// then raised to 1.
			if (scrollDistance <= 0 && speed > 0) {
				scrollDistance = 1;
			}
			float scrollDistanceNormal = scrollDistance * SCROLL_FACTOR;
			// The sky moves by 1% of the distance, capped at 0.5 per frame, so it moves far slower
			// than the fence and track, which move the full distance.
			sky.scroll(MathUtils.minOfFloat(scrollDistanceNormal, 0.5f));
			fence.scroll((float) scrollDistance);
			// The fence uses frame 2 above 100 km/h, frame 1 above 50 km/h and frame 0 otherwise.
			if (speed > SPEED_THRESHOLD_2) {
				fence.setTile2(2);
			} else if (speed > SPEED_THRESHOLD_1) {
				fence.setTile2(1);
			} else {
				fence.setTile2(0);
			}

			if (scrolling) {
				trackImage.setPosition(trackImage.getX() - scrollDistance, trackImage.getY());
				roadStart.setPosition(roadStart.getX() - scrollDistance, roadStart.getY());
				// Once the start piece is fully past the left edge, the slide stops until the next
				// setRoad.
				if (roadStart.getX() <= -roadStart.getWidth()) {
					scrolling = false;
				}
			}

			track.scroll(scrollDistance);

		} else {
			scrollDistance = 0;
		}
	}

	public final int getTrackY() {
		return (int) (track.getY() + track.getHeight() / 1.65F);
	}

	public static int getDefaultOffset() {
		return 0;
	}
}
