/*
 * Starts a toast's on-screen animation. The actor is centred horizontally just below the stage,
 * made opaque, slid up to y = 0 over one second and held. It is then passed back to the owning
 * MessagePopupQueue's hideMessage through HideMessageRunnable.
 */
package com.telrilin.bikes.api;

import cm.common.util.Callbacks;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telrilin.bikes.ui.components.ResourceToast;

final class ShowCallback implements Callbacks.Callback {
	final MessagePopupQueue queue;

	ShowCallback(MessagePopupQueue queue) {
		this.queue = queue;
	}
	@Override
	public final void call(Object param) {
        Actor actor = (Actor) param;
        // Example: a stage width of 800 and a toast width of 300 give x = 250. Setting y to
        // -height keeps the toast fully off screen before the slide.
        actor.setPosition((queue.screenApi.getStage().getWidth() - actor.getWidth()) * 0.5f, -actor.getHeight());
        // ResourceToast instances stay up for 6 seconds; all others stay for 3.
        int delay = actor instanceof ResourceToast ? 6 : 3;
        actor.addAction(Actions.sequence(
                Actions.alpha(1, 0), 
                Actions.moveTo(actor.getX(), 0, 1, Interpolation.exp10Out), 
                Actions.delay(delay),
                Actions.run(new HideMessageRunnable(this, actor))
                ));
    }

    private void animateIn(Actor actor) {
        actor.setPosition((queue.screenApi.getStage().getWidth() - actor.getWidth()) * 0.5f, -actor.getHeight());
        int delay = actor instanceof ResourceToast ? 6 : 3;
        actor.addAction(Actions.sequence(
                Actions.alpha(1, 0), 
                Actions.moveTo(actor.getX(), 0, 1, Interpolation.exp10Out), 
                Actions.delay(delay),
                Actions.run(new HideMessageRunnable(this, actor))
                ));
    }
}
