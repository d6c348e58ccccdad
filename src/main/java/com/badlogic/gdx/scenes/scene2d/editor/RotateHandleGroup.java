/*
 * Handle centered on the ghost that rotates the edited actor around its origin while it is
 * dragged. On press it stores the pointer's position relative to the actor. Each drag step turns
 * the actor by the angle between that stored point and the new pointer point, both measured from
 * the actor's origin, and then stores the new point.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public final class RotateHandleGroup extends ModelHandleGroup {

    /**
     * Pointer position minus actor position, set on press and replaced after each drag step.
     */
    protected float offsetX, offsetY;

    public RotateHandleGroup() {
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
                if (model != null) {
                    Actor actor = (Actor) model;
                    float pointerX = event.getStageX() - actor.getX();
                    float pointerY = event.getStageY() - actor.getY();
                    // Angle change from the previous to the current pointer point as seen from the
                    // origin, in degrees; with origin (0, 0), previous (10, 0) and current (0, 10)
                    // it is atan2(10, 0) - atan2(0, 10) = π/2 - 0, which is 90 degrees.
                    float rotateValue = (MathUtils.atan2(pointerY - actor.getOriginY(), pointerX - actor.getOriginX())
                            - MathUtils.atan2(offsetY - actor.getOriginY(), offsetX - actor.getOriginX()))
                            * MathUtils.radiansToDegrees;
                    // Storing the current point makes each step add only its own change, not the
                    // total since the press.
                    offsetX = pointerX;
                    offsetY = pointerY;
                    // Java's % keeps the sign of the dividend, so the stored rotation stays within
                    // (-360, 360) and a negative rotation stays negative.
                    actor.setRotation((actor.getRotation() + rotateValue) % 360);
                    // A libGDX Group applies its rotation to its children only while transform is
                    // on.
                    if (model instanceof Group)
                        ((Group) model).setTransform(true);
                }
            }
        };
        handle.addListener(listener);
    }

    @Override
    protected final CreateHelper.Align getAlign() {
        return CreateHelper.Align.CENTER;
    }
}
