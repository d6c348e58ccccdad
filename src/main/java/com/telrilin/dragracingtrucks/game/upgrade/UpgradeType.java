/*
 * Names the seven upgrade categories, with each category id equal to its ordinal, so reordering
 * the constants remaps ids. getUpgradeType reads an UpgradeInfo's damping value and returns null
 * for values outside 0 to 6.
 */
package com.telrilin.dragracingtrucks.game.upgrade;

import com.telrilin.dragracingtrucks.UpgradeInfo;

public enum UpgradeType {
    ENGINE,
    INDUCTION,
    GEARBOX,
    NITROUS,
    WEIGHT,
    TIRES,
    EXHAUST;

    public final int getCategoryId() {
        return ordinal();
    }

    public static UpgradeType getTypeById(int id) {
        for (UpgradeType type : values()) {
            if (type.getCategoryId() == id) {
                return type;
            }
        }
        return null;
    }

    public static UpgradeType getUpgradeType(UpgradeInfo upgradeInfo) {
        return getTypeById(upgradeInfo.getDamping());
    }
}
