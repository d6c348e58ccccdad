/*
 * Popup where a mod is chosen for one upgrade of a bike. onHide loads the bike, the upgrade and an
 * install callback from the screen data, links the installed mod into installedModPage and fetches
 * the available mods of the upgrade's slot and type into mods. Picking a mod in modList animates
 * it into installedModPage as a preview and returns any earlier preview to the list. bikeView
 * shows the bike with the previewed mod, and installButton hands that preview to the callback. The
 * delete icon uninstalls or discards the preview, and hideNow resyncs the list and visibility
 * after each change.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.screen.BankScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.IconLabel;
import com.telrilin.bikes.ui.components.bikes.UpgradeStatsPanel;
import com.telrilin.bikes.ui.components.upgrades.UpgradeItem;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradePages;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradeSlot;

import java.util.List;

public final class UpgradeModsScreen extends FramedPopup {
	public static final String KEY_BIKE = "BIKE";
	public static final String KEY_UPGRADE = "UPGRADE";
	public static final String KEY_INSTALL_MOD_CALL = "INSTALL_MOD_CALL";

	/**
	 * upgrade.modifier is the mod actually installed; the mod shown in installedModPage can be a
	 * preview that differs from it.
	 */
	Upgrade upgrade;
	BikeSetup bike;
	/**
	 * Mods offered in modList. The click handlers add and remove entries locally, and onHide
	 * replaces the whole list.
	 */
	List<Upgrade2> mods;
	/**
	 * May be null when no callback was supplied under KEY_INSTALL_MOD_CALL; installButton then
	 * does nothing.
	 */
	private Callback<Upgrade2> installCallback;

	/**
	 * Floating copy of the picked mod, visible only while playInstallAnimation runs.
	 */
	protected UpgradeItem modPreview = ActorFactory.bind(this, new UpgradeItem()).pack().build();

    private MenuButton modInfoButton = ActorFactory.bind(this, new MenuButton()).align(background2, CreateHelper.Align.TOP_LEFT, 30, -100).bindType(MenuButtonType.MOD_INFO_BANK_SCREEN_MODES);

    UpgradeSlot installedModPage = ActorFactory.bind(this, new UpgradeSlot()).align(background2, CreateHelper.Align.CENTER, 0, 140).build();

	UpgradeStatsPanel bikeView = ActorFactory.bind(this, new UpgradeStatsPanel())
			.align(installedModPage, CreateHelper.Align.OUTSIDE_RIGHT_BOTTOM, 25, 0).build();

    private IconLabel bikeNameLabel = ActorFactory.bind(this, new IconLabel()).align(bikeView, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10).build();

    MenuButton installButton = ActorFactory.bind(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40)
			.bindType(MenuButtonType.INSTALL_MODE);
	/**
	 * Centred on installButton, so hideNow shows at most one of the two in that spot.
	 */
	private CLabel  countLabel = ActorFactory.bind(this, Fonts.nulshock_24).align(installButton, CreateHelper.Align.CENTER).translated((short) 316).build();

    private UpgradePages modList = ActorFactory.bind(this, new UpgradePages()).align(background2, CreateHelper.Align.CENTER, 0, -120).build();

	/**
	 * Centred over modList and shown only when mods is empty.
	 */
	private CLabel totalLabel = ActorFactory.bind(this, Fonts.nulshock_24).align(modList, CreateHelper.Align.CENTER).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(800, 50).build();

    private CImage deleteIcon = ActorFactory.bind(this, Region.controls.delete).align(installedModPage, CreateHelper.Align.TOP_LEFT, 40, -15).autoRegister()
            .listener(ButtonClickListener.CLICK).build();
	private PlayerApi modsApi;

	public UpgradeModsScreen() {
		super(LocalizationManager.translate((short) 312), 1100, 750);
		// PlayerApi is looked up once here and reused by onHide and cancel.
		modsApi = GameApp.getService(PlayerApi.class);

        // listeners
		modInfoButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
                // Reads upgrade.info.slot, so it needs the upgrade set by onHide.
                GameApp.getService(ScreenApi.class).showScreen(BankScreen.class, "BANK_CATEGORY", BankCategory.MODS, "UPGRADE_LEVEL", upgrade.info.slot);
			}
		});

		installButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// Installs the previewed mod, not upgrade.modifier. The popup stays open, and a
				// null callback makes the click a no-op.
				if (installCallback != null)
					installCallback.call(installedModPage.getModel());
			}
		});

		modList.setPageListener(new Callback<UpgradeSlot>() {

			@Override
			public void call(final UpgradeSlot slot) {
				// New picks are ignored while modPreview is visible, which lasts from the start of
				// playInstallAnimation until its final step.
				if (!modPreview.isVisible()) {
					runAfterAddingMod(new Runnable() {
						@Override
						public void run() {
							playInstallAnimation(slot);
						}
					});
					// Runs right after the animation has been queued, so the list already holds
					// any returned preview.
					hideNow();
				}
			}
		});
        deleteIcon.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Hidden first; hideNow shows it again only if the slot still holds a mod with a
                // rarity.
                ActorHelper.setVisible(false, deleteIcon);
                final Upgrade2 modifier = installedModPage.getModel();
                Log2.verbose("uninstall mod: %s", modifier);
                UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
                // The local bike shadows the field and holds the same value.
                BikeSetup bike = UpgradeModsScreen.this.bike;
                final Upgrade upgrade = UpgradeModsScreen.this.upgrade;
                // installed is true when the deleted mod is the one on the bike; otherwise it is
                // only a preview.
                final boolean installed = modifier.equals(upgrade.modifier);
                // Uninstalling gives the mod back through PlayerApi, replaces it with an empty
                // Upgrade2 and notifies listeners of UPGRADE_CHANGED_NOTICE.
                if (installed) {
                    Log2.debug("Uninstall mod: %s", upgrade.modifier);
                    GameApp.getService(PlayerApi.class).returnMod(upgrade.modifier);
                    upgrade.modifier = new Upgrade2();
                    upgradeApi.fireNotice(UpgradeApi.UPGRADE_CHANGED_NOTICE, bike, upgrade, upgrade.modifier);
                }
				// In both cases the deleted mod goes back into the list.
				mods.add(modifier);
				// A deleted preview gives the slot back to the installed mod, which leaves the list.
				if (!installed)
					mods.remove(upgrade.modifier);

				// Example: previewing mod B over installed mod A, the list drops A and the slot
				// shows A again. Deleting installed A leaves an empty slot.
				installedModPage.linkMod(installed ? new Upgrade2() : upgrade.modifier);
				hideNow();
				// Runs after linkMod, so upgrade.modifier takes the object the slot now shows and
				// hideNow's equals check matches.
				if (installed)
					upgrade.modifier = installedModPage.getModel();
				// A fresh Upgrade built on the same info carries the slot's mod, so the stats
				// panel updates without touching upgrade.
				Upgrade preview = new Upgrade(upgrade.info);
				preview.modifier = installedModPage.getModel();
				bikeView.applyUpgrade(preview);
            }
        });

        ActorHelper.setVisible(true, installedModPage.slotImage);
        bikeNameLabel.setStyle(Fonts.nulshock_27);
        ActorHelper.setVisible(false, installedModPage.frame);
	}

	private void runAfterAddingMod(Runnable runnable) {
		// A preview with rarity NONE is an empty slot, so nothing is returned to the list.
		if (installedModPage.getModel().rarity != ModifierRarity.NONE)
			mods.add(installedModPage.getModel());

		runnable.run();
	}

	private void playInstallAnimation(final UpgradeSlot slot) {
        Log2.verbose("install mod: %s", slot.getModel());
		ActorHelper.setVisible(true, modPreview);
		// The start point is offset from slot.backgroundImage. If ActorHelper.getStageX gives 200 and ActorHelper.getStageY gives 100,
		// the point is (157, 191).
		float tX = ActorHelper.getStageX(slot.backgroundImage) - 44 + 1;
		float tY = ActorHelper.getStageY(slot.backgroundImage) + 91;
		ActorHelper.setPosition(modPreview, tX, tY);
		modPreview.setUpgrade(slot.getModel());
		// Clearing the actions on modPreview and slot stops an earlier animation from running
		// alongside this one.
		modPreview.clearActions();
		ActorHelper.clearActions(slot);

		// Brought to the front so it draws above modList while moving.
		modPreview.toFront();

        // grow the picked mod and drop it from the list, move it to the slot, shrink and fade, then install it
        ScaleToAction scaleUp = Actions.scaleTo(1.1f, 1.1f, 0.1f);
        RotateByAction turn = Actions.rotateBy(10.0f, 0.1f);
        RunnableAction removeFromList = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Inside the parallel pickUp step, so the mod leaves the list as the pickup starts
                // rather than after the move.
                mods.remove(slot.getModel());
                hideNow();
            }
        });
        ParallelAction pickUp = Actions.action(ParallelAction.class);
        pickUp.addAction(scaleUp);
        pickUp.addAction(turn);
        pickUp.addAction(removeFromList);
        // Fixed stage target, reached 0.2 s after the 0.1 s pickup; the whole sequence takes about
        // 0.4 s.
        MoveToAction move = Actions.moveTo(495.0f, 500.0f, 0.2f, null);
        ScaleToAction scaleBack = Actions.scaleTo(1.0f, 1.0f, 0.1f);
        // Rotates back to 0 degrees, undoing the 10-degree turn from pickUp.
        RotateToAction fadeOut = Actions.rotateTo(0.0f, 0.1f);
        ParallelAction dropDown = Actions.action(ParallelAction.class);
        dropDown.addAction(scaleBack);
        dropDown.addAction(fadeOut);
        modPreview.addAction(Actions.sequence(pickUp, move, dropDown,
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ActorHelper.setVisible(false, modPreview);
                        Upgrade2 model = slot.getModel();
						// Only this final step links the mod to the slot, so installedModPage
						// keeps its previous model while the animation runs.
						installedModPage.linkMod(model);
                        // Replaces the cost set by onHide with one based on the picked mod's
                        // rarity.
                        installButton.setResource(GameApp.getService(UpgradeApi.class).getInstallCostByRarity(bike, upgrade, model.rarity));
						Upgrade preview = new Upgrade(upgrade.info);
						preview.modifier = model;
						bikeView.applyUpgrade(preview);
                        hideNow();
                    }
                })));
	}

	/**
	 * Refreshes the list and the flags passed to ActorHelper.setVisible. The delete flag needs an installed mod
	 * (rarity not NONE). The install flag also needs that mod to differ from upgrade.modifier.
	 * Keep the installButton line before countLabel, because countLabel reads
	 * installButton.isVisible().
	 */
	public void hideNow() {
		// Rebuilds the list on every call, so a call is needed after any change to mods.
		modList.link(mods);
		ActorHelper.setVisible(installedModPage.getModel().rarity != ModifierRarity.NONE, deleteIcon);
		ActorHelper.setVisible(installedModPage.getModel().rarity != ModifierRarity.NONE && !installedModPage.getModel().equals(upgrade.modifier), installButton);
		// Example: with 3 mods and a previewed mod not yet installed, installButton is shown and
		// countLabel is hidden.
		ActorHelper.setVisible(mods.size() > 0 && !installButton.isVisible(), countLabel);
		ActorHelper.setVisible(mods.size() == 0, totalLabel);
	}

	@Override
	protected void onHide() {
		super.onHide();
		// KEY_UPGRADE and KEY_BIKE must be set, because both values are dereferenced below.
		bike = getData(KEY_BIKE);
		upgrade = getData(KEY_UPGRADE);
		installCallback = getData(KEY_INSTALL_MOD_CALL);
		installedModPage.linkMod(upgrade.modifier);
		bikeView.setBike(bike);
		// A fresh list from PlayerApi, which drops any returned or removed mods from the previous
		// showing.
		mods = modsApi.getModsOfType(upgrade.info.slot, upgrade.type);

		// The empty-list text is formatted from the slot and type.
		String format = String.format(LocalizationManager.translate((short) 317), upgrade.info.slot, upgrade.type);
		totalLabel.setText(format);

		UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
		// Cost of installing the current modifier. playInstallAnimation later replaces it with a
		// rarity-based cost.
		installButton.setResource(upgradeApi.getInstallCost(bike, upgrade));

		// Runs after mods and upgrade are set, because it reads both.
		hideNow();
		bikeNameLabel.setText(bike.getName());
		bikeNameLabel.accept(bike.computeLevel());
	}

    private void cancel() {
        // Reloads mods only; the shown list changes at the next hideNow.
        mods = modsApi.getModsOfType(upgrade.info.slot, upgrade.type);
    }

	/**
	 * Returns the mod in the slot, which may be an uninstalled preview.
	 */
	Upgrade2 isShowing() {
		return installedModPage.getModel();
	}
}
