/*
 * Horizontal race progress bar with two coloured markers and a distance badge. On each frame, act
 * maps physics distances onto the bar's usable width through moveMarker. setDistance sets the
 * scale, and setMarkers sets the colours and visibility and puts the markers back at the start.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class RaceProgressBar extends CGroup
{
	private static final int MARKER_OFFSET = (int) ActorHelper.scaleByWidthRatio(10.0F);

	private final RacingApi racingApi = GameApp.getService(RacingApi.class);

	// relative to parent
	private CImage progressImage;
	// progress panel params
	private final float progressWidth;
	// relative to parent
	private CImage distanceImage;
	private CLabel distanceLabel;
	// relative to progressImage
	private PlayerDotMarker playerMarker;
	private PlayerDotMarker opponentMarker;
	private int totalDistance;

	{
		progressImage = ActorFactory.add(this, Region.race.race_progress_PATCH)
				.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE - 150, 0).copyDimension().done();
		// Usable track length is the bar's width less a right margin, and markers are clamped to
		// this x.
		progressWidth = progressImage.getWidth() - ActorHelper.scaleByWidthRatio(30.0F);

		distanceImage = ActorFactory.add(this, Region.race.dist).align(progressImage, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 30, 2).done();
		distanceLabel = ActorFactory.add(this, Fonts.nulshock_24).align(distanceImage, CreateHelper.Align.CENTER,0,3).done();
		playerMarker = ActorFactory.add(this, new PlayerDotMarker()).align(progressImage, CreateHelper.Align.TOP_LEFT, MARKER_OFFSET, -3).done();
		opponentMarker = ActorFactory.add(this, new PlayerDotMarker()).align(progressImage, CreateHelper.Align.BOTTOM_LEFT, MARKER_OFFSET, 8).done();
		// This scale applies until setDistance is called.
		totalDistance = Distance.HALF.value;
	}

	{
		// This second initializer runs after the first, so the upper marker stays hidden until
		// setMarkers is given a second colour.
		playerMarker.setVisible(false);
	}

	@Override
	public final void act(float delta)
	{
		super.act(delta);
		// The upper marker follows the opponent's physics. It moves only while it is visible, an
		// opponent bike exists and is in use, and it has not reached the end; once it is clamped
		// at progressWidth it stops updating.
		if (playerMarker.isVisible() && racingApi.getOpponentBike() != null && racingApi.isUseOpponentBike() && playerMarker.getX() < progressWidth) {
			moveMarker(playerMarker, racingApi.getOpponentPhysics().getDistance());
		}
		if (opponentMarker.getX() < progressWidth) {
			// The lower marker follows the player's physics and stops under the same end check.
			moveMarker(opponentMarker, racingApi.getPlayerPhysics().getDistance());
		}
	}

	/** Set total distance for current race. It is Distance.HALF by default. */
	public final void setDistance(Distance distance) {
		totalDistance = distance.value;
		distanceLabel.setText(distance.text);
	}

	public final void setMarkers(int color1, int color2) {
		ActorHelper.setColor(color1, new CActor[]{opponentMarker});
		moveMarker(opponentMarker, 0);
		// Integer.MIN_VALUE means there is no second marker
		playerMarker.setVisible(color2 != Integer.MIN_VALUE);
		if (playerMarker.isVisible()) {
			ActorHelper.setColor(color2, new CActor[]{playerMarker});
			moveMarker(playerMarker, 0);
		}
	}

	private void moveMarker(Actor marker, float distance) {
		// The distance is capped at the total, scaled to the width and shifted by the offset. With
		// a total of 400, a width of 1000 and an offset of 10, a distance of 200 gives 510, and
		// the min keeps the result at most 1000.
		distance = Math.min(distance, totalDistance);
		marker.setPosition(Math.min(distance / (float) totalDistance * progressWidth + MARKER_OFFSET, progressWidth), marker.getY());
	}
}
