/*
 * Shows a single Upgrade2 mod as a card: its type name above a frame, a slot image with a rarity
 * background, an icon and a level line, and the mod's modifier list at the bottom. Linking through
 * link or linkMod sets the model and fills every control at once, with no separate refresh step.
 * Rarity NONE hides the icon and the level line, and ModColor NONE hides the background image.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.upgrade.UpgradeNameId;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

public class UpgradeSlot extends LinkModelGroup<Upgrade2> {
	/**
	 * Anchors the card. The slot image aligns to the frame, the background to the slot image, and
	 * the icon and labels to the background, so the declaration order must follow that chain.
	 */
	public CCell frame = ActorFactory.addActor(this, new CCell()).sizeInt(240, 230).touchable().color(0x888787FF).INIT();
	public CLabel nameLabel = ActorFactory.addLabel(this, Fonts.nulshock_18).align(frame, CreateHelper.Align.OUTSIDE_CENTER_TOP).INIT();
	public CImage slotImage = ActorFactory.addImage(this, Region.upgrades.slot_empty).align(frame, CreateHelper.Align.CENTER, 0, 40).pack().INIT();
	public CImage backgroundImage = ActorFactory.addImage(this, Region.upgrades.upgrade_bg_common).align(slotImage, CreateHelper.Align.CENTER).INIT();
	public CImage lockIcon = ActorFactory.addImage(this, Region.upgrades.locked).align(backgroundImage, CreateHelper.Align.CENTER).INIT();
	public Label countLabel = (Label) ActorFactory.addLabel(this, Fonts.nulshock_21).align(backgroundImage, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).INIT();
	public Label levelLabel = (Label) ActorFactory.addLabel(this, Fonts.nulshock_18).align(backgroundImage, CreateHelper.Align.CENTER_BOTTOM, 0, 4).INIT();
	public ModListGroup modItem = ActorFactory.addActor(this, new ModListGroup()).align(frame, CreateHelper.Align.CENTER_BOTTOM).INIT();

	@Override
	public void link(Upgrade2 o) {
		// Routed through linkMod so that every link also refills the controls.
		linkMod(o);
	}

	{
		// Turns on the group transform so that scaling or rotation set on this card also applies
		// to its children.
		setTransform(true);
	}

	public final void linkMod(Upgrade2 upgrade) {
		super.link(upgrade);

		UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
		nameLabel.setText(upgradeApi.getUpgradeTypeName(upgrade.type));

		UpgradeApi.ModColor modColor = UpgradeApi.ModColor.get(upgrade.rarity);
		// The image is set even for ModColor.NONE; the next line then decides whether it is shown.
		ActorHelper.setImage(modColor.upgrade, new AssetImageBindable[]{backgroundImage});
		ActorHelper.setVisible(modColor != UpgradeApi.ModColor.NONE, backgroundImage);

		lockIcon.setImage(UpgradeNameId.get(upgrade.type).icon);
		// Reads model, which super.link at the top of this method has just set to this upgrade;
		// moving this line before that call would show the previous model's level.
		levelLabel.setText(LocalizationManager.translate((short) 7) + " " + model.level);

		// Visibility here follows the rarity, while the background image above follows ModColor.
		ActorHelper.setVisible(upgrade.rarity != ModifierRarity.NONE, lockIcon, levelLabel);
		// Rebuilds the modifier rows; ModListGroup needs a non-null list.
		modItem.setMods(upgrade.mods);
	}

	private void setCount(int count) {
		countLabel.setText("x" + count);
	}

	private void showFrame() {
		ActorHelper.setVisible(true, slotImage);
	}

	private void hideFrame() {
		ActorHelper.setVisible(false, frame);
	}
}
