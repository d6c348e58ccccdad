/*
 * Lets the player browse one bike's upgrades and install, enable or disable them. show() takes the
 * bike from the screen params, falling back to the player's bike, registers the screen for notices
 * and opens the ENGINE category; pause() unregisters it. Choosing a category links the two lists
 * to that category's upgrade types. Choosing an upgrade syncs both lists, the info panel, the
 * preview and the level label. Button clicks arrive as notices and change the bike through
 * UpgradeManager2. They then fire UPGRADE_CHANGED_NOTICE, plus LEVEL_CHANGED_NOTICE when the
 * computed level moves.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.Callbacks;
import cm.common.util.Refreshable.Refreshables;
import cm.common.gdx.api.excel.LocalizationManager;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.MenuNoticeHandler;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.upgrades.UpgradeCategory;
import com.telrilin.bikes.ui.components.bikes.UpgradeStatsPanel;
import com.telrilin.bikes.ui.components.upgrades.UpgradeCategoryMenu;
import com.telrilin.bikes.ui.components.upgrades.UpgradeStatsRow;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradeInfoPanel;
import com.telrilin.bikes.ui.components.upgrades.pages.UpgradeListGroup;

public class UpgradeScreen extends BaseMenuScreen {

    /**
     * Fetched when the screen is constructed. It is used to fire the upgrade and level notices.
     */
    protected final UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);

    /**
     * Null until show() runs. Category refresh, the level label and the notice branches all
     * dereference it, so they rely on show() having run first.
     */
    protected BikeSetup bike;
    // menu panels
    protected UpgradeCategoryMenu categoryPanel = ActorFactory.attach(this, new UpgradeCategoryMenu())
            .align(CreateHelper.Align.CENTER_TOP, 0, -90).get();
    /**
     * Each panel is aligned against a field declared above it. Fields initialize in declaration
     * order, so reordering them would hand align() a null.
     */
    protected UpgradeStatsRow upgradePanel = ActorFactory.attach(this, new UpgradeStatsRow())
            .align(categoryPanel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).get();

    protected UpgradeListGroup primaryList = ActorFactory.attach(this, new UpgradeListGroup())
            .align(upgradePanel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).position(30, 0).get();
    /**
     * Takes the primary list's size, so both lists match.
     */
    protected UpgradeListGroup secondaryList = ActorFactory.attach(this, new UpgradeListGroup())
            .align(primaryList, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, 60).copySize(primaryList).get();

    protected UpgradeStatsPanel bikePreview = ActorFactory.attach(this, new UpgradeStatsPanel())
            .align(upgradePanel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT, -10 , -10).get();

    protected UpgradeInfoPanel infoPanel2 = ActorFactory.attach(this, new UpgradeInfoPanel())
            .align(CreateHelper.Align.BOTTOM_RIGHT).get();
    protected CLabel levelLabel = ActorFactory.attach(this, Fonts.nulshock_24).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(760, 60).
            align(CreateHelper.Align.CENTER_BOTTOM, -200, 10).get();

    public static final String UPGRADE_BIKE_KEY = "KEY_UPGRADE_BIKE";

    /**
     * Both lists send their selection to selectUpgrade, so a pick in either list updates the whole
     * screen.
     */
    public UpgradeScreen() {
        ActorHelper.setVisible(false, bottomBar);

        categoryPanel.setCallback(new Callbacks.Callback<UpgradeCategory>() {
            @Override
            public void call(UpgradeCategory param) {
                selectCategory(param);
            }
        });
        primaryList.setSelectListener(new Callbacks.Callback<Upgrade>() {
            @Override
            public void call(Upgrade param) {
                selectUpgrade(param);
            }
        });
        secondaryList.setSelectListener(new Callbacks.Callback<Upgrade>() {
            @Override
            public void call(Upgrade param) {
                selectUpgrade(param);
            }
        });
    }


    /**
     * Takes the first available upgrade in the primary list's model, or a leaf of it when none is
     * available. The assert only checks when assertions are enabled. Only the primary list is
     * searched here.
     */
    protected final void selectCategory(UpgradeCategory param) {
        refreshCategory(param);
        // select first upgrade
        bikePreview.setBike(bike);
        Upgrade upgrade = primaryList.findAvailable(primaryList.getModel());
        if (upgrade == null) {
            upgrade = primaryList.findLeaf(primaryList.getModel());
        }
        assert upgrade != null;
        primaryList.selectUpgrade(upgrade);
        bikePreview.applyUpgrade(upgrade);
        infoPanel2.link(bike, upgrade);
        updateLevelLabel(upgrade);
    }

    /**
     * The upgrade goes to both lists whatever list it came from, so any highlight elsewhere
     * follows it. The preview is reset to the bike before the upgrade is applied.
     */
    protected final void selectUpgrade(Upgrade upgrade) {
        primaryList.selectUpgrade(upgrade);
        secondaryList.selectUpgrade(upgrade);
        infoPanel2.link(bike, upgrade);
        bikePreview.setBike(bike);
        bikePreview.applyUpgrade(upgrade);
        updateLevelLabel(upgrade);
        Log2.debug("Upgrade selection changed: %s", upgrade);
    }

    @Override
    public void show() {
        super.show();
        GameApp.getService(MenuNoticeHandler.class).addNoticeConsumer(this);
        GameApp.getService(UpgradeApi.class).addNoticeConsumer(this);

        // A BikeSetup passed under UPGRADE_BIKE_KEY takes priority. Without one, the player's
        // current bike is used.
        bike = (BikeSetup) params.getParamA(UPGRADE_BIKE_KEY);
        if (bike == null) {
            bike = GameApp.getService(PlayerApi.class).getPlayerBike();
        }
        upgradePanel.linkUpgrade(bike);

        bikePreview.setBike(bike);

        // The menu highlight is set here, and the lists and selection are filled by the explicit
        // selectCategory call that follows.
        categoryPanel.selectCategory(UpgradeCategory.ENGINE);

        selectCategory(UpgradeCategory.ENGINE);
    }

    /**
     * Loops over every UpgradeType, but only the ones equal to type1 or type2 set r1 or r2. A null
     * type matches nothing and stays NONE. The higher ordinal wins; with r1 at ordinal 2 and r2 at
     * ordinal 1, r1 is returned, and equal ordinals return r2.
     */
    private static ModifierRarity maxRarityOf(UpgradeCategory v) {
        ModifierRarity r1 = ModifierRarity.NONE;
        ModifierRarity r2 = ModifierRarity.NONE;
        for (UpgradeType type : UpgradeType.values()) {
            if (v.type1 == type) {
                r1 = maxRarityOfType(v.type1);
            }
            if (v.type2 == type) {
                r2 = maxRarityOfType(v.type2);
            }
        }
        return (r1.ordinal() > r2.ordinal()) ? r1 : r2;
    }

    /**
     * Scans the player's mods for the highest rarity ordinal among those of type v. It returns
     * NONE when none match.
     */
    private static ModifierRarity maxRarityOfType(UpgradeType v) {
        ModifierRarity rarity = ModifierRarity.NONE;
        for (Upgrade2 upgrade2 : GameApp.getService(PlayerApi.class).getMods()) {
            rarity = (upgrade2.type == v && upgrade2.rarity.ordinal() > rarity.ordinal()) ? upgrade2.rarity : rarity;
        }
        return rarity;
    }

    @Override
    public final void pause() {
        super.pause();
        GameApp.getService(MenuNoticeHandler.class).removeNoticeConsumer(this);
        GameApp.getService(UpgradeApi.class).removeNoticeConsumer(this);
    }

    /**
     * A list whose type is null is hidden and not relinked, so it keeps its previous model.
     */
    protected void refreshCategory(UpgradeCategory category) {
        final UpgradeType type1 = category.type1;
        ActorHelper.setVisible(type1 != null, primaryList);
        if (type1 != null) {
            // Links the list to the first child of the bike's upgrade for this type. That upgrade
            // must have at least one child.
            primaryList.link(bike.getUpgrade(type1).children[0]);
        }
        final UpgradeType type2 = category.type2;
        ActorHelper.setVisible(type2 != null, secondaryList);
        if (type2 != null) {
            secondaryList.link(bike.getUpgrade(type2).children[0]);
        }
    }

    /**
     * When the primary list has a selection, the fallbacks are the next available after it, then
     * any available in the primary model, then a leaf from it. Otherwise only the secondary list
     * is searched, with two fallbacks.
     */
    private void selectNextUpgrade() {
        Upgrade curr1 = primaryList.getSelected();
        Upgrade curr2 = secondaryList.getSelected();
        Upgrade upgrade;
        if (curr1 != null) {
            upgrade = primaryList.findAvailable(curr1);
            if (upgrade == null) upgrade = primaryList.findAvailable(primaryList.getModel());
            if (upgrade == null) upgrade = primaryList.findLeaf(curr1);
        } else {
            upgrade = secondaryList.findAvailable(curr2);
            if (upgrade == null) upgrade = secondaryList.findLeaf(curr2);
        }
        assert upgrade != null;
        selectUpgrade(upgrade);
    }

    @Override
    public void update() {
        // Any update sends the player to GarageScreen.
        screenApi.showScreen(GarageScreen.class);
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);

        // A failed purchase only hides the shared info panel.
        if (notice.matchesId(PlayerApi.notEnoughResources)) {
            infoPanel.hide();

        } else if (notice.matchesId(UpgradeApi.UPGRADE_CHANGED_NOTICE)) {
            // Panels refresh before the selection moves, so the search for the next upgrade sees
            // the new state.
            refreshPanels();
            selectNextUpgrade();

            infoPanel.hide();

        } else if (notice.matchesId(MenuNoticeHandler.INSTALL_UPGRADE_CLICKED)) {
            infoPanel.show();
            // Works on the upgrade shown in infoPanel2, not on a list's selection.
            Upgrade upgrade = infoPanel2.getModel2();
            // The level is captured before the change, so LEVEL_CHANGED_NOTICE fires only when it
            // differs afterwards, for example when it goes from 4 to 5.
            int level = bike.computeLevel();
            // When spendResource returns false, nothing is installed and no notice is fired here.
            if (GameApp.getService(PlayerApi.class).spendResource(UpgradeApi.getInstallCost(bike, upgrade))) {
                Log2.debug("Install upgrade: %s", upgrade);
                UpgradeManager2.getInstance().unlock(bike, upgrade);
                upgradeApi.fireNotice(UpgradeApi.UPGRADE_CHANGED_NOTICE, bike, upgrade);
                if (level != bike.computeLevel()) {
                    upgradeApi.fireNotice(UpgradeApi.LEVEL_CHANGED_NOTICE);
                }
            }

        } else {
            // Enable and disable are separate if checks, not else-if. A notice matching both ids
            // would run both branches.
            if (notice.matchesId(MenuNoticeHandler.ENABLE_UPGRADE_CLICKED)) {
                infoPanel.show();
                Upgrade upgrade = infoPanel2.getModel2();
                Log2.debug("Enable upgrade: %s", upgrade);
                int level = bike.computeLevel();
                // Activates the upgrade, then fires the notices and refreshes the panels directly.
                UpgradeManager2.getInstance().activate(bike, upgrade);
                upgradeApi.fireNotice(UpgradeApi.UPGRADE_CHANGED_NOTICE, bike, upgrade);
                if (level != bike.computeLevel()) {
                    upgradeApi.fireNotice(UpgradeApi.LEVEL_CHANGED_NOTICE);
                }
                // update panels
                refreshPanels();
            }
            if (notice.matchesId(MenuNoticeHandler.DISABLE_UPGRADE_CLICKED)) {
                infoPanel.show();
                Upgrade upgrade = infoPanel2.getModel2();
                Log2.debug("Disable upgrade: %s", upgrade);
                int level = bike.computeLevel();
                // Deactivates the upgrade, then follows the same notice and refresh steps as
                // enable.
                UpgradeManager2.getInstance().deactivate(bike, upgrade);
                upgradeApi.fireNotice(UpgradeApi.UPGRADE_CHANGED_NOTICE, bike, upgrade);
                if (level != bike.computeLevel()) {
                    upgradeApi.fireNotice(UpgradeApi.LEVEL_CHANGED_NOTICE);
                }
                // update panels
                refreshPanels();
            }
        }
    }

    /**
     * After the refresh, the info panel's upgrade is reselected in both lists, so the highlights
     * follow infoPanel2.
     */
    protected void refreshPanels() {
        infoPanel2.refresh();
        Refreshables.refreshAll(primaryList, secondaryList, upgradePanel);
        final Upgrade upgrade = infoPanel2.getModel2();
        primaryList.selectUpgrade(upgrade);
        secondaryList.selectUpgrade(upgrade);
    }

    private void updateLevelLabel(Upgrade upgrade) {
        // The label shows only while the bike's level is below the upgrade's level. For
        // example, bike level 4 with upgrade level 6 shows it with "LVL 6". The bracket tags are
        // colour markup around the number.
        ActorHelper.setVisible(bike.computeLevel() < upgrade.info.slot, levelLabel);
        levelLabel.setText(LocalizationManager.translate((short) 325) + " LVL " + "[#FE7903]" + upgrade.info.slot + " [#FFFFFF]");
    }

}
