/*
 * Keeps a scale, a size and a position handle on one edited actor. Linking an actor links all
 * three handles to it. When any handle ends a drag, the shared callback relinks all three to this
 * group's model, so the other handles catch up with the change, and then forwards the actor to the
 * outer callback, if one is set.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

public final class ModelEditorGroup extends LinkModelGroup {

    private ScaleHandleGroup scaleHandle;
    private SizeHandleGroup sizeHandle;
    private PositionHandleGroup positionHandle;

    private Callback<Actor> callback;

    private void setCallback(Callback<Actor> callback) {
        this.callback = callback;
    }

    public ModelEditorGroup() {

        scaleHandle = ActorFactory.create(this, ScaleHandleGroup.class).build();
        sizeHandle = ActorFactory.create(this, SizeHandleGroup.class).build();
        positionHandle = ActorFactory.create(this, PositionHandleGroup.class).build();

        // One instance is shared by all three handles, so a drag on any of them updates every
        // handle.
        Callback<Actor> linkCallback = new Callback<Actor>() {

            @Override
            public void call(Actor value) {
                notifyLinked(value);
            }

            private void notifyLinked(Actor actor) {
                // Relinks from this group's model rather than from the value passed in.
                LinkUtils.linkToEach(ModelEditorGroup.this.model, positionHandle, sizeHandle, scaleHandle);
                if (callback != null) callback.call(actor);
            }
        };
        scaleHandle.setCallback(linkCallback);
        sizeHandle.setCallback(linkCallback);
        positionHandle.setCallback(linkCallback);
    }

    @Override
    public final void link(Object model) {
        // A model that is not an Actor throws ClassCastException here, before super.link or any
        // handle is touched.
        Actor actor = (Actor) model;
        super.link(actor);
        LinkUtils.linkToEach(actor, positionHandle, sizeHandle, scaleHandle);
    }
}
