package com.badlogic.gdx.scenes.events;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Drags an actor with the pointer: the actor given to the constructor or to setActor, else the
 * actor the listener is attached to. The grab point on the actor stays under the pointer.
 */
public class ActorMoveEventListener extends InputListener {

	public enum MoveStrategy {
		/** Only x follows the pointer. */
		X
	}

	private Actor actor;
	private MoveStrategy strategy;
	private float offsetX, offsetY;

	public ActorMoveEventListener() {
	}

	public ActorMoveEventListener(Actor actor) {
		this.actor = actor;
	}

	public void setActor(Actor actor) {
		this.actor = actor;
	}

	public void setMoveStrategy(MoveStrategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = actor != null ? actor : event.getListenerActor();
		offsetX = event.getStageX() - target.getX();
		offsetY = event.getStageY() - target.getY();
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		moveActor(actor != null ? actor : event.getListenerActor(), event, offsetX, offsetY);
	}

	/**
	 * Moves target to the pointer's stage position less the offsets.
	 */
	public void moveActor(Actor target, InputEvent event, float offsetX, float offsetY) {
		float y = strategy == MoveStrategy.X ? target.getY() : event.getStageY() - offsetY;
		target.setPosition(event.getStageX() - offsetX, y);
	}
}
