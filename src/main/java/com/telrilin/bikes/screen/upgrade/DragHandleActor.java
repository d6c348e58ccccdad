/*
 * A draggable group holding a 30 by 30 handle cell. An ActorMoveEventListener is attached and
 * bound to the group. On each drag event, the group's current x and y go to an optional listener.
 * Setting the group's color also tints the handle.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;

public final class DragHandleActor extends CGroup {
    private CCell handle = ActorFactory.add(this, new CCell()).sizeInt(30, 30).fill().build();
    private Callbacks.BiCallback<Float, Float> positionListener;

    public DragHandleActor() {
        // A little listener used to drag the handle around
        ActorMoveEventListener dragListener = new ActorMoveEventListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The position is read before super.touchDragged runs, and no call is made while
                // no listener is set.
                if (positionListener != null) {
                    positionListener.call(DragHandleActor.this.getX(), DragHandleActor.this.getY());
                }
                super.touchDragged(event, x, y, pointer);
            }
        };
        addListener(dragListener);
        // Binds the listener to this group as the actor it acts on.
        dragListener.setActor(this);
    }

    public void setPositionListener(Callbacks.BiCallback<Float, Float> positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // Keeps the handle cell in the same color as the group.
        handle.setColor(r, g, b, a);
    }
}
