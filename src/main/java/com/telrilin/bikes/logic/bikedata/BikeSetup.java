/*
 * Holds one owned or edited instance of a BikeModel: a name, a base level and a pending level, one
 * Upgrade per model part, and BikeStats taken from the model body. Levels are not stored here.
 * computeLevel and toString ask the UpgradeManager2 singleton on every call. The copy constructor
 * gives a new upgrade array and new stats but shares the model and the Upgrade objects.
 */
package com.telrilin.bikes.logic.bikedata;

import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

public class BikeSetup {
    public BikeModel model;
    private String name;
    private int baseLevel;
    public long timestamp;
    /**
     * Starts at -1 and changes only through setPendingLevel or the copy constructor.
     */
    private int pendingLevel = -1;
    public Upgrade[] upgrades;
    public BikeStats stats;

    public BikeSetup() {
    }

    public BikeSetup(BikeSetup bikeSetup) {
        // The model is shared, not copied, and timestamp is not copied, so it stays 0 in the new
        // setup.
        this.model = bikeSetup.model;
        this.name = bikeSetup.name;
        this.baseLevel = bikeSetup.baseLevel;
        this.pendingLevel = bikeSetup.pendingLevel;
        // The array is new but its Upgrade objects are the same ones, so changing an upgrade
        // affects both setups.
        this.upgrades = new Upgrade[bikeSetup.upgrades.length];
        for (int i = 0; i < this.upgrades.length; i++) {
            this.upgrades[i] = bikeSetup.upgrades[i];
        }
        this.stats = new BikeStats(bikeSetup.stats);
    }

    public BikeSetup(BikeModel bikeModel) {
        this.model = bikeModel;
        this.name = bikeModel.name;
        // The base color starts at the model's paint color (RGBA8888).
        this.baseLevel = bikeModel.layout.color;
        this.pendingLevel = -1;
        this.upgrades = new Upgrade[bikeModel.parts.length];
        for (int i = 0; i < this.upgrades.length; i++) {
            // Upgrade i wraps part i, and getUpgrade relies on this index match.
            this.upgrades[i] = new Upgrade(null, bikeModel.parts[i]);
        }
        // These stats hold the body's gear array itself, so a change to stats.curve changes the
        // model body too.
        this.stats = new BikeStats(bikeModel.body);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int computeLevel() {
        // The value is recomputed on each call and never cached.
        return UpgradeManager2.getInstance().getMaxActiveValue(this);
    }

    public final int getBaseLevel() {
        return this.baseLevel;
    }

    public final void setBaseLevel(int baseLevel) {
        this.baseLevel = baseLevel;
    }

    public final void setPendingLevel(int pendingLevel) {
        this.pendingLevel = pendingLevel;
    }

    public final int getPendingLevel() {
        return this.pendingLevel;
    }

    @Override
    public String toString() {
        return String.format("%s; level:%d", this.model.name, UpgradeManager2.getInstance().getMaxActiveValue(this));
    }

    public final Upgrade getUpgrade(UpgradeType upgradeType) {
        // Needs the model's parts in UpgradeType order, with more parts than the ordinal;
        // otherwise this throws ArrayIndexOutOfBoundsException.
        return this.upgrades[upgradeType.ordinal()];
    }
}
