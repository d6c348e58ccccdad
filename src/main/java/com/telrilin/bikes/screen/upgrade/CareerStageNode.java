/*
 * A stage node whose refresh() fills in its display from the stage. It shows the distance text
 * above a computed value, the stage bike's name below the background and the stage level on a
 * badge in the centre. The value is the race time that RaceTimeCalculator returns for the stage
 * bike at the stage distance, with the mods of that bike's active upgrades applied.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.career.CareerStageView;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;

import java.util.ArrayList;
import java.util.List;

public class CareerStageNode extends CareerStageView {
    /**
     * Each label is placed against one built before it, so declaration order matters: valueLabel
     * sits above the background, and subtitleLabel sits above valueLabel.
     */
    private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_18, "0")
            .align(background, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, -10).build();
    private CLabel nameLabel = ActorFactory.create(this, Fonts.nulshock_18)
            .align(background, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, 10).build();
    private LevelBadge bikePreview = ActorFactory.create(this, new LevelBadge()).align(background, CreateHelper.Align.CENTER).build();
    private CLabel subtitleLabel = ActorFactory.create(this, Fonts.nulshock_18).align(valueLabel, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, -5).build();

    @Override
    public void refresh() {
        super.refresh();
        subtitleLabel.setText(((CareerStage) this.model).distance.text);
        valueLabel.setText(String.valueOf(calculateValue((CareerStage) this.model)));
        ActorFactory.applyAll(valueLabel);
        // bike name
        nameLabel.setText(((CareerStage) this.model).stageLogic.model.name);
        bikePreview.accept(((CareerStage) this.model).stageLogic.computeLevel());
        ActorFactory.applyAll(nameLabel, bikePreview);
    }

    /**
     * Builds a fresh adjustment list on each call. UpgradeManager2 collects the mods of the stage
     * logic's active upgrades into it, and the calculator turns the bike model, the distance value
     * and those mods into an int time.
     */
    private static int calculateValue(CareerStage model) {
        ArrayList<ModAdjustment> adjustments = new ArrayList<ModAdjustment>();
        UpgradeManager2 upgradeManager = UpgradeManager2.getInstance();
        List<Upgrade> activeUpgrades = upgradeManager.getActiveUpgrades(model.stageLogic);
        UpgradeManager2.getInstance().collectMods(activeUpgrades, adjustments);
        RaceTimeCalculator raceTimeCalculator = new RaceTimeCalculator();
        return raceTimeCalculator.calculateTime(model.stageLogic.model, model.distance.value, adjustments);
    }
}
