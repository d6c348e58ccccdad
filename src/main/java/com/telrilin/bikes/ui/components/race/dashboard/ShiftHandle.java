/*
 * Shows a shift handle image with a highlight that, while active, toggles visibility once more
 * than 0.3 s has built up; setActive shows or hides the highlight at once.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

/**
 * The shift handle displays a highlight on it that blinks while the handle is active.
 */
public final class ShiftHandle extends Group {

	private final CImage handle;
	private final CImage highlight;

	private boolean active;
	private float blinkTimer;

	public ShiftHandle() {
		handle = ActorFactory.image(this, Region.race.shift_handle).untouchable().opacity(211).get();
		highlight = ActorFactory.image(this, Region.race.handle_highlight).align(handle, CreateHelper.Align.CENTER_BOTTOM).autoRegister().opacity(195).get();
		setTransform(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Blink the highlight while active
		blinkTimer += delta;
		// The timer runs even while inactive, so the first toggle after activation can come on the
		// very next frame and hide the highlight that was just shown.
		if (active && blinkTimer > 0.3f) {
			blinkTimer = 0;
			ActorHelper.setVisible(!highlight.isVisible(), highlight);
		}
	}

	public void setActive(boolean active) {
		this.active = active;
		ActorHelper.setVisible(active, highlight);
	}
}
