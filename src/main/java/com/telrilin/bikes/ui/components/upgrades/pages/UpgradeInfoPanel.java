/*
 * Shows one upgrade of one bike setup in a side panel: a title bar coloured and captioned by the
 * upgrade's state, a description from its part id, an optional nitro-shot line, and the action
 * buttons for that state. model1 is the BikeSetup and model2 the Upgrade, and linkUpgrade sets
 * both together. Refresh hides every state control, then shows only those that belong to the
 * current state. The mod button opens an UpgradeModsScreen popup with a callback. When a mod is
 * chosen, the callback charges the install cost, swaps the upgrade's modifier, returns the old mod
 * and hands over the new one, fires MOD_INSTALLED and closes the popup.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.util.Callbacks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeMod;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.upgrade.UpgradeNameId;
import com.telrilin.bikes.screen.popup.UpgradeModsScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

public final class UpgradeInfoPanel extends LinkModel2Group<BikeSetup, Upgrade> {
	/**
	 * Defines the panel's 390 by 317 bounds. Every other control is placed against it, or against
	 * a control placed from it, so it must be initialized first.
	 */
	private CCell background = ActorFactory.addActor(this, new CCell()).sizeInt(390, 317).color(0x7F).touchable().INIT();

	private CCell titleCell = ActorFactory.addActor(this, new CCell()).sizeInt(390, 50).align(background, CreateHelper.Align.CENTER_TOP).INIT();
	private CLabel titleLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).align(titleCell, CreateHelper.Align.CENTER).INIT();

	private CLabel descriptionLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).sizeInt(300, 40)
			.align(titleCell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20).contentAlign(CreateHelper.CAlign.CENTER).INIT();
	private CLabel nitrousLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(descriptionLabel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -8).color(0xC6FFFF).INIT();

	/**
	 * enableButton, modButton and installButton share one bottom anchor. Refresh shows at most one
	 * of them for any state, and disableButton sits above modButton.
	 */
	private MenuButton enableButton = ActorFactory.addActor(this, new MenuButton())
			.align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 10)
			.link(MenuButtonType.ENABLE_UPGRADE);
	private MenuButton modButton = ActorFactory.addActor(this, new MenuButton())
			.align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 10)
			.link(MenuButtonType.MOD_UPGRADE);
	private MenuButton disableButton = ActorFactory.addActor(this, new MenuButton())
			.align(modButton, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10)
			.link(MenuButtonType.DISABLE_UPGRADE);
	private MenuButton installButton = ActorFactory.addActor(this, new MenuButton())
			.align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 10).visible(false)
			.link(MenuButtonType.INSTALL_UPGRADE);

	/**
	 * background.getWidth() is read during field initialization, so background must already be
	 * sized: 390 - 40 gives a 350-wide label.
	 */
	private CLabel lockedLabel = ActorFactory.addTextLabel(this, Fonts.nulshock_24, LocalizationManager.translate((short) 91)).color(Color.RED)
			.align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 20).contentAlign(CreateHelper.CAlign.CENTER).size(background.getWidth() - 40.0F, 40.0F).visible(false).INIT();
	private CImage lockedImage = ActorFactory.addImage(this, Region.upgrades.locked).align(lockedLabel, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10).pack()
			.scale(0.7F).INIT();

	private UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);

	public UpgradeInfoPanel() {
		modButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public final void onClick() {
				// A new popup is made for each click, and the callback captures it so that it can
				// hide exactly this popup after a successful install.
				final UpgradeModsScreen popup = new UpgradeModsScreen();
				Callbacks.Callback callback = new Callbacks.Callback() {
					@Override
					public final void call(Object o) {
						Upgrade2 upgrade2 = (Upgrade2) o;
						UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
						// model1 and model2 are read when the callback runs, not at click time, so
						// relinking the panel while the popup is open changes which bike and
						// upgrade are charged and modified. The cost depends on both of them and
						// on the chosen mod's rarity.
						ResourceValue resource = upgradeApi.getInstallCostByRarity(model1, model2, upgrade2.rarity);
						// If spendResource returns false, nothing changes and the popup stays
						// open.
						if (GameApp.getService(PlayerApi.class).spendResource(resource)) {
							UpgradeApi api = GameApp.getService(UpgradeApi.class);
							BikeSetup bikeSetup = model1;
							Upgrade upgrade = model2;
							Log2.debug("Install mod: %s", upgrade2);
							// the previously installed mod goes back to the player
							if (upgrade.modifier.rarity != ModifierRarity.NONE) {
								GameApp.getService(PlayerApi.class).returnMod(upgrade.modifier);
							}
							// The old modifier must be handed back before this field is
							// overwritten; reversing the two steps would return the new mod
							// instead.
							upgrade.modifier = upgrade2;
							GameApp.getService(PlayerApi.class).takeMod(upgrade2);
							// Listeners receive the bike, the upgrade and the newly installed mod.
							api.fireNotice(UpgradeApi.MOD_INSTALLED, bikeSetup, upgrade, upgrade2);
							popup.hide();
						}
					}
				};
				// Arguments alternate between keys and values.
				popup.putData("BIKE", model1, "UPGRADE", model2, "INSTALL_MOD_CALL", callback);
				GameApp.getService(ScreenApi.class).showPopup(popup);
			}
		});
	}

	@Override
	public final void refresh() {
		super.refresh();
		// hide all state controls, the current state shows its own below
		ActorHelper.hide(new Actor[]{installButton, enableButton, lockedLabel, lockedImage, disableButton, modButton});

		Upgrade.UpgradeState upState = model2.state;
		// A state with no matching entry falls back to the LOCKED properties, so the title always
		// gets a colour and a caption.
		UpgradeStateProp statProps = UpgradeStateProp.findByUpgradeState(upState);
		ActorHelper.setColor(statProps.color, new CActor[]{titleCell});
		titleLabel.setText(statProps.text);

		switch (upState) {
			case LOCKED:
				ActorHelper.setVisible(true, lockedLabel, lockedImage);
				break;
			case UNLOCKED:
				// The install cost is recomputed on every refresh, so the button shows the current
				// price for this bike and upgrade.
				installButton.setResource(UpgradeApi.getInstallCost(model1, model2));
				ActorHelper.setVisible(true, installButton);
				break;
			case ACTIVE:
				ActorHelper.setVisible(true, disableButton, modButton);
				break;
			case INACTIVE:
				ActorHelper.setVisible(true, enableButton);
				break;
			// Any other state shows no action control.
			default:
				break;
		}

		descriptionLabel.setText(UpgradeNameId.get(model2.info.partId).name);
		// Resets to the default -20 offset on every refresh, because an earlier nitrous refresh
		// may have moved the label to -10. Without this reset, a non-nitrous upgrade shown after a
		// nitrous one would keep the nitrous position.
		CreateHelper.alignToOffset(descriptionLabel, titleCell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0.0F, -20.0F);
		// Hidden by default; only a NITRO_SHOTS param shows it again below.
		ActorHelper.setVisible(false, nitrousLabel);
		if (model2.type == UpgradeType.NITROUS) {
			// For nitrous upgrades the description moves from the default -20 offset
			// to -10.
			CreateHelper.alignToOffset(descriptionLabel, titleCell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0.0F, -10.0F);
			for (UpgradeMod mod : model2.params) {
				if (mod.type == ModType.NITRO_SHOTS) {
					ActorHelper.setVisible(true, nitrousLabel);
					nitrousLabel.setText("uses " + mod.value.getValue() + " shot");
					// Only the first NITRO_SHOTS mod is shown. This is the last step of refresh,
					// so the early return skips nothing else. Example: a value of 2 gives "uses 2
					// shot".
					return;
				}
			}
		}
	}

	public final void linkUpgrade(BikeSetup bikeSetup, Upgrade upgrade) {
		super.link(bikeSetup, upgrade);
	}

	/**
	 * Maps each Upgrade.UpgradeState to a title bar colour and a localized caption. Captions are
	 * translated once, in the constructor, when the enum is first initialized, not on each
	 * refresh.
	 */
	enum UpgradeStateProp {
		LOCKED(Upgrade.UpgradeState.LOCKED, 0xE2260CFF, (short) 323),
		UNLOCKED(Upgrade.UpgradeState.UNLOCKED, 0x7EC617FF, (short) 322),
		INACTIVE(Upgrade.UpgradeState.INACTIVE, 0x96FFFF, (short) 320),
		ACTIVE(Upgrade.UpgradeState.ACTIVE, 0xFFB400FF, (short) 321);

		public final int color;
		public final String text;
		private final Upgrade.UpgradeState state;

		UpgradeStateProp(Upgrade.UpgradeState state, int color, short textId) {
			this.color = color;
			this.text = LocalizationManager.translate(textId);
			this.state = state;
		}

		/**
		 * Linear search over the constants; a null or unmatched state returns LOCKED.
		 */
		public static UpgradeStateProp findByUpgradeState(Upgrade.UpgradeState upgradeState) {
			for (UpgradeStateProp prop : values()) {
				if (upgradeState == prop.state) return prop;
			}
			return LOCKED;
		}
	}
}
