/*
 * Draws an RPM bar from tinted scale images, each clipped by a scissor rectangle. The glow marker
 * is cut to the current RPM, and the three colored segments are cut to the good, perfect and late
 * windows of a gear. bindModel fixes the pixels-per-1000 scale from the model's finish point, and
 * each frame act reads player physics to resize the rectangles. Subclasses can replace
 * updateFromPhysics to drive the windows from another value.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.model.race.RaceTimingWindows;
import com.telrilin.bikes.model.race.ValueRange;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

/**
 * The RPM bar is a segmented bar used to display the current RPM of the engine as well as the shift timing windows.
 */
public class RpmBar extends LinkModelGroup {

	protected TintedImage background;
	private RpmTicks needle;
	private TintedImage highSegment;
	private TintedImage midSegment;
	private TintedImage lowSegment;
	private ScaleGlow markers;
	private RacingApi racingApi;
	/**
	 * Pixels per 1000 RPM units, set by bindModel.
	 */
	private float scale;
	private Rectangle leftBounds = new Rectangle();
	private Rectangle midBounds = new Rectangle();
	private Rectangle rightBounds = new Rectangle();
	private Rectangle ghostBounds = new Rectangle();

	@Override
	public void link(Object model) {
		bindModel((RaceTimingWindows) model);
	}

	public RpmBar() {
		background = ActorFactory.build(this, new TintedImage()).color(-2004383968).untouchable().get();
		racingApi = GameApp.getService(RacingApi.class);

		lowSegment = ActorFactory.build(this, new TintedImage()).color(11468799).alpha(.4f).get();
		midSegment = ActorFactory.build(this, new TintedImage()).color(1156383487).alpha(.8f).get();
		highSegment = ActorFactory.build(this, new TintedImage()).color(-318635265).alpha(.8f).get();
		needle = ActorFactory.build(this, new RpmTicks()).get();
		markers = ActorFactory.build(this, new ScaleGlow()).color(-5303041).get();

		markers.setScissorBounds(leftBounds);
		lowSegment.setScissorBounds(midBounds);
		midSegment.setScissorBounds(rightBounds);
		highSegment.setScissorBounds(ghostBounds);
	}

	public final void bindModel(RaceTimingWindows model) {
		super.link(model);
		// E.g. a finish point of 7000 gives 8001, ticks for 8002, and a scale of 545 / 8001 × 1000
		// ≈ 68.1 px per 1000, so 7000 RPM fills 6 + 68.1 × 7 ≈ 483 px.
		float finishPoint = model.getFinishPoint() + 1001;
		needle.updateTicks(1 + finishPoint);
		scale = 545f / finishPoint * 1000f;
		showRpm(0);
	}

	private void updateScale(float finishPoint) {
		needle.updateTicks(1 + finishPoint);
		scale = 545f / finishPoint * 1000f;
	}

	private void showRpm(int value) {
		leftBounds.set(0, 0, 6 + scale * value / 1000f, 146);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		updateFromPhysics();
	}

	/**
	 * Updates the timing windows and displayed RPM based on the current physic data.
	 */
	protected void updateFromPhysics() {
		RacingPhysics physics = racingApi.getPlayerPhysics();

		showRpm(physics.getPosition());

		// While racing or stopping, show the timing windows of the next gear.
		if (physics.getVehicleState() != RacingPhysics.VehicleState.RACING && physics.getVehicleState() != RacingPhysics.VehicleState.STOPPING) {
			updateSegments(physics.getGear());
		} else {
			updateSegments(physics.getGear() + 1);
		}
	}

	protected final void updateSegments(int gear) {
		layoutSegment(((RaceTimingWindows) model).getGoodWindow(gear), midBounds);
		layoutSegment(((RaceTimingWindows) model).getLateWindow(gear), ghostBounds);
		layoutSegment(((RaceTimingWindows) model).getPerfectWindow(gear), rightBounds);
	}

	private void layoutSegment(ValueRange window, Rectangle bounds) {
		// With a scale of 68.1, a window of 3000–4000 maps to x ≈ 212 to 280, giving a strip 68 px
		// wide and 148 high.
		float left = scale * window.min / 1000f + 8;
		float right = scale * window.max / 1000f + 8;
		bounds.set(left, 0, right - left, 148);
	}
}
