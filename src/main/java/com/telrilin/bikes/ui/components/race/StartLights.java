/*
 * Drives the race start lights. reset hides the red, yellow and green lamps and parks the group at
 * offscreenX. startSequence chains actions: red fades out, yellow lights three times at descending
 * heights, then green comes on and the caller's callback runs. Each frame, act slides the whole
 * group left by the player's traction factor converted to pixels, stopping once it has moved a
 * full width past x = 0.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.UnitConverter;

public final class StartLights extends Group {
	public static final float offscreenX = ActorHelper.scaleByWidthRatio(630f);
	
	private final RacingApi racingApi;
	private CImage lights;
	private CImage redLight;
	private CImage yellowLight;
	private CImage greenLight;
	public float speed;

	public StartLights() {
		racingApi = GameApp.getService(RacingApi.class);

		lights = ActorFactory.image(this, Region.race.lights).untouchable().get();
		redLight = ActorFactory.image(this, Region.race.light_red).position(-75f, 81f).get();
		yellowLight = ActorFactory.image(this, Region.race.light_yellow).position(-96f, 190f).get();
		greenLight = ActorFactory.image(this, Region.race.light_green).position(-73f, 108f).get();
		racingApi.addNoticeConsumer(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
			}
		});
	}

	public void reset() {
		 // Clearing first drops any unfinished sequence, so a pending step cannot bring a lamp
		 // back after reset.
		 ActorHelper.clearActions(new Actor[] { redLight, yellowLight, greenLight });
		 yellowLight.addAction(Actions.alpha(0, .001f));
		 greenLight.addAction(Actions.alpha(0, .001f));
		 redLight.addAction(Actions.alpha(0, .001f));
		 setX(offscreenX);
	}

	public void startSequence(final Runnable onFinished) {
		redLight.addAction(Actions.sequence(
				Actions.alpha(0, .1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Picked when red finishes fading, not when startSequence is called; e.g.
						// a randomInt of 47 gives a 0.47 s hold on the third yellow step, so the
						// final wait varies per start.
						final float delay2 = MathUtils.randomInt(40, 60) / 100f;
						yellowLight.addAction(Actions.sequence(
								Actions.moveTo(yellowLight.getX(), ActorHelper.scaleByHeightRatio(STEP_ONE_X), .001f, null),
								Actions.alpha(1, .05f), Actions.delay(.5f), Actions.alpha(0, .1f),
								Actions.moveTo(yellowLight.getX(), ActorHelper.scaleByHeightRatio(STEP_TWO_X), .001f, null),
								Actions.alpha(1, .05f), Actions.delay(.5f), Actions.alpha(0, .1f),
								Actions.moveTo(yellowLight.getX(), ActorHelper.scaleByHeightRatio(STEP_THREE_X), .001f, null),
								Actions.alpha(1, .05f), Actions.delay(delay2), Actions.alpha(0, .1f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										greenLight.addAction(Actions.sequence(
												Actions.alpha(1, .001f),
												Actions.run(onFinished)
										));
									}
								})
						));
					}
				})
		));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		speed = UnitConverter.unitsToPixels(racingApi.getPlayerPhysics().getTractionFactor());
		if (speed > 0 && getX() >= -getWidth()) {
			int offset = (int) (speed * delta);

			// Truncating to int gives 0 at low speed or on short frames, e.g. 30 px/s × 0.016 s =
			// 0.48 → 0, so one pixel is forced to keep the lights moving.
			if (offset <= 0 && speed > 0) {
				offset = 1;
			}
			setX(getX() - offset);
		}
	}

	/**
	 * Y positions, scaled by height ratio, for the yellow lamp's three steps, each 27 lower than
	 * the last.
	 */
	private static final int STEP_ONE_X = 190;
	private static final int STEP_TWO_X = 163;
	private static final int STEP_THREE_X = 136;
}
