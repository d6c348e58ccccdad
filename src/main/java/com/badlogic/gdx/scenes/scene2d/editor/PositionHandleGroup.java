/*
 * Handle at the ghost's bottom-left corner that moves the edited actor while it is dragged, using
 * the offset between pointer and actor taken on press.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class PositionHandleGroup extends ModelHandleGroup {

    /**
     * Pointer minus actor position, in stage coordinates, taken on press; for example a press at
     * stage (120, 80) on an actor at (100, 70) stores (20, 10), which is passed to moveActor on
     * each drag.
     */
    protected float offsetX, offsetY;

    public PositionHandleGroup() {
        ActorMoveEventListener listener = new ActorMoveEventListener(handle) {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (model != null) {
                    offsetX = event.getStageX() - ((Actor) model).getX();
                    offsetY = event.getStageY() - ((Actor) model).getY();
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The ghost follows the handle, which the base listener has just moved.
                ghost.setPosition(PositionHandleGroup.this.handle.getX(), PositionHandleGroup.this.handle.getY());
                if (model != null) moveActor((Actor) model, event, offsetX, offsetY);
            }
        };
        handle.addListener(listener);
    }

    @Override
    protected final CreateHelper.Align getAlign() {
        return CreateHelper.Align.BOTTOM_LEFT;
    }
}
