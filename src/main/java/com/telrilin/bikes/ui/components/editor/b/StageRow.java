/*
 * Draws a career stage at the centre of a tinted, viewport-wide cell. When the stage has next
 * stages, it also shows the first two of them at the cell's left and right edges. Each of these is
 * a StageCell linked to its stage.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.career.CareerStage;

public final class StageRow extends LinkModelGroup {
    private final CCell cell = ActorFactory.add(this, new CCell()).color(6316032)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 400).copyDimension()
            .done();

    /**
     * This untyped entry point only casts and delegates, so the model must be a CareerStage.
     */
    @Override public void link(Object model) {
        linkStage((CareerStage) model);
    }

    public void linkStage(CareerStage stage) {
        super.link(stage);

        StageCell stageCenter = new StageCell();
        stageCenter.link(stage);
        ActorFactory.add(this, stageCenter).align(cell, CreateHelper.Align.CENTER).done();

        // A non-empty nextStages must hold at least two entries, because index 1 is read. Any
        // entries after the second are not shown.
        if (stage.nextStages.length > 0) {
            StageCell stageLeft = new StageCell();
            stageLeft.link(stage.nextStages[0]);
            ActorFactory.add(this, stageLeft).align(cell, CreateHelper.Align.CENTER_LEFT).done();
            StageCell stageRight = new StageCell();
            stageRight.link(stage.nextStages[1]);
            ActorFactory.add(this, stageRight).align(cell, CreateHelper.Align.CENTER_RIGHT).done();
        }
    }
}
