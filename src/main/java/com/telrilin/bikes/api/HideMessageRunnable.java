/*
 * Runs at the end of a toast's show animation and hands that actor to its owning queue's
 * hideMessage, which removes it and shows the next one.
 */
package com.telrilin.bikes.api;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class HideMessageRunnable implements Runnable {
	final ShowCallback callback;
	final Actor actor;

	HideMessageRunnable(ShowCallback callback, Actor actor) {
		this.callback = callback;
		this.actor = actor;
	}

	@Override
	public final void run() {
		callback.queue.hideMessage(actor);
	}
}
