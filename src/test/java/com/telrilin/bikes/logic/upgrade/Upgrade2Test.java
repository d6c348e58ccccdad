/*
 * Builds level-2 upgrades of several rarities and types and checks the first modifier each one
 * carries. At the same level, a STREET engine upgrade raises TORQUE_COEF by 1 and a RACE one by 2.
 * A RACE weight upgrade gives WEIGHT -2, which lowers the stat.
 */
package com.telrilin.bikes.logic.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class Upgrade2Test {

    @Test
    public void rarerModsChangeTheStatMore() {
        UpgradeMod street = new Upgrade2(ModifierRarity.STREET, UpgradeType.ENGINE, 2).mods.get(0);
        UpgradeMod race = new Upgrade2(ModifierRarity.RACE, UpgradeType.ENGINE, 2).mods.get(0);
        assertSame(ModType.TORQUE_COEF, street.type);
        assertEquals(1, street.value.getValue());
        assertEquals(2, race.value.getValue());

        UpgradeMod lighter = new Upgrade2(ModifierRarity.RACE, UpgradeType.WEIGHT, 2).mods.get(0);
        assertSame(ModType.WEIGHT, lighter.type);
        assertEquals(-2, lighter.value.getValue());
    }
}
