/*
 * A half-transparent red cell that shows a linked actor's size for debugging. Linking to a Group
 * adds this cell as a child at (0, 0); any other actor is instead followed each frame by centring
 * the cell on it.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.builder.ActorBuilders;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;

public class ViewSizeDebugCell extends LinkModelGroup<Actor> {

    CCell debugSize = ActorBuilders.actor(this, new CCell()).rgb(255, 0, 0).alpha(.5F).done();

    boolean isInGroup = false;

    @Override
    public void link(Actor model) {
        super.link(model);
        // Reset first so that re-linking from a Group to a plain actor switches back to per-frame
        // centring.
        isInGroup = false;

        if (model instanceof Group){
            isInGroup = true;
            ((Group) model).addActor(this);
            ActorHelper.setPosition(0, 0, this);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (model != null) {
            ActorHelper.hide(model, debugSize, this);

            // A cell inside a Group stays at (0, 0), so only a standalone cell needs this
            // re-centring.
            if (!isInGroup) {
                CreateHelper.alignRelative(this, model, CreateHelper.Align.CENTER);
            }
        }
    }

}
