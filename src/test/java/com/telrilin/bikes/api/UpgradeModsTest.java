/*
 * Exercises installing upgrade parts and mods on the player's bike, and buying a mods pack,
 * through helpers that repeat what the screens do. installPart and installMod spend the cost first
 * and return false with nothing changed when the player cannot pay. On success they change the
 * part and then fire a notice from the UpgradeApi service. pay sets the resources to exactly one
 * cost, so an install right after it leaves zero credits. The tests check race time, the mod
 * inventory, notices and state after restart.
 */
package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeProducer;

import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade.UpgradeState;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.model.bank.ModsBankItem.ModsPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Upgrade parts and install mods on them, through the service and model calls the upgrade screen
 * (UpgradeScreen) and its mods popup (UpgradeInfoPanel, UpgradeModsScreen) make.
 */
public class UpgradeModsTest extends GameTestBase {

	/** What UpgradeScreen does on the install button. */
	static boolean installPart(BikeSetup bike, Upgrade part) {
		// The spend is checked before the unlock, so a failed spend leaves both the part and the
		// resources untouched. TrophiesTest calls this helper too.
		if (!player().spendResource(UpgradeApi.getInstallCost(bike, part))) {
			return false;
		}
		UpgradeManager2.getInstance().unlock(bike, part);
		GameApp.getService(UpgradeApi.class).fireNotice(UpgradeApi.UPGRADE_CHANGED_NOTICE, bike, part);
		return true;
	}

	/** What UpgradeInfoPanel does with the mod chosen in the mods popup. */
	private static boolean installMod(BikeSetup bike, Upgrade part, Upgrade2 mod) {
		// The price depends on the mod's rarity as well as the part, so a cheaper rarity's payment
		// does not cover a dearer mod.
		if (!player().spendResource(UpgradeApi.getInstallCostByRarity(bike, part, mod.rarity))) {
			return false;
		}
		// A part that already holds a real mod returns it to the inventory before the swap. NONE
		// marks an empty slot, and nothing is returned for it.
		if (part.modifier.rarity != ModifierRarity.NONE) {
			player().returnMod(part.modifier);
		}
		part.modifier = mod;
		// This takes the new mod out of the inventory. After a swap only the replaced mod is left
		// there, as the last test asserts.
		player().takeMod(mod);
		GameApp.getService(UpgradeApi.class).fireNotice(UpgradeApi.MOD_INSTALLED, bike, part, mod);
		return true;
	}

	private static Upgrade engine(BikeSetup bike) {
		// The first child under the engine root, that is, the first-level engine part.
		return bike.getUpgrade(UpgradeType.ENGINE).children[0];
	}

	static void pay(ResourceValue cost) {
		// Resetting first makes the balance the cost itself, rather than the cost plus any
		// leftover.
		player().resetResources();
		player().addResource(cost);
	}

	@Test
	public void modIsInstalledOnAnUpgradedPartAndKeptAfterRestart() {
		PlayerApi player = player();
		BikeSetup bike = player.getPlayerBike();
		Upgrade engine = engine(bike);
		// Quarter-distance race time is the measure. Lower is faster, and each step, first the
		// part and then the mod, must lower it.
		int stock = RaceTimeCalculator.calculateBikeTime(bike, Distance.QUARTER.value);
		pay(UpgradeApi.getInstallCost(bike, engine));
		assertTrue(installPart(bike, engine));
		assertSame(UpgradeState.ACTIVE, engine.state);
		int upgraded = RaceTimeCalculator.calculateBikeTime(bike, Distance.QUARTER.value);
		assertTrue(upgraded + " < " + stock, upgraded < stock);

		player.addMod(new Upgrade2(ModifierRarity.RACE, UpgradeType.ENGINE, engine.info.slot));
		// A TIRES mod with the same slot gives the type filter something to exclude, so only the
		// engine mod is offered.
		player.addMod(new Upgrade2(ModifierRarity.RACE, UpgradeType.TIRES, engine.info.slot));
		// the popup offers the mods of the part's type and level
		List<Upgrade2> offered = player.getModsOfType(engine.info.slot, UpgradeType.ENGINE);
		assertEquals(1, offered.size());
		pay(UpgradeApi.getInstallCostByRarity(bike, engine, ModifierRarity.RACE));
		assertTrue(installMod(bike, engine, offered.get(0)));
		// Zero credits left shows the full rarity price was charged.
		assertEquals(0, player.getResource(ResourceType.CREDITS));
		assertTrue(player.getModsOfType(engine.info.slot, UpgradeType.ENGINE).isEmpty());
		int modded = RaceTimeCalculator.calculateBikeTime(bike, Distance.QUARTER.value);
		assertTrue(modded + " < " + upgraded, modded < upgraded);

		restart();
		bike = player().getPlayerBike();
		assertSame(UpgradeState.ACTIVE, engine(bike).state);
		assertEquals(offered.get(0), engine(bike).modifier);
		assertEquals(1, player().getMods().size());
		// After restart the bike is read fresh. The mod must compare equal to the installed one,
		// and the tires mod is the one left in the inventory.
		assertEquals(modded, RaceTimeCalculator.calculateBikeTime(bike, Distance.QUARTER.value));
	}

	@Test
	public void aModsPackBoughtForCreditsBringsThreeModsOfTheBikesLevel() {
		int level = player().getPlayerBike().computeLevel();
		ModsBankItem item = new ModsBankItem(ModsPack.PACK_MODS_1, level);
		player().resetResources();
		// One credit short of the price, so deliver must add no mods.
		player().addResourceAmount(ResourceType.CREDITS, item.price.amount.getValue() - 1);
		item.deliver();
		assertTrue(player().getMods().isEmpty());

		// The last credit makes the balance exactly the price. After delivery it is zero, and
		// MODS_IN_PACK street mods at the bike's level have arrived.
		player().addResourceAmount(ResourceType.CREDITS, 1);
		item.deliver();
		assertEquals(0, player().getResource(ResourceType.CREDITS));
		assertEquals(PlayerApi.MODS_IN_PACK, player().getMods().size());
		for (Upgrade2 mod : player().getMods()) {
			assertSame(ModifierRarity.STREET, mod.rarity);
			assertEquals(level, mod.level);
		}
	}

	@Test
	public void aBikeFromTheDealerHasItsFirstLevelPartsToInstallAndTheRestLocked() {
		// Credits equal to model 1's price are added on top of the current balance, so the
		// purchase can succeed.
		player().addResourceAmount(ResourceType.CREDITS, model(1).creditsPrice.getValue());
		assertTrue(player().buyBike(new BikeSetup(model(1))));
		BikeSetup bike = player().getPlayerBike();
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade first = bike.getUpgrade(type).children[0];
			// Each type's first-level part is open to install, and every part directly under it is
			// locked.
			assertSame(type.name(), UpgradeState.UNLOCKED, first.state);
			for (Upgrade next : first.children) {
				assertSame(UpgradeState.LOCKED, next.state);
			}
		}
	}

	@Test
	public void aModPaidAtItsRarityAndASwappedModGoesBackToTheInventory() {
		BikeSetup bike = player().getPlayerBike();
		Upgrade engine = engine(bike);
		pay(UpgradeApi.getInstallCost(bike, engine));
		installPart(bike, engine);
		Upgrade2 street = new Upgrade2(ModifierRarity.STREET, UpgradeType.ENGINE, engine.info.slot);
		Upgrade2 race = new Upgrade2(ModifierRarity.RACE, UpgradeType.ENGINE, engine.info.slot);
		player().addMod(street);
		player().addMod(race);
		final List<Object> announced = new ArrayList<Object>();
		NoticeProducer.consumeEventsFor(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				// what the upgrade screen refreshes on
				if (notice.matchesId(UpgradeApi.UPGRADE_CHANGED_NOTICE)) {
					announced.add(notice.getArg(2));
				}
			}
		}, UpgradeApi.class);

		// the price of a street mod does not pay for a race mod
		ResourceValue streetCost = UpgradeApi.getInstallCostByRarity(bike, engine, ModifierRarity.STREET);
		// The street price must be strictly below the race price. Otherwise paying the street
		// price could cover the race mod.
		assertTrue(streetCost.amount.getValue() < UpgradeApi.getInstallCostByRarity(bike, engine, ModifierRarity.RACE).amount.getValue());
		pay(streetCost);
		// The failed attempt leaves the slot empty and both mods still in the inventory.
		assertFalse(installMod(bike, engine, race));
		assertSame(ModifierRarity.NONE, engine.modifier.rarity);
		assertEquals(2, player().getMods().size());

		// Nothing was spent on the failed attempt, so the balance still equals the street price
		// and the street mod installs.
		assertTrue(installMod(bike, engine, street));
		pay(UpgradeApi.getInstallCostByRarity(bike, engine, ModifierRarity.RACE));
		// Race replaces street, which goes back to the inventory. The notices are then street
		// followed by race.
		assertTrue(installMod(bike, engine, race));
		assertSame(race, engine.modifier);
		assertEquals(Collections.singletonList(street), player().getMods());
		assertEquals(java.util.Arrays.asList(street, race), announced);
	}
}
