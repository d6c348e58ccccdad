/*
 * Wraps one UpgradeInfo record and adds the mutable purchase, selection, enablement and state
 * flags that a manager toggles. Every numeric getter reads straight through to the info, so the
 * same info values back the level, unlock, effect, bonus and category queries.
 */
package com.telrilin.dragracingtrucks.game.upgrade;

import com.telrilin.dragracingtrucks.UpgradeInfo;
import com.telrilin.dragracingtrucks.model.UpgradeState;

import java.util.Comparator;

public final class Upgrade {

    /**
     * Raw Comparator: both arguments are cast to Upgrade, so any other object throws
     * ClassCastException. The order is ascending by getLevel, which is the info id.
     */
    public static final Comparator<Upgrade> levelComparator = new Comparator() {
        @Override
        public final int compare(Object lhs, Object rhs) {
            Upgrade x1 = (Upgrade) lhs;
            Upgrade x2 = (Upgrade) rhs;
            return compareByLevel(x1, x2);
        }

        private static int compareByLevel(Upgrade x1, Upgrade x2) {
            int level1 = x1.getLevel();
            int level2 = x2.getLevel();
            return level1 - level2;
        }
    };

    private final UpgradeInfo info;
    private boolean purchased;
    private boolean selected;
    private boolean enabled;
    private UpgradeState state;

    public final UpgradeInfo getInfo() {
        return this.info;
    }

    public Upgrade(UpgradeInfo info) {
        this.info = info;
    }

    public final int getLevel() {
        return this.info.getId();
    }

    public final int getSubLevel() {
        // Tens digit of the id: 1234 / 10 is 123, and 123 % 10 is 3.
        return this.info.getId() / 10 % 10;
    }

    public final int getUnlockLevel() {
        return this.info.getRank();
    }

    private String getName() {
        return this.info.getTypeLabel();
    }

    public final int getTorqueEffect() {
        return this.info.getPower();
    }

    public final int getDurationEffect() {
        return this.info.getWeight();
    }

    public final int getDurabilityEffect() {
        return this.info.getGrip();
    }

    public final int getUseEffect() {
        return this.info.getDurability();
    }

    public final int getBonusValue() {
        return this.info.getLevel();
    }

    private UpgradeState getState() {
        return this.state;
    }

    public final int getCategoryId() {
        return this.info.getDamping();
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isPurchased() {
        return this.purchased;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    /**
     * state starts null and is only set by purchase or setState, so a fresh upgrade reports not
     * locked.
     */
    private boolean isLocked() {
        return this.state == UpgradeState.LOCKED;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets both flags together, and nothing in this class clears purchased again, so a purchase
     * lasts for the life of this object.
     */
    public final void purchase() {
        this.purchased = true;
        this.state = UpgradeState.PURCHASED;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void setState(UpgradeState state) {
        this.state = state;
    }

    public static enum UpgradeLevels {
        LEVEL_0,
        LEVEL_1,
        LEVEL_2,
        LEVEL_3,
        LEVEL_4,
        LEVEL_5,
        LEVEL_6
    }
}
