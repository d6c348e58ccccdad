/*
 * Handle at the middle of the ghost's right edge, dragged along X only, that scales the edited
 * actor uniformly. The position of the handle's right edge within the group is turned into a scale
 * factor against the actor's unscaled width, and the same factor is applied to the ghost so both
 * stay in step.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ScaleHandleGroup extends ModelHandleGroup {

    /**
     * Starts as the ghost's initial width of 100 and is replaced by the actor's width on each
     * link.
     */
    private float baseWidth = ghost.getWidth();

    public ScaleHandleGroup() {

        ActorMoveEventListener listener = new ActorMoveEventListener(handle) {

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                float handleX = handle.getX() + handle.getWidth();
                // remapFloat turns the handle's right edge into the scale factor, with baseWidth
                // as the reference width.
                float remapFloat = MathUtils.remapFloat(handleX, 0.0f, baseWidth, 1.0f);
                if (model != null)
                    ((Actor) model).setScale(remapFloat);
                // The ghost takes the same scale as the actor, and realign then reapplies the
                // handle's alignment.
                ghost.setScale(remapFloat);
                realign();
            }
        };
        listener.setMoveStrategy(ActorMoveEventListener.MoveStrategy.X);
        handle.addListener(listener);
    }

    @Override
    public final void linkModel(Actor model) {
        super.linkModel(model);
        baseWidth = model.getWidth();
        // The base linkModel sized the ghost to the actor; copying scaleX puts the actor's current
        // scale on it as well.
        ghost.setScale(model.getScaleX());
    }

    @Override
    protected final CreateHelper.Align getAlign() {
        return CreateHelper.Align.CENTER_RIGHT;
    }

    @Override
    protected final String getColorCode() {
        return "0,255,0,255";
    }

    @Override
    public void link(Object model) {
        linkModel((Actor) model);
    }
}
