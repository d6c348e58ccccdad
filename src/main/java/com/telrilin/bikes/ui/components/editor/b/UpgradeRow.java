/*
 * Shows a labelled row of upgrade checkboxes for one part node. link() labels the row with the
 * part's upgrade type and asks the UpgradeApi service for that part's upgrades. It sorts them by
 * slot and adds one UpgradeCheckBox for each, laid out horizontally. A click makes that box the
 * only selected one in the row and passes its upgrade to the row's callback. selectUpgrades()
 * needs link() to have run first, because before that checkBoxes is null.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.Upgrade;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unchecked")
public class UpgradeRow extends LinkModelGroup {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
    private final CCell cell = ActorFactory.add(this, new CCell()).color(543224063)
            .sizeInt(400, 28).copyDimension()
            .done();
    private final Label label = ActorFactory.add(this, new Label("", skin))
            .align(cell, CreateHelper.Align.CENTER_LEFT).done();

    UpgradeCheckBox[] checkBoxes;

    @Override public void link(Object value) {
        // The value must be a PartNode, or this cast throws.
        PartNode partNode = (PartNode) value;
        super.link(partNode);
        // This Upgrade is built only to read its type for the label text.
        Upgrade upgrade = new Upgrade(partNode);
        label.setText(upgrade.type.toString());

        List<Upgrade> allUpgrades = GameApp.getService(UpgradeApi.class).listUpgrades(partNode);
        // The list is sorted in place in ascending slot order, so slots 3, 1, 2 become 1, 2, 3 and
        // the leftmost box has the lowest slot.
        Collections.sort(allUpgrades, new Comparator<Upgrade>() {
            @Override
            public int compare(Upgrade o1, Upgrade o2) {
                return o1.info.slot - o2.info.slot;
            }
        });
        checkBoxes = ActorFactory.addArray(this, UpgradeCheckBox.class, ArrayUtils.toArray(Upgrade.class, allUpgrades))
                .layoutHorizontal(50, 10, 0, 200).actors();

        for (final UpgradeCheckBox checkBox : checkBoxes) {
            checkBox.setCallback(new Callbacks.Callback<UpgradeCheckBox>() {
                @Override
                public void call(UpgradeCheckBox item) {
                    Selectable.Selectables.selectOnly(item, checkBoxes);
                    // There is no null check here, so setCallback() must run before the user
                    // clicks a box.
                    callback.call(item.getModel());
                }
            });
        }
    }

    Callbacks.Callback<Upgrade> callback;
    public void setCallback(Callbacks.Callback<Upgrade> callback) {
        this.callback = callback;
    }

    /**
     * A null array does nothing. Boxes are only ever checked, never unchecked, and boxes already
     * selected are skipped. Unlike a click, this can check several boxes in one row: ids {5, 7}
     * check every box whose part id is 5 or 7.
     */
    public void selectUpgrades(int[] upgradeIds) {
        if (upgradeIds != null) {
            for (UpgradeCheckBox checkBox : checkBoxes) {
                for (int id : upgradeIds) {
                    if (!checkBox.isSelected() && id == checkBox.getModel().info.partId) {
                        checkBox.setSelected(true);
                    }
                }
            }
        }
    }
}
