package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

import java.util.List;

/**
 * Represent wrapper for all stage for current location
 */
public final class CareerMapGroup extends LinkModelGroup {
    /**
     * MAP_HEIGHT 840 matches the 420 used below, which is the vertical center of the map.
     */
    protected final static int MAP_WIDTH = 1200;
    protected final static int MAP_HEIGHT = 840;

    private static final int NODE_SPACING = 126;
    private CCell topCell = ActorFactory.create(this, new CCell()).sizeInt(MAP_WIDTH, MAP_HEIGHT).color(-16711904).hide().untouchable().build();

    /**
     * viewModel must be a List of CareerStageGroup. The cast is unchecked, so a wrong element type
     * fails only when an element is read.
     */
    @Override
    public void link(Object viewModel) {
        layoutStages((List<CareerStageGroup>) viewModel);
    }

    /**
     * Adds the stage groups in a row, vertically centered on the map.
     */
    public void layoutStages(List<CareerStageGroup> stages) {
        super.link(stages);
        int offset = 50;
        for (int i = 0; i < stages.size(); i++) {
            CareerStageGroup stageGroup = stages.get(i);
            addActor(stageGroup);
            // x = 50 + i * 196 design units, so groups start at 50, 246, 442 and so on. y centers
            // each group's height on 420, the map's middle.
            ActorHelper.setPosition(ActorHelper.scaleByWidthRatio(offset + i * (NODE_SPACING + 70)), ActorHelper.scaleByHeightRatio(420.0F) - stageGroup.getHeight() / 2f, new Actor[]{stageGroup});
        }
    }

    private void arrangeStages(List<CareerStageGroup> stages) {
        for (int i = 0; i < stages.size(); i++) {
            CareerStageGroup stageGroup = stages.get(i);
            addActor(stageGroup);
            ActorHelper.setPosition(50 + i * (NODE_SPACING + 70), 420.0F - stageGroup.getHeight() / 2f, new Actor[]{stageGroup});
        }
    }

}
