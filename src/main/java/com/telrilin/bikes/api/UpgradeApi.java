/*
 * Changes a bike setup's upgrades and mods, and announces each change as a notice carrying the
 * setup and the upgrade. Installing an upgrade first charges the player credits, priced from the
 * bike price, the part's price factor and the installed mod's rarity; enabling and disabling
 * charge nothing. The install, enable and disable methods read bikeSetup.computeLevel before and
 * after the change and fire LEVEL_CHANGED_NOTICE only when it differs. Mods move between an
 * upgrade and the player's mod pool through PlayerApi. Static helpers walk upgrade trees, price
 * installs, name types, read the nitrous bonus and map rarities to colors.
 */
package com.telrilin.bikes.api;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.upgrade.UpgradeNameId;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.NoticeProducer;

import java.util.ArrayList;
import java.util.List;

public class UpgradeApi extends NoticeProducer implements Startable {
    /**
     * Both ids share the class prefix; listeners tell the two apart by the suffix.
     */
    public static final String UPGRADE_CHANGED_NOTICE = getNoticePrefix(UpgradeApi.class) + "UPGRADE_CHANGED";
    public static final String LEVEL_CHANGED_NOTICE = getNoticePrefix(UpgradeApi.class) + "LEVEL_CHANGED";
    /**
     * A mod installed is announced as the upgrade's change, as installMod does.
     */
    public static final String MOD_INSTALLED = UPGRADE_CHANGED_NOTICE;

    @Override
    public final void start() {}

    private void installUpgrade(BikeSetup bikeSetup, Upgrade upgrade) {
        // Read before the unlock, so the later comparison can see whether the unlock moved the
        // level.
        final int prevLevel = bikeSetup.computeLevel();

        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        ResourceValue installCost = getInstallCost(bikeSetup, upgrade);
        // When the player cannot pay, nothing is unlocked and no notice is fired.
        if (playerApi.spendResource(installCost)) {
            Log2.debug("Install upgrade: %s", upgrade);
            UpgradeManager2 upgradeManager2 = UpgradeManager2.getInstance();
            upgradeManager2.unlock(bikeSetup, upgrade);

            // Always fired before any level notice, so listeners see the upgrade change first.
            fireNotice(UPGRADE_CHANGED_NOTICE, bikeSetup, upgrade);

            if (prevLevel != bikeSetup.computeLevel()) {
                fireNotice(LEVEL_CHANGED_NOTICE);
            }
        }
    }

    private void disableUpgrade(BikeSetup bikeSetup, Upgrade upgrade) {
        Log2.debug("Disable upgrade: %s", upgrade);
        final int prevLevel = bikeSetup.computeLevel();

        UpgradeManager2 upgradeManager2 = UpgradeManager2.getInstance();
        // No refund or cost is handled here; only the activation state and notices change.
        upgradeManager2.deactivate(bikeSetup, upgrade);

        fireNotice(UPGRADE_CHANGED_NOTICE, bikeSetup, upgrade);

        if (prevLevel != bikeSetup.computeLevel()) {
            fireNotice(LEVEL_CHANGED_NOTICE);
        }
    }

    private void enableUpgrade(BikeSetup bikeSetup, Upgrade upgrade) {
        Log2.debug("Enable upgrade: %s", upgrade);
        final int prevLevel = bikeSetup.computeLevel();

        UpgradeManager2 upgradeManager2 = UpgradeManager2.getInstance();
        upgradeManager2.activate(bikeSetup, upgrade);

        fireNotice(UPGRADE_CHANGED_NOTICE, bikeSetup, upgrade);

        if (prevLevel != bikeSetup.computeLevel()) {
            fireNotice(LEVEL_CHANGED_NOTICE);
        }
    }

    /**
     * Flattens every part tree of the model depth-first, each node before its children; parts [A
     * with child B, C] give A, B, C.
     */
    private List<PartNode> listModifiers(BikeModel bikeModel) {
        List<PartNode> mods = new ArrayList<PartNode> ();
        collectModifiers(bikeModel.parts, mods);
        return mods;
    }

    private void collectModifiers(PartNode[] nodes, List<PartNode> place) {
        for (PartNode node : nodes) {
            place.add(node);
            collectModifiers(node.children, place);
        }
    }

    /**
     * Wraps firstNode and all its descendants in new Upgrade objects, in the same depth-first
     * order.
     */
    public final List<Upgrade> listUpgrades(PartNode firstNode) {
        List<Upgrade> upgrades = new ArrayList<Upgrade>();

        collectUpgrades(firstNode, upgrades);
        return upgrades;
    }

    private void collectUpgrades(PartNode node, List<Upgrade> place) {
        place.add(new Upgrade(node));
        for (PartNode childNode : node.children) {
            collectUpgrades(childNode, place);
        }
    }

    /**
     * Builds the full flattened list, then returns the first node in that order whose partId
     * matches, or null when none does.
     */
    public final PartNode findModifierById(BikeModel bikeModel, int partId) {
        List<PartNode> mods = new ArrayList<PartNode>();
        collectModifiers(bikeModel.parts, mods);
        for (PartNode mod : mods) {
            if (mod.partId == partId) {
                return mod;
            }
        }
        return null;
    }

    public static ResourceValue getInstallCost(BikeSetup bikeSetup, Upgrade upgrade) {
        // The product is cast to int, dropping any fraction; for example a price of 1000, a part
        // factor of 0.05 and a rarity coefficient of 1.5 give 75.0, so 75 credits.
        final int value = (int) (bikeSetup.model.price.getValue()* UpgradeNameId.get(upgrade.info.partId).price*upgrade.modifier.rarity.priceCoeff);
        return new ResourceValue(ResourceValue.ResourceType.CREDITS, value);
    }

    /**
     * Same formula as getInstallCost, but the rarity comes from the caller instead of the
     * upgrade's current mod, so a cost can be shown for any rarity.
     */
    public static ResourceValue getInstallCostByRarity(BikeSetup bikeSetup, Upgrade upgrade, ModifierRarity rarity) {
        final int value = (int) (bikeSetup.model.price.getValue()* UpgradeNameId.get(upgrade.info.partId).price*rarity.priceCoeff);
        return new ResourceValue(ResourceValue.ResourceType.CREDITS, value);
    }

    // Follows the first child down to the last upgrade of the chain.
    public static Upgrade getLeafUpgrade(BikeSetup bikeSetup, UpgradeType upgradeType) {
        Upgrade upgrade = bikeSetup.getUpgrade(upgradeType);
        // Only children[0] is followed at each step, so sibling branches are ignored; an upgrade
        // with no children is returned as is.
        while (upgrade.children.length != 0) {
            if (upgrade.children.length > 0) {
                upgrade = upgrade.children[0];
            } else {
                return null;
            }
        }
        return upgrade;
    }

    /**
     * Unlike getLeafUpgrade, this visits every child branch, adding each ACTIVE upgrade in
     * depth-first order, parent before children.
     */
    public final List<Upgrade> listActiveUpgrades(BikeSetup bikeSetup, UpgradeType upgradeType) {
        Upgrade firstUpgrade = bikeSetup.getUpgrade(upgradeType);
        List<Upgrade> result = new ArrayList<Upgrade>();
        collectActiveUpgrades(result, firstUpgrade);
        return result;
    }

    private void collectActiveUpgrades(List<Upgrade> result, Upgrade upgrade) {
        if (upgrade.state == Upgrade.UpgradeState.ACTIVE)
            result.add(upgrade);
        for (Upgrade child : upgrade.children) {
            collectActiveUpgrades(result, child);
        }
    }

    /**
     * The same first-child walk as getLeafUpgrade, but starting from the given upgrade instead of
     * a setup's upgrade type.
     */
    private static Upgrade getLeaf(Upgrade upgrade) {
        while (upgrade.children.length != 0) {
            if (upgrade.children.length > 0) {
                upgrade = upgrade.children[0];
            } else {
                return null;
            }
        }
        return upgrade;
    }

    /**
     * NITRO_TORQUE_COEF and TORQUE_COEF share one string; any other type hits the default, and
     * with assertions off the method returns "NULL".
     */
    public static String getModTypeName(ModType modType) {
        switch (modType) {
        case SWING_ARM:
            return LocalizationManager.translate((short) 149);

        case TIRES_EFFICIENCY:
            return LocalizationManager.translate((short) 150);

        case NITRO_SHOTS:
            return LocalizationManager.translate((short) 151);

        case NITRO_TORQUE_COEF:
        case TORQUE_COEF:
            return LocalizationManager.translate((short) 8);

        case WEIGHT:
            return LocalizationManager.translate((short) 79);

        default:
            assert false;
        }
        return "NULL";
    }

    /**
     * A null type gives "-", SWING_ARM returns fixed English text without translation, and an
     * unmatched type returns an empty string when assertions are off.
     */
    public static String getUpgradeTypeName(UpgradeType upgradeType) {
        if (upgradeType == null) {
            return "-";
        }
        switch (upgradeType) {
        case ECU:
            return LocalizationManager.translate((short) 75);

        case ENGINE:
            return LocalizationManager.translate((short) 74);

        case EXHAUST:
            return LocalizationManager.translate((short) 76);

        case INTAKE:
            return LocalizationManager.translate((short) 78);

        case NITROUS:
            return LocalizationManager.translate((short) 20);

        case WEIGHT:
            return LocalizationManager.translate((short) 79);

        case SWING_ARM:
            return "Swing arm";

        case TIRES:
            return LocalizationManager.translate((short) 81);

        case TURBO:
            return LocalizationManager.translate((short) 77);

        case WHEELS:
            return LocalizationManager.translate((short) 80);

        default:
            assert false : "upgrade name not found";
            return "";
        }
    }

    /**
     * Scans all active upgrades and keeps the last NITROUS one found, so with several the later
     * one in the list decides the bonus.
     */
    public static int getNitrousBonus(BikeSetup bikeSetup) {
        Upgrade nos = null;
        List<Upgrade> activeUpgrades = UpgradeManager2.getInstance().getActiveUpgrades(bikeSetup);
        for (int i = 0; i < activeUpgrades.size(); i++) {
            Upgrade upgrade = activeUpgrades.get(i);
            if (upgrade.type == UpgradeType.NITROUS) {
                nos = upgrade;
            }
        }
        // No nitrous upgrade, or one at its first level, gives 0; otherwise the value of the
        // second parameter is used.
        return nos == null || nos.isFirstLevel()
            ? 0 :
            nos.params[1].value.getValue();
    }

    /**
     * Pairs each rarity with a color stored as a packed int and a background region for the
     * upgrade slot.
     */
    public enum ModColor {
        NONE(ModifierRarity.NONE, 0, Region.upgrades.upgrade_bg_common),
        STREET(ModifierRarity.STREET, -1761672961, Region.upgrades.upgrade_bg_street),
        RACE(ModifierRarity.RACE, 1103953919, Region.upgrades.upgrade_bg_race),
        PRO(ModifierRarity.PRO, -615710721, Region.upgrades.upgrade_bg_pro),
        PROTOTYPE(ModifierRarity.PROTOTYPE, -6946561, Region.upgrades.upgrade_bg_prot);

        public final ModifierRarity rarity;
        public final int color;
        public final RegionDescriptor upgrade;

        private ModColor(ModifierRarity rarity, int color, RegionDescriptor upgrade) {
            this.rarity = rarity;
            this.color = color;
            this.upgrade = upgrade;
        }

        /**
         * Linear search over the constants; a rarity with no entry, or null, gives NONE.
         */
        public static ModColor get(ModifierRarity rarity) {
            for (ModColor modColor : values()) {
                if (modColor.rarity == rarity) {
                    return modColor;
                }
            }
            return NONE;
        }
    };

    private void installMod(BikeSetup bikeSetup, Upgrade upgrade, Upgrade2 mod) {
        Log2.debug("Install mod: %s", mod);
        // The old mod goes back to the pool only when its rarity is not NONE, so an empty slot
        // adds nothing to the pool.
        if (upgrade.modifier.rarity != ModifierRarity.NONE) {
            GameApp.getService(PlayerApi.class).addMod(upgrade.modifier); // return active mod to player's available list
        }
        upgrade.modifier = mod; // set new active mod
        GameApp.getService(PlayerApi.class).removeMod(mod); // pickup new mod from player's available list
        // Unlike the upgrade notices, this one also carries the new mod as a third argument.
        fireNotice(UPGRADE_CHANGED_NOTICE, bikeSetup, upgrade, mod);
    }

    private void uninstallMod(BikeSetup bikeSetup, Upgrade upgrade) {
        Log2.debug("Uninstall mod: %s", upgrade.modifier);
        GameApp.getService(PlayerApi.class).addMod(upgrade.modifier); // return active mod to player's available list
        // The slot is left holding a new empty Upgrade2, and that object is sent with the notice.
        upgrade.modifier = new Upgrade2();
        fireNotice(UPGRADE_CHANGED_NOTICE, bikeSetup, upgrade, upgrade.modifier);
    }

}
