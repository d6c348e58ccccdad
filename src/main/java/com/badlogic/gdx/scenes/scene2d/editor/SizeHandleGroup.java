/*
 * Handle at the ghost's top-right corner, the base alignment, whose drag resizes the ghost and the
 * edited actor together.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class SizeHandleGroup extends ModelHandleGroup {

    public SizeHandleGroup() {

        ActorMoveEventListener listener = new ActorMoveEventListener(handle) {

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The ghost's new size reaches the handle's far corner; for example a 10x10 handle
                // at (90, 40) gives 100x50, which CreateHelper.sizeToMatch then applies to the
                // model.
                ghost.setSize(handle.getX() + handle.getWidth(),
                            handle.getY() + handle.getHeight());
                CreateHelper.sizeToMatch((Actor) model, ghost);
            }
        };

        handle.addListener(listener);
    }

    @Override
    protected final String getColorCode() {
        return "200,200,0,255";
    }
}
