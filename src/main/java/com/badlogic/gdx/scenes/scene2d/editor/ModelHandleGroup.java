/*
 * Base for the editor handles: a translucent ghost cell that covers the edited actor and a small
 * 10x10 handle cell aligned to one point of the ghost. Subclasses pick the color and the alignment
 * by overriding getColorCode and getAlign, and add their own drag listeners to handle. This class
 * reports each release of the handle through the callback, passing the linked actor. linkModel
 * moves the group into the actor's parent right after the actor and places it over the actor.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class ModelHandleGroup extends LinkModelGroup {

    /**
     * The getColorCode and getAlign overrides are called here before any subclass constructor body
     * runs, so they must not rely on subclass fields.
     */
    protected final CCell ghost = ActorFactory.create(this, CCell.class)
        .color(getColorCode())
        .fill()
        .sizeInt(100, 100)
        .build();

    protected final CCell handle = ActorFactory.create(this, CCell.class)
        .align(ghost, getAlign())
        .color(getColorCode())
        .sizeInt(10, 10)
        .build();

    private Callback<Actor> callback;

    protected boolean highlighted = false;

    @Override
    public void link(Object model) {
        linkModel((Actor) model);
    }

    public ModelHandleGroup() {

        handle.addListener(new DragListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Called once per release, with whichever actor is linked at that moment, or null
                // if none is.
                if (callback != null) callback.call((Actor) model);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }
        });
    }

    public final void setCallback(Callback<Actor> callback) {
        this.callback = callback;
    }

    protected String getColorCode() {
        return "255,0,0,255";
    }

    protected CreateHelper.Align getAlign() {
        return CreateHelper.Align.TOP_RIGHT;
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
    }

    public void linkModel(Actor to) {
        super.link(to);
        // Linking the actor that is this group's own parent would make addActorAfter reorder this
        // group inside itself; the assert reports it when assertions are enabled.
        assert to.getParent() != this : "dead lock state " + to.getClass();
        // keep the handles placed right after the edited actor in its parent
        if (to.getParent() != null) to.getParent().addActorAfter(to, this);
        // At 0.3 alpha the ghost stays translucent over the actor.
        ghost.getColor().a = 0.3f;

        // The group now shares the actor's parent, so taking the actor's x and y puts it over the
        // actor; resetting both cells to the local origin and realigning undoes any earlier drag
        // offsets.
        CreateHelper.sizeTo(ghost, (Actor) model);
        setPosition(((Actor) model).getX(), ((Actor) model).getY());
        handle.setPosition(0, 0);
        ghost.setPosition(0, 0);
        realign();
    }
}
