/*
 * A career stage node drawn with the boss images. When it is linked to a stage, the parent's
 * linkStage runs first. It then centres that map location's boss picture on the background and
 * sets the boss name label near the top.
 */
package com.telrilin.bikes.screen.upgrade;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import cm.common.gdx.builder.ActorFactory;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;

public final class BossStageNode extends CareerStageNode {
    private CLabel bossNameLabel = ActorFactory.create(this, Fonts.nulshock_24).build();

    @Override
    public void link(Object viewModel) {
        linkStage((CareerStage) viewModel);
    }

    public BossStageNode() {
        background.setImage(Region.career.boss_place);
        selectedFrame.setImage(Region.career.boss_selected);
    }

    @Override
    public void linkStage(CareerStage careerStage) {
        super.linkStage(careerStage);
        // The location is looked up by stage id and used without a null check, so the id must map
        // to a location.
        CareerLocationStage.MapLocation location = CareerLocationStage.MapLocation.getByStageId(careerStage.id);
        ActorFactory.create(this, location.boss).align(background, CreateHelper.Align.CENTER).build();
        bossNameLabel.setText(location.bossName);
        // Aligned after setText, so the placement uses the label's new text.
        CreateHelper.alignToOffset(bossNameLabel, background, CreateHelper.Align.CENTER_TOP, 0.0F, -20.0F);
    }
}
