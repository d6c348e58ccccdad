/*
 * Shows a column of up to three career stage nodes: the linked stage in the centre and its two
 * next stages above and below, joined by connector images. refresh() relinks the centre node. It
 * shows the top or bottom node and its vertical connector only when the matching nextStages slot
 * is non-null, and it hides the horizontal connector for a boss stage. getNodes returns the nodes
 * shown after the last refresh, centre first, then top, then bottom.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerStage;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent one branching structure.
 * Can contains several {@link CareerStageNode}.
 */
public class CareerStageGroup extends LinkModelGroup<CareerStage> {
    /**
     * An untouchable 140 by 850 cell that sets the group's extent. All three nodes are aligned to
     * it, so it is declared first.
     */
    private CCell topCell = ActorFactory.create(this, new CCell()).color(-16777184).sizeInt(140, 850).untouchable().build();
    private CareerStageNode stageNodeCenter = ActorFactory.create(this, new CareerStageNode()).align(topCell, CreateHelper.Align.CENTER).build();

    /**
     * Starts hidden, offset 150 units in from the cell's top edge, until refresh finds a stage for
     * it. The bottom node mirrors it.
     */
    private CareerStageNode stageNodeTop = ActorFactory.create(this, new CareerStageNode()).align(topCell, CreateHelper.Align.CENTER_TOP, 0, -150).hide().build();
    private CareerStageNode stageNodeBottom = ActorFactory.create(this, new CareerStageNode()).align(topCell, CreateHelper.Align.CENTER_BOTTOM, 0, 150).hide().build();

    /**
     * Sits to the right of the centre node with a 6-unit gap.
     */
    private CImage connectHorizontal = ActorFactory.create(this, Region.career.connect_hor).align(stageNodeCenter, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 6, 0).build();
    private CImage connectTopVertical = ActorFactory.create(this, Region.career.connect_vert).align(stageNodeTop, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -6).hide().build();
    private CImage connectBottomVertical = ActorFactory.create(this, Region.career.connect_vert).align(stageNodeBottom, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 6).hide().build();

    /**
     * Cleared and refilled on each refresh. getNodes returns this same list, so a caller holding
     * it sees the change.
     */
    private List<CareerStageNode> nodes = new ArrayList<CareerStageNode>();

    private void linkStage(CareerStage careerStage) {
        super.link(careerStage);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Sent behind the other children so the vertical connectors draw beneath the nodes they
        // touch.
        connectBottomVertical.toBack();
        connectTopVertical.toBack();

        nodes.clear();
        stageNodeCenter.linkStage(model);
        ActorHelper.setVisible(!model.isBossStage(), connectHorizontal);

        nodes.add(stageNodeCenter);
        // top stage
        if (model.nextStages[0] != null) {
            stageNodeTop.linkStage(model.nextStages[0]);
            ActorHelper.setVisible(true, stageNodeTop);
            ActorHelper.setVisible(true, connectTopVertical);
            nodes.add(stageNodeTop);
        } else {
            ActorHelper.setVisible(false, stageNodeTop);
            ActorHelper.setVisible(false, connectTopVertical);
        }
        // bottom stage
        if (model.nextStages[1] != null) {
            stageNodeBottom.linkStage(model.nextStages[1]);
            ActorHelper.setVisible(true, stageNodeBottom);
            ActorHelper.setVisible(true, connectBottomVertical);
            nodes.add(stageNodeBottom);
        } else {
            ActorHelper.setVisible(false, stageNodeBottom);
            ActorHelper.setVisible(false, connectBottomVertical);
        }
    }

    public final List<CareerStageNode> getNodes() {
        return nodes;
    }
}
