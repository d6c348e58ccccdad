/*
 * Shows three stat bars for a bike on a patched background and compares them with a previewed
 * upgrade. refresh takes the linked bike's non-full upgrades, gathers their mods into an empty
 * list and builds an UpgradeStats for the bike model. layoutBars then pushes those stats and
 * deltas into the bars and stacks the bars in a centred column. applyUpgrade reuses that same
 * UpgradeStats and overwrites only its deltas, so refresh must have run for the current bike
 * before any preview.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.ui.components.UnitConverter;
import com.telrilin.bikes.ui.components.upgrades.UpgradeStats;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Power, weight and traction bars for the linked bike. refresh recomputes the stats from the bike's
 * non-full upgrades, and applyUpgrade overlays preview deltas.
 */
public final class UpgradeStatsPanel
        extends LinkModelGroup<BikeSetup>
{
    /**
     * Hidden 380x210 cell that sets the panel's dimensions.
     */
    private CCell frame = ActorBuilder.add(this, new CCell())
            .sizeInt(380, 210)
            .color(-16777184)
            .hide()
            .copyDimension()
            .done();

    private Image background=ActorBuilder.add(this, Region.controls.stats_bg_PATCH)
            .sizeInt(380, 210)
            .done();

    /**
     * Built with the raw range 15000–300000; layoutBars replaces the range on every layout with
     * converted values.
     */
    private ValueProgressBar powerBar = ActorBuilder.add(this, new ValueProgressBar(LocalizationManager.translate((short) 8),
            UnitConverter.getPowerUnit(), 15000, 300000))
            .done();

    private ValueProgressBar speedBar=ActorBuilder.add(this, new ValueProgressBar(LocalizationManager.translate((short) 9), UnitConverter.getSpeedUnit(), 100, 300))
            .done();

    private ValueProgressBar weightBar = ActorBuilder.add(this, new ValueProgressBar(LocalizationManager.translate((short) 10)))
            .done();

    private UpgradeStats upgradeStats;

    /**
     * Raw bar bounds. The first two pairs pass through UnitConverter in layoutBars, while the
     * third pair is used as is.
     */
    private final int firstMin=15000;

    private final int firstMax=300000;

    private final int secondMin=100;

    private final int secondMax=300;

    private final int thirdMin=400;

    private final int thirdMax=3000;

    public UpgradeStatsPanel() {
        ActorHelper.setVisible(true, background);
    }

    /**
     * Each call sets all five properties (range, suffix, value, inversion, delta), so a bar keeps
     * nothing from an earlier bike.
     */
    private static void setBar(ValueProgressBar bar, float min, float max, float used, float delta, String unit, boolean invertedLogic) {
        bar.setRange(min, max);
        bar.setSuffix(unit);
        bar.setValue(used);
        bar.setInverted(invertedLogic);
        bar.setDelta(delta);
    }
    public void setBike(BikeSetup bike){
        super.link(bike);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Only upgrades reported as not full contribute; the mods list starts empty and is filled
        // by collectMods.
        List<Upgrade> upgrades = UpgradeManager2.getInstance().getNonFullUpgrades(model);
        List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
        UpgradeManager2.getInstance().collectMods(upgrades, mods);
        // Replaces the previous stats object, which also discards any preview deltas written by
        // applyUpgrade.
        upgradeStats = new UpgradeStats(model.model, mods);

        layoutBars();
    }

    private void layoutBars() {
        // powerBar receives secondStat and secondDelta in power units. speedBar receives firstStat
        // and firstDelta, with its range converted by convertWeight and shown inverted. weightBar
        // uses the raw 400–3000 range with no suffix.
        setBar(powerBar, UnitConverter.convertPower(firstMin), UnitConverter.convertPower(firstMax), upgradeStats.secondStat, upgradeStats.secondDelta, UnitConverter.getPowerUnit(), false);
        setBar(speedBar, UnitConverter.convertWeight(secondMin), UnitConverter.convertWeight(secondMax), upgradeStats.firstStat, upgradeStats.firstDelta, UnitConverter.getSpeedUnit(), true);
        setBar(weightBar, thirdMin, thirdMax, upgradeStats.thirdStat, upgradeStats.thirdDelta, "", false);
        // Stacks the bars in array order (weight, speed, power) within the background's height,
        // centred on its horizontal midpoint.
        CreateHelper.layoutColumnCentered(background.getWidth()/2, 5, 5, background.getHeight(), new Actor[]{weightBar, speedBar, powerBar});
    }

    public void applyUpgrade(Upgrade upgrade) {
        // previews the stat deltas of the bike with this upgrade without applying it
        List<Upgrade> upgrades = UpgradeManager2.getInstance().getActiveUpgrades(model);
        List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
        UpgradeManager2.getInstance().collectMods(upgrades, mods);
        List<ModAdjustment> newMods = new ArrayList<ModAdjustment>();
        // The previewed upgrade's chain comes first, followed by every active upgrade of a
        // different type. Active upgrades of the same type are dropped, so the chain takes their
        // place. For example, with active engine level 2 and tires level 1, previewing engine
        // level 3 gives engine 3 (plus its non-first-level parents) followed by tires 1.
        List<Upgrade> upgradeList = chainOf(upgrade);
        for (Upgrade up : upgrades) {
            if (up.type != upgrade.type) {
                upgradeList.add(up);
            }
        }
        UpgradeManager2.getInstance().collectMods(upgradeList, newMods);
        UpgradeStats stats = upgradeStats;
        BikeModel bikeModel = model.model;
        // Each delta is the recomputed value minus the stored stat. For example, a stat of 180 and
        // a recomputed weight of 186.4 round to 186, giving a delta of 6.
        stats.firstDelta = Math.round(UnitConverter.convertWeight(RaceCalculations.getWeight(bikeModel, newMods))) - stats.firstStat;
        stats.secondDelta = Math.round(UnitConverter.convertPower(RaceCalculations.getMaxWheelSpeed(bikeModel, newMods))) - stats.secondStat;
        // The int cast truncates toward zero instead of rounding, so 1234.9 becomes 1234.
        stats.thirdDelta = ((int) RaceCalculations.getMaxTractionForce(bikeModel, newMods)) - stats.thirdStat;

        // Redraws using the stats from the last refresh together with the new deltas.
        layoutBars();
    }

    private static List<Upgrade> chainOf(Upgrade upgrade) {
        List<Upgrade> upgradeList = new ArrayList<Upgrade>();
        collectChain(upgradeList, upgrade);
        return upgradeList;
    }

    // adds the upgrade and its parents, stopping before a first-level parent
    private static void collectChain(List<Upgrade> into, Upgrade upgrade) {
        into.add(upgrade);
        // The upgrade itself is always added, even when it is first-level itself. For a chain
        // C→B→A where A is first-level, the list is [C, B]; an upgrade without a parent gives just
        // [upgrade].
        if (upgrade.parent == null || upgrade.parent.isFirstLevel()) {
            return;
        }
        collectChain(into, upgrade.parent);
    }
}
