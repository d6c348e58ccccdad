/*
 * Keeps a catalog of Upgrade objects built from UpgradeInfo records and a second list of the
 * currently active ones, and answers effect queries from the active list only. loadUpgrades must
 * run first, because findById asserts a non-empty catalog and every id-based setter resolves ids
 * through it. Selection, purchase and activation are separate flags: setUpgradeIds sets all three
 * together, while purchaseIds sets only purchase. maxLevel caches the highest unlock level among
 * active upgrades and must be recomputed after each change to the active list, which getMaxLevel
 * checks when assertions are enabled.
 */
package com.telrilin.dragracingtrucks.game.upgrade;

import com.telrilin.dragracingtrucks.UpgradeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.lang.LangUtils;
import lorvario.util.math.MathUtils;

public class UpgradeManager {
    /**
     * True when assertions are off, so each check of the form !assertionsDisabled && cond runs
     * only under -ea, like an assert statement.
     */
    private static final boolean assertionsDisabled = !UpgradeManager.class.desiredAssertionStatus();
    private int maxLevel;
    private ArrayList<Upgrade> activeUpgrades = new ArrayList<>();
    private ArrayList<Upgrade> allUpgrades = new ArrayList<>();
    private final List<Upgrade> allUpgradesView = LangUtils.unmodifiable(this.allUpgrades);
    private final List<Upgrade> activeUpgradesView = LangUtils.unmodifiable(this.activeUpgrades);

    /**
     * Copies references, not objects, so both managers then share the same Upgrade instances and
     * selecting or buying one shows in both. Copying from itself is rejected because reset would
     * empty the source first.
     */
    private void copyFrom(UpgradeManager other) {
        if (!assertionsDisabled && this == other) throw new AssertionError();
        reset();
        this.allUpgrades.addAll(other.allUpgrades);
        this.activeUpgrades.addAll(other.activeUpgrades);
        this.maxLevel = computeMaxLevel();
    }

    public final void reset() {
        this.activeUpgrades.clear();
        this.allUpgrades.clear();
        this.maxLevel = computeMaxLevel();
    }

    /**
     * Adds the upgrade at most once and returns false, leaving maxLevel untouched, when it is
     * already active.
     */
    private boolean activate(Upgrade upgrade) {
        if (!this.activeUpgrades.contains(upgrade)) {
            this.activeUpgrades.add(upgrade);
            this.maxLevel = computeMaxLevel();
            return true;
        }
        return false;
    }

    /**
     * Same steps as setUpgradeIds: every upgrade is deselected and the active list emptied, then
     * each id found is selected, purchased and activated once. Unknown ids are skipped and
     * duplicates are added once, so {12, 12, 99} with no 99 in the catalog leaves one active
     * upgrade. Purchased flags set by earlier calls are kept.
     */
    private void applyUpgradeIds(int[] bitmask) {
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade current = it.next();
            current.setSelected(false);
        }
        this.activeUpgrades.clear();
        // The null check runs after the reset, so with assertions off a null array leaves
        // everything deselected and then throws NullPointerException in the loop.
        if (!assertionsDisabled && bitmask == null) throw new AssertionError();
        for (int id : bitmask) {
            Upgrade upgrade = findById(id);
            if (upgrade != null) {
                upgrade.setSelected(true);
                upgrade.purchase();
                if (!this.activeUpgrades.contains(upgrade)) {
                    this.activeUpgrades.add(upgrade);
                }
            }
        }
        this.maxLevel = computeMaxLevel();
    }

    @Deprecated
    public final void setUpgradeIds(int[] bitmask) {
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade current = it.next();
            current.setSelected(false);
        }
        this.activeUpgrades.clear();
        if (!assertionsDisabled && bitmask == null) throw new AssertionError();
        for (int id : bitmask) {
            Upgrade upgrade = findById(id);
            if (upgrade != null) {
                upgrade.setSelected(true);
                upgrade.purchase();
                if (!this.activeUpgrades.contains(upgrade)) {
                    this.activeUpgrades.add(upgrade);
                }
            }
        }
        this.maxLevel = computeMaxLevel();
    }

    /**
     * Matches on getLevel, which is the info id, scanning from the end, so when two entries share
     * an id the later one in the sorted list wins. Returns null when nothing matches.
     */
    public final Upgrade findById(int id) {
        if (!assertionsDisabled && this.allUpgrades.size() <= 0) throw new AssertionError();
        for (int i = this.allUpgrades.size() - 1; i >= 0; i--) {
            Upgrade result = this.allUpgrades.get(i);
            if (result.getLevel() == id) {
                return result;
            }
        }
        return null;
    }

    /**
     * Replaces the catalog with new Upgrade objects whose flags all start false, sorted ascending
     * by level. The active list is not cleared, so anything activated earlier keeps pointing at
     * the old objects until that list is cleared.
     */
    public final void loadUpgrades(UpgradeInfo[] upgradeInfos) {
        this.allUpgrades.clear();
        this.allUpgrades.ensureCapacity(upgradeInfos.length);
        for (UpgradeInfo upgradeInfo : upgradeInfos) {
            this.allUpgrades.add(new Upgrade(upgradeInfo));
        }
        ArrayUtils2.sortBubble(this.allUpgrades, Upgrade.levelComparator);
    }

    /**
     * Highest unlock level among active upgrades, or 0 when none is active: unlock levels 2, 5 and
     * 3 give 5. Negative levels never raise the result above 0.
     */
    private int computeMaxLevel() {
        int result = 0;
        Iterator<Upgrade> it = this.activeUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade u = it.next();
            int lev = u.getUnlockLevel();
            if (lev > result) {
                result = lev;
            }
        }
        return result;
    }

    private float getNitrousDurabilityPercent() {
        return getEffectTotal(UpgradeType.NITROUS, EffectType.EFFECT_DURABILITY_PERCENT);
    }

    // Tries up to 200 random picks; returns null if none matched.
    private Upgrade findByUnlockLevel(int level) {
        Upgrade upgrade = null;
        // Matches on unlock level, not id. The picks are independent, so a matching upgrade can
        // still be missed in 200 tries.
        for (int i = 200; upgrade == null && i > 0; i--) {
            upgrade = LangUtils.randomElement(this.allUpgrades);
            if (upgrade.getUnlockLevel() != level) {
                upgrade = null;
            }
        }
        return upgrade;
    }

    private Upgrade pickAnyUpgrade() {
        Upgrade upgrade = null;
        // Keeps drawing as long as randomElement yields null.
        while (upgrade == null) {
            upgrade = LangUtils.randomElement(this.allUpgrades);
        }
        return upgrade;
    }

    public final List<Upgrade> getAllUpgradesView() {
        return this.allUpgradesView;
    }

    private List<Upgrade> getActiveUpgradesView() {
        return this.activeUpgradesView;
    }

    /**
     * Ids come out in catalog order, which is ascending level after loadUpgrades.
     */
    public final int[] getSelectedIds() {
        List<Integer> list = new ArrayList<>();
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade u = it.next();
            if (u.isSelected()) {
                list.add(Integer.valueOf(u.getLevel()));
            }
        }
        return toIntArray(list);
    }

    // One bit per upgrade, in list order, set when the upgrade is selected.
    private byte[] toBitmask() {
        // size / 8 + 1 bytes: 16 upgrades give 3 bytes, so there is always at least one byte, plus
        // a spare one when the count is a multiple of 8.
        byte[] flags = new byte[(this.allUpgrades.size() / 8) + 1];
        int bit = 0;
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade current = it.next();
            if (current.isSelected()) {
                // The result of setBitFlag is kept as flags for the following bits.
                flags = MathUtils.setBitFlag(flags, bit);
            }
            bit++;
        }
        // Runs only with assertions enabled. It checks each bit against the selection, then
        // rebuilds the active list from those bits via activate, so under -ea the active list
        // becomes exactly the selected upgrades as a side effect. The last check confirms that the
        // selection itself did not change.
        if (!assertionsDisabled) {
            int bit2 = 0;
            Iterator<Upgrade> it2 = this.allUpgrades.iterator();
            while (it2.hasNext()) {
                Upgrade checked = it2.next();
                if (!assertionsDisabled && checked.isSelected() != MathUtils.getBit(flags, bit2)) throw new AssertionError();
                bit2++;
            }
            int[] selectedIds = getSelectedIds();
            this.activeUpgrades.clear();
            bit = 0;
            for (Upgrade upgrade : this.allUpgrades) {
                if (MathUtils.getBit(flags, bit)) {
                    activate(upgrade);
                }
                bit++;
            }
            if (!assertionsDisabled && !Arrays.equals(selectedIds, getSelectedIds())) {
                throw new AssertionError();
            }
        }
        return flags;
    }

    /**
     * Sets no selection itself: it asserts that the bits already match the selection, then
     * rebuilds the active list from the bits. maxLevel is updated only through activate, and the
     * method always returns true.
     */
    private boolean applyBitmask(byte[] bitmask) {
        int bit = 0;
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade u = it.next();
            if (!assertionsDisabled && u.isSelected() != MathUtils.getBit(bitmask, bit)) throw new AssertionError();
            bit++;
        }
        int[] selectedIds = getSelectedIds();
        this.activeUpgrades.clear();
        bit = 0;
        for (Upgrade upgrade : this.allUpgrades) {
            if (MathUtils.getBit(bitmask, bit)) {
                activate(upgrade);
            }
            bit++;
        }
        if (!assertionsDisabled && !Arrays.equals(selectedIds, getSelectedIds())) {
            throw new AssertionError();
        }
        return true;
    }

    public final int[] getPurchasedIds() {
        List<Integer> list = new ArrayList<>();
        Iterator<Upgrade> it = this.allUpgrades.iterator();
        while (it.hasNext()) {
            Upgrade u = it.next();
            if (u.isPurchased()) {
                list.add(Integer.valueOf(u.getLevel()));
            }
        }
        return toIntArray(list);
    }

    private static int[] toIntArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).intValue();
        }
        return result;
    }

    @Deprecated
    private void clearActive() {
        this.activeUpgrades.clear();
        this.maxLevel = computeMaxLevel();
    }

    /**
     * maxLevel is recomputed only when something was actually removed.
     */
    private boolean removeActive(Upgrade upgrade) {
        boolean result = this.activeUpgrades.remove(upgrade);
        if (result) {
            this.maxLevel = computeMaxLevel();
        }
        return result;
    }

    /**
     * Marks each id as purchased without selecting or activating it. An unknown id fails the
     * assertion, or with assertions off throws NullPointerException at purchase after the earlier
     * ids were already bought.
     */
    public final void purchaseIds(int[] ids) {
        if (!assertionsDisabled && ids == null) {
            throw new AssertionError();
        }
        for (int id : ids) {
            Upgrade upgrade = findById(id);
            if (!assertionsDisabled && upgrade == null) {
                throw new AssertionError();
            }
            upgrade.purchase();
        }
    }

    /**
     * Folds accumulateEffect over the active upgrades starting from 0, so an empty active list
     * gives 0.
     */
    public final int getEffectTotal(UpgradeType upgradeType, EffectType effectType) {
        int total = 0;
        for (Upgrade upgrade : this.activeUpgrades) {
            total = accumulateEffect(upgradeType, effectType, upgrade, total);
        }
        return total;
    }

    // Cases are UpgradeType and EffectType ordinals.
    private static int accumulateEffect(UpgradeType upgradeType, EffectType effectType, Upgrade upgrade, int total) {
        // Upgrades of another category leave the total unchanged, including ones whose damping
        // value maps to no type. Most pairs add one Upgrade getter, but the nitrous-use pair keeps
        // a maximum instead, so use effects 4 and 7 give 7, not 11.
        if (upgradeType != UpgradeType.getUpgradeType(upgrade.getInfo())) {
            return total;
        }
        // Each case picks which raw value counts for each effect. For example, TIRES (5) reads
        // getTorqueEffect for grip percent and getDurationEffect for durability percent, and pairs
        // not listed add nothing.
        switch (upgradeType.ordinal()) {
            case 0:
            case 1:
                switch (effectType.ordinal()) {
                    case 3:
                        return upgrade.getTorqueEffect() + total;
                    case 4:
                        return upgrade.getDurabilityEffect() + total;
                    default:
                        return total;
                }
            case 2:
                switch (effectType.ordinal()) {
                    case 4:
                        return upgrade.getDurationEffect() + total;
                    case 5:
                        return upgrade.getTorqueEffect() + total;
                    default:
                        return total;
                }
            case 3:
                switch (effectType.ordinal()) {
                    case 0:
                        return upgrade.getDurationEffect() + total;
                    case 3:
                        return upgrade.getTorqueEffect() + total;
                    case 4:
                        return upgrade.getDurabilityEffect() + total;
                    case 6:
                        return MathUtils.max(total, upgrade.getUseEffect());
                    default:
                        return total;
                }
            case 4:
                switch (effectType.ordinal()) {
                    case 1:
                        return upgrade.getTorqueEffect() + total;
                    case 4:
                        return upgrade.getDurationEffect() + total;
                    default:
                        return total;
                }
            case 5:
                switch (effectType.ordinal()) {
                    case 2:
                        return upgrade.getTorqueEffect() + total;
                    case 4:
                        return upgrade.getDurationEffect() + total;
                    default:
                        return total;
                }
            case 6:
                switch (effectType.ordinal()) {
                    case 1:
                        return upgrade.getDurationEffect() + total;
                    case 3:
                        return upgrade.getTorqueEffect() + total;
                    case 4:
                        return upgrade.getDurabilityEffect() + total;
                    default:
                        return total;
                }
            default:
                return total;
        }
    }

    /**
     * Returns the cached value. Under -ea it is compared with a fresh computation, so a missed
     * recompute after changing the active list fails here.
     */
    public final int getMaxLevel() {
        if (!assertionsDisabled && this.maxLevel != computeMaxLevel()) {
            throw new AssertionError(" upgradeMaxLevel should be updated ");
        }
        return this.maxLevel;
    }

    /**
     * accumulateEffect switches on these ordinals, so reordering or inserting constants changes
     * which upgrade values feed each effect.
     */
    public static enum EffectType {
        EFFECT_NITRO_DURATION,
        EFFECT_WEIGHT,
        EFFECT_GRIP_PERCENT,
        EFFECT_TORQUE_PERCENT,
        EFFECT_DURABILITY_PERCENT,
        EFFECT_SHIFT_TIME,
        EFFECT_NITRO_USE
    }
}
