package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Holds the shared touch bouncer.
 */
public final class ListenerHelper {

	/**
	 * Capture listener that makes the touched actor shrink and spring back. It never takes the
	 * touch, so the actor's own listeners still get the click.
	 */
	public static final InputListener CAPTURE_LISTENER = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Actor actor = event.getListenerActor();
			actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
			actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f), Actions.scaleTo(1f, 1f, 0.1f)));
			return false;
		}
	};

	private ListenerHelper() {
	}
}
