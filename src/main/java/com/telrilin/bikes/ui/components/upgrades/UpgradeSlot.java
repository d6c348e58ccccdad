/*
 * Shows one upgrade slot in the tree: its fitted modifier, lock or part icon, slot number and
 * branch arrows to its children. refresh rebuilds every visual from the linked model and from the
 * player's stored mods for that slot and type. setSelected only toggles the selection highlight.
 */
package com.telrilin.bikes.ui.components.upgrades;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.lifecycle.GameApp;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.upgrade.UpgradeNameId;

import java.util.List;

public final class UpgradeSlot extends SelectionLinkModelGroup<Upgrade> {
    private CImage slotBg = ActorFactory.create(this, Region.upgrades.slot_empty).untouchable().build();
    /**
     * slotFrame starts with the empty-slot image; refresh replaces it with the image for the
     * modifier's rarity and shows it only for an active slot.
     */
    private CImage slotFrame = ActorFactory.create(this, Region.upgrades.slot_empty).align(slotBg, CreateHelper.Align.CENTER).build();
    private CImage lockIcon = ActorFactory.create(this, Region.upgrades.locked).align(slotFrame, CreateHelper.Align.CENTER, 0, 4).build();
    private CImage selectionIcon = ActorFactory.create(this, Region.upgrades.selection).align(slotFrame, CreateHelper.Align.CENTER).visible(false).build();
    private Label levelLabel = (Label) ActorFactory.create(this, Fonts.nulshock_18).align(slotFrame, CreateHelper.Align.CENTER_BOTTOM, 0, 4).build();
    /**
     * One child uses the single right arrow, and two children use the up and down pair offset by
     * 25 units above and below.
     */
    private CImage arrowRight = ActorFactory.create(this, Region.upgrades.arrow).align(slotFrame, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 12, 0).build();
    private CImage arrowUp = ActorFactory.create(this, Region.upgrades.arrow_up).align(slotFrame, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 25).build();
    private CImage arrowDown = ActorFactory.create(this, Region.upgrades.arrow_down).align(slotFrame, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, -25).build();
    private CImage newIcon = ActorFactory.create(this, Region.upgrades.upgrade_arrow_white).align(slotFrame, CreateHelper.Align.TOP_RIGHT).fill().build();

    @Override
    public final void refresh() {
        super.refresh();

        // The label shows the slot number from info.slot, prefixed by the translated text.
        levelLabel.setText(LocalizationManager.translate((short) 7) + " " + String.valueOf(model.info.slot));
        // The code expects model.children to have at least as many entries as info.children,
        // because it indexes children 0 and 1 without a check.
        if (model.info.children.length == 1) {
            boolean child1Active = model.children[0].state == Upgrade.UpgradeState.ACTIVE;
            // Each arrow takes one colour when its child is ACTIVE and the other colour in every
            // other state.
            int arrowColor = child1Active ? 1296911871 : -1532713729;
            ActorHelper.setColor(arrowColor, new CActor[]{arrowRight});
        }
        if (model.info.children.length == 2) {
            boolean child1Active = model.children[0].state == Upgrade.UpgradeState.ACTIVE;
            int arrowColor = child1Active ? 1296911871 : -1532713729;
            ActorHelper.setColor(arrowColor, new CActor[]{arrowUp});
            boolean child2Active = model.children[1].state == Upgrade.UpgradeState.ACTIVE;
            arrowColor = child2Active ? 1296911871 : -1532713729;
            ActorHelper.setColor(arrowColor, new CActor[]{arrowDown});
        }

        // With zero or more than two children, all three arrows are hidden even though none was
        // coloured.
        ActorHelper.setVisible(model.info.children.length == 1, arrowRight);
        ActorHelper.setVisible(model.info.children.length == 2, arrowUp, arrowDown);

        if (model.state == Upgrade.UpgradeState.LOCKED) {
            lockIcon.setImage(Region.upgrades.locked);
        } else {
            lockIcon.setImage(UpgradeNameId.get(model.info.partId).icon);
        }
        // Only an ACTIVE slot shows its icon and label at full opacity; locked and other states
        // are drawn at half opacity.
        ActorHelper.setAlpha(model.state == Upgrade.UpgradeState.ACTIVE ? 1f : 0.5f, lockIcon, levelLabel);

        ActorHelper.setImage(UpgradeApi.ModColor.get(model.modifier.rarity).upgrade, new AssetImageBindable[]{slotFrame});
        ActorHelper.setVisible(model.state == Upgrade.UpgradeState.ACTIVE, slotFrame);

        // Candidate mods are the player's stored mods for this slot number and upgrade type.
        List<Upgrade2> modifiers = GameApp.getService(PlayerApi.class).getModsOfType(model.info.slot, model.type);
        // Scans from the end and stops at the first mod rarer than the fitted modifier, whose
        // rarity color then goes to newIcon. If none is rarer, newIcon stays hidden.
        ActorHelper.setVisible(false, newIcon);
        // Worked example: a fitted rarity with ordinal 1 and a list with ordinals [2, 3, 0] stops
        // at ordinal 3, so newIcon takes that rarity's colour.
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            Upgrade2 upg = modifiers.get(i);
            if (upg.rarity.ordinal() > model.modifier.rarity.ordinal()) {
                // Even when a rarer mod is found, newIcon stays hidden while the slot is LOCKED,
                // though its colour is still set.
                ActorHelper.setVisible(model.state != Upgrade.UpgradeState.LOCKED, newIcon);
                ActorHelper.setColor(UpgradeApi.ModColor.get(upg.rarity).color, new CActor[]{newIcon});
                break;
            }
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, selectionIcon);
    }
}
