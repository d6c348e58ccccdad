/*
 * Shows one small seven-segment digit that each frame mirrors getAirDrag from player physics;
 * values outside 0–9 leave the previous digit lit, because showDigit ignores them.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.telrilin.bikes.api.RacingApi;

public final class DigitDisplay extends Group {

	private DigitSegment digits;
	private RacingApi racingApi;

	public DigitDisplay() {
		digits = ActorFactory.build(this, new DigitSegment(true)).untouchable().get();
		racingApi = GameApp.getService(RacingApi.class);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		digits.showDigit(racingApi.getPlayerPhysics().getAirDrag());
	}
}
