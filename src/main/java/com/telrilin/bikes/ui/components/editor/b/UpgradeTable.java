/*
 * A tinted panel that stacks one UpgradeRow for each part node. It pre-selects the given upgrade
 * ids in every row and passes any row's clicked upgrade on to an optional callback.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.Upgrade;

@SuppressWarnings("unchecked")
public final class UpgradeTable extends LinkModel2Group<PartNode[], int[]> {
    private final CCell cell = ActorFactory.add(this, new CCell())
            .color(1700815088)
            .sizeInt(400, 200).copyDimension()
            .done();
    UpgradeRow[] rows;

    @Override
    public void link(PartNode[] parts, int[] upgrades) {
        super.link(parts, upgrades);

        // The rows are stacked vertically in the same order as parts.
        rows = ActorFactory.addArray(this, UpgradeRow.class, parts).layoutVertical(125, -63, 0, 200).actors();
        for (UpgradeRow row : rows) {
            // selectUpgrades() uses the row's checkboxes, so it runs only after the rows have been
            // created from parts.
            row.selectUpgrades(upgrades);
            // Each row gets a non-null callback here, which UpgradeRow needs before any click.
            // This table's own callback may stay null, which is why it is checked.
            row.setCallback(new Callbacks.Callback<Upgrade>() {
                @Override
                public void call(Upgrade upgrade) {
                    if (callback != null) callback.call(upgrade);
                }
            });
        }
    }

    Callbacks.Callback<Upgrade> callback;
    public void setCallback(Callbacks.Callback<Upgrade> callback) {
        this.callback = callback;
    }
}
