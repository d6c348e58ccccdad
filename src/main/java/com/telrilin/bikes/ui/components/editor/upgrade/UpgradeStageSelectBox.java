/*
 * A select box that lists the stage codes available for one upgrade type and reports the chosen
 * code as an int. The constructor builds the list once, from the first bike entry's upgrade of
 * that type. The list starts with that upgrade's family base code, then one item for each upgrade
 * that UpgradeApi lists for it. Each selection change passes getSelected().getCode() to the
 * listener set by setSelectionListener, if there is one.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeStageSelectBox extends SelectBox<UpgradeStage> {
    private Callbacks.IntSetter selectionListener;

    public UpgradeStageSelectBox(UpgradeType type) {
        super(GameApp.getService(StyleFactory.class).getSkin());
        final UpgradeStage[] stages = buildStages(type);
        setItems(stages);
        setWidth(80);
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (selectionListener != null) {
                    // Sends the raw code, so a code with no mapped stage still reaches the
                    // listener as its number.
                    selectionListener.setValue(getSelected().getCode());
                }
            }
        });
    }

    private static UpgradeStage[] buildStages(UpgradeType type) {
        List<UpgradeStage> stages = new ArrayList<UpgradeStage>();
        BikeApi bikeApi = GameApp.getService(BikeApi.class);
        UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
        List<BikeSetup> bs = bikeApi.getBikeEntries();
        // Only the first bike entry is consulted, so the list must be non-empty and that bike must
        // have an upgrade of this type.
        Upgrade upgrade = bs.get(0).getUpgrade(type);
        List<Upgrade> upgrades = upgradeApi.listUpgrades(upgrade.info);
        // Integer division drops the last digit, so partId 1107 gives 1100 and 203 gives 200.
        int group = upgrade.info.partId / 10 * 10;
        // The base code always comes first, even if UpgradeApi also lists it, in which case it
        // appears twice.
        stages.add(new UpgradeStage(group));
        for (Upgrade u : upgrades) {
            int code = u.info.partId;
            UpgradeStage stage = new UpgradeStage(code);
            stages.add(stage);
        }
        return ArrayUtils.toArray(UpgradeStage.class, stages);
    }

    public final void setSelectionListener(Callbacks.IntSetter selectionListener) {
        this.selectionListener = selectionListener;
    }
}
