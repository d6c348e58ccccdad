/*
 * Group with a full-size background cell that starts hidden. show brings the group to the front
 * and reveals the cell. hide only hides the cell again and leaves the group's order unchanged.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;

public final class TogglePanel extends CGroup {
    public CCell background = ActorFactory.add(this, new CCell()).copyDimension().color(127).hide().done();

    public final void show() {
        toFront();
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(true, background);
    }

    public final void hide() {
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, background);
    }

}
