/*
 * Drives ActorMoveEventListener with InputEvents that carry only a listener actor and a stage
 * position, so no Stage is needed. A touchDown followed by touchDragged must move the target by
 * the pointer's change in stage coordinates. By default it moves on both axes, and on x alone with
 * MoveStrategy.X.
 */
package com.badlogic.gdx.scenes.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ActorMoveEventListenerTest {

	/**
	 * Only the listener actor and the stage position are set; the local touch arguments are passed
	 * as 0.
	 */
	private static InputEvent pointer(Actor listenerActor, float stageX, float stageY) {
		InputEvent event = new InputEvent();
		event.setListenerActor(listenerActor);
		event.setStageX(stageX);
		event.setStageY(stageY);
		return event;
	}

	/** The grab point stays under the pointer; without a given actor the listener's actor moves. */
	@Test
	public void dragKeepsTheGrabPointUnderThePointer() {
		Actor actor = new Actor();
		actor.setPosition(100, 50);
		ActorMoveEventListener listener = new ActorMoveEventListener();
		// The grab at (110, 55) is 10 and 5 from the actor's corner, so dragging to (130, 45) puts
		// the actor at (120, 40).
		assertTrue(listener.touchDown(pointer(actor, 110, 55), 0, 0, 0, 0));
		listener.touchDragged(pointer(actor, 130, 45), 0, 0, 0);
		assertEquals(120, actor.getX(), 0);
		assertEquals(40, actor.getY(), 0);
	}

	/** With MoveStrategy.X the given actor follows on x only, whatever actor holds the listener. */
	@Test
	public void xStrategyMovesTheGivenActorOnXOnly() {
		Actor handle = new Actor();
		Actor target = new Actor();
		target.setPosition(10, 20);
		ActorMoveEventListener listener = new ActorMoveEventListener(target);
		listener.setMoveStrategy(ActorMoveEventListener.MoveStrategy.X);
		listener.touchDown(pointer(handle, 15, 25), 0, 0, 0, 0);
		// The pointer moves 25 on x and 65 on y; target x goes from 10 to 35, y stays 20, and the
		// handle does not move.
		listener.touchDragged(pointer(handle, 40, 90), 0, 0, 0);
		assertEquals(35, target.getX(), 0);
		assertEquals(20, target.getY(), 0);
		assertEquals(0, handle.getX(), 0);
	}
}
