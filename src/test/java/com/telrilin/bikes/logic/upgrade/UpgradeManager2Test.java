/*
 * Gives a test bike one part tree per upgrade type and drives the shared UpgradeManager2 against a
 * BikeSetup built from that bike. Each test calls unlockRoots first, then reaches level 1 and
 * level 2 through children[0], since every node has a single child. It then checks the setup's
 * computed level, the state of each level and, for the engine, that the race gets shorter. All
 * changes are made to the setup, which each test builds fresh.
 */
package com.telrilin.bikes.logic.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.ModSlot;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.Upgrade.UpgradeState;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

import org.junit.Test;

/**
 * Upgrading parts along each part's tree, as the upgrade screen and the AI opponents do.
 */
public class UpgradeManager2Test {

    /**
     * Builds a tree node; a torquePercent of 0 leaves mods unset, and any other value adds one
     * TORQUE_COEF PERCENT modifier of that size.
     */
    private static PartNode part(int id, int slot, int torquePercent, PartNode... children) {
        PartNode node = PartNode.create();
        node.partId = id;
        node.slot = slot;
        node.children = children;
        if (torquePercent != 0) {
            ModSlot mod = ModSlot.create();
            mod.setType(ModType.TORQUE_COEF);
            mod.setAction(ModAction.PERCENT);
            mod.value = new cm.common.util.impl.ProtectedInt(torquePercent);
            node.mods = new ModSlot[] {mod};
        }
        return node;
    }

    /**
     * Each part type has a stock root and two levels; only the engine levels add torque.
     */
    static BikeModel bike() {
        BikeModel bike = BikeModel.create("Test 600");
        bike.level = 0;
        bike.body.mass = new MixedInt(200);
        bike.body.primaryRatio = 1.6f;
        bike.body.frontSprocket = 15;
        bike.body.rearSprocket = 45;
        bike.body.swingArm = 1400;
        bike.body.shiftTime = 100;
        bike.body.tireRadius = 1.0f;
        bike.body.engineEfficiency = 1f;
        bike.body.dragCoefficient = 0.5f;
        bike.body.frontalArea = 0.6f;
        bike.body.transmissionEfficiency = 0.9f;
        bike.body.wheelDiameter = 600;
        bike.body.wheelbase = new Point2I(700, 600);
        bike.body.transmissionValues = new float[] {2.8f, 2.0f, 1.6f, 1.35f, 1.2f, 1.1f};
        bike.body.powerCurve = new Point2I[] {new Point2I(1000, 20), new Point2I(4000, 50), new Point2I(8000, 70),
            new Point2I(11000, 65), new Point2I(12000, 55)};
        // Parts follow the order of UpgradeType.values(), with ids of type id times 100 plus the
        // depth: a type with id 3 gets 300 for the root, then 301 in slot 1, then 302 in slot 2.
        // Only the engine's 301-style and 302-style nodes carry torque, 10 and 25 percent.
        UpgradeType[] types = UpgradeType.values();
        bike.parts = new PartNode[types.length];
        for (int i = 0; i < types.length; i++) {
            int id = types[i].id * 100;
            boolean engine = types[i] == UpgradeType.ENGINE;
            bike.parts[i] = part(id, 0, 0, part(id + 1, 1, engine ? 10 : 0, part(id + 2, 2, engine ? 25 : 0)));
        }
        return bike;
    }

    @Test
    public void upgradedEngineRaisesTheLevelAndShortensTheRace() {
        BikeSetup setup = new BikeSetup(bike());
        // One shared manager instance serves both tests.
        UpgradeManager2 manager = UpgradeManager2.getInstance();
        // The stock roots are opened before any level is unlocked; both tests keep this order.
        UpgradeManager2.unlockRoots(setup);
        // The stock time is taken before any engine level, to compare against after the upgrades.
        int stock = RaceTimeCalculator.calculateBikeTime(setup, 402);

        Upgrade level1 = setup.getUpgrade(UpgradeType.ENGINE).children[0];
        Upgrade level2 = level1.children[0];
        manager.unlock(setup, level1);
        manager.unlock(setup, level2);

        // Two installed engine levels give level 2, and getMaxLevel agrees.
        assertEquals(2, setup.computeLevel());
        assertEquals(2, manager.getMaxLevel(setup));
        int upgraded = RaceTimeCalculator.calculateBikeTime(setup, 402);
        assertTrue(upgraded + " < " + stock, upgraded < stock);
    }

    @Test
    public void lockedLevelCannotBeInstalledAndLevelsSwitchOffAndOn() {
        BikeSetup setup = new BikeSetup(bike());
        UpgradeManager2 manager = UpgradeManager2.getInstance();
        UpgradeManager2.unlockRoots(setup);
        Upgrade level1 = setup.getUpgrade(UpgradeType.ENGINE).children[0];
        Upgrade level2 = level1.children[0];

        // level 2 stays locked until level 1 is installed
        manager.unlock(setup, level2);
        // Unlocking level 2 while level 1 is still locked changes nothing: the state stays LOCKED
        // and the level stays 0.
        assertSame(UpgradeState.LOCKED, level2.state);
        assertEquals(0, setup.computeLevel());

        manager.unlock(setup, level1);
        manager.unlock(setup, level2);
        // switching level 2 off leaves level 1 on; switching it on again restores the level
        manager.deactivate(setup, level2);
        assertSame(UpgradeState.ACTIVE, level1.state);
        assertSame(UpgradeState.INACTIVE, level2.state);
        assertEquals(1, setup.computeLevel());
        manager.activate(setup, level2);
        assertEquals(2, setup.computeLevel());
    }
}
