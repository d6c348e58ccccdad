/*
 * Places a list of career stage branches side by side over a 1200x440 background. Linking stores
 * the list as the model and then adds each branch as a child actor, spacing them at a fixed
 * horizontal step.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.Builders;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

import java.util.List;

public final class CareerItemRow extends LinkModelGroup<List<CareerStageBranch>> {
    protected static final int WIDTH = 1200;
    protected static final int HEIGHT = 440;
    private static final int ROW_HEIGHT = 126;

    private CCell background = Builders.add(this, new CCell()).sizeInt(WIDTH, HEIGHT).color(-16711904).fill().pack().done();

    // model entry point, forwards to linkItems
    @Override
    public final void link(List<CareerStageBranch> o) {
        linkItems(o);
    }

    public final void linkItems(List<CareerStageBranch> list) {
        super.link(list);

        for (int i = 0; i < list.size(); i++) {
            CareerStageBranch branch = list.get(i);
            addActor(branch);
            // 196 px step from x=50, all at y=-50; the third branch (i=2) lands at x=442
            ActorHelper.setPosition(i * 196 + 50, -50f, branch);
        }
    }
}
