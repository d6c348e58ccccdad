/*
 * Shows a single upgrade item: a rarity-specific background, a part icon and a level label. The
 * item rotates and scales around its centre, and binding resets both, so a reused item starts
 * upright at full size.
 */
package com.telrilin.bikes.ui.components.upgrades;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.upgrade.UpgradeNameId;

public final class UpgradeItem extends LinkModelGroup {
    private CImage background = ActorFactory.create(this, Region.upgrades.upgrade_bg_common).untouchable().build();
    private CImage lockIcon = ActorFactory.create(this, Region.upgrades.locked).align(background, CreateHelper.Align.CENTER).build();
    private Label levelLabel = (Label) ActorFactory.create(this, Fonts.nulshock_18).align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 4).build();

    @Override
    public final void link(Object o) {
        // A model of any type other than Upgrade2 fails here with a ClassCastException.
        setUpgrade((Upgrade2) o);
    }

    public UpgradeItem() {
        // Centring the origin and enabling transform make rotation and scale act around the item's
        // middle.
        ActorHelper.centerOrigin(this);
        setTransform(true);
    }

    public final void setUpgrade(Upgrade2 upgrade) {
        super.link(upgrade);
        // The background image is taken from the rarity's entry in the ModColor table.
        ActorHelper.setImage(UpgradeApi.ModColor.get(upgrade.rarity).upgrade, new AssetImageBindable[]{background});
        lockIcon.setImage(UpgradeNameId.get(upgrade.type).icon);
        // The level is read back through model, which super.link has just set to the same upgrade.
        levelLabel.setText(LocalizationManager.translate((short) 7) + " " + String.valueOf(((Upgrade2) model).level));
        // Rotation and scale are cleared on every bind.
        setRotation(0f);
        setScale(1f);
    }
}
