/*
 * Builds a tree of upgrades mirroring a PartNode tree: each node keeps its parent, wraps every
 * child node recursively and turns each of its mods into an UpgradeMod. Nodes start LOCKED with a
 * fresh Upgrade2 modifier.
 */
package com.telrilin.bikes.logic.upgrade;

import com.telrilin.bikes.logic.bikedata.PartNode;

public class Upgrade {
    public Upgrade parent;
    public UpgradeType type;
    public PartNode info;
    public Upgrade[] children;
    public UpgradeMod[] params;

    public Upgrade2 modifier;
    public enum UpgradeState {
        LOCKED, UNLOCKED, INACTIVE, ACTIVE
    }
    public UpgradeState state = UpgradeState.LOCKED;

    /**
     * Leaves info null, so isFirstLevel and toString need it set before use.
     */
    public Upgrade() { }

    public Upgrade(Upgrade parent, PartNode info) {
        this.parent = parent;
        // Derived from the part id divided by 100, e.g. 702 gives WHEELS; ids matching no type
        // give null.
        type = UpgradeType.get(info.partId);
        this.info = info;
        children = new Upgrade[info.children.length];
        for (int index = 0; index < children.length; index++) {
            children[index] = new Upgrade(this, info.children[index]);
        }
        params = new UpgradeMod[info.mods.length];
        for (int index = 0; index < info.mods.length; index++) {
            params[index] = new UpgradeMod(info.mods[index]);
        }
        modifier = new Upgrade2();
    }

    public Upgrade(PartNode info) {
        this(null, info);
    }

    /** get if the part has id like *01 */
    public final boolean isFirstLevel() {
        // For example, part 701 gives true, while 702 or 710 gives false.
        return info.partId % 100 == 1;
    }

    @Override
    public String toString() {
        return "id:" + info.partId + "; type:" + type + "; modifier:" + modifier + "; lvl:" + info.slot + "; params:" + params.length + "; state:" + state;
    }
}
