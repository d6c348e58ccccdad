/*
 * Changes the states of a BikeSetup's upgrade trees, one per UpgradeType, and reads data back out
 * of them. Every state change goes through setState, which finds the matching node in
 * bikeSetup.upgrades by type and partId. Activating a node first deactivates the active chain of
 * its type, then marks the node and all its ancestors ACTIVE. Unlocking also opens the node's
 * children. The query methods walk the trees to collect active or unlocked nodes, slot levels and
 * the ModAdjustment entries built from them.
 */
package com.telrilin.bikes.logic.upgrade;

import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.Upgrade.UpgradeState;
import com.telrilin.dragracingtrucks.game.RaceCalculations;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeManager2 {
	/**
	 * Eagerly created shared instance; the class holds no other state and only works on the setups
	 * passed in.
	 */
	private static UpgradeManager2 instance = new UpgradeManager2();

	private UpgradeManager2() {
	}

	public static UpgradeManager2 getInstance() {
		return instance;
	}

	
	/**
	 * Acts only on an UNLOCKED upgrade: it becomes active with its ancestors, then each direct
	 * child becomes UNLOCKED while grandchildren keep their state. Any other state makes this a
	 * no-op.
	 */
	public final void unlock(BikeSetup bikeSetup, Upgrade upgrade) {
		if (upgrade.state == UpgradeState.UNLOCKED) {
			activate(bikeSetup, upgrade);

			for (Upgrade child : upgrade.children) {
				setState(bikeSetup, child, UpgradeState.UNLOCKED);
			}
		}
	}

	/**
	 * Only an ACTIVE node is changed, and the recursion stops at the first non-ACTIVE child, so
	 * LOCKED or UNLOCKED nodes below keep their state.
	 */
	public final void deactivate(BikeSetup bikeSetup, Upgrade upgrade) {
		if (upgrade.state == UpgradeState.ACTIVE) {
			setState(bikeSetup, upgrade, UpgradeState.INACTIVE);
			for (Upgrade child : upgrade.children) {
				deactivate(bikeSetup, child);
			}
		}
	}

	/**
	 * Only INACTIVE or UNLOCKED upgrades are activated; an ACTIVE or LOCKED one is left untouched.
	 */
	public final void activate(BikeSetup bikeSetup, Upgrade upgrade) {
		if (upgrade.state == UpgradeState.INACTIVE
				|| upgrade.state == UpgradeState.UNLOCKED) {
			// The node getUpgrade returns for this type, which the other methods treat as the tree
			// root, is deactivated first. This clears any previously active chain of the same type
			// before the new chain up to the root is set ACTIVE.
			Upgrade active = bikeSetup.getUpgrade(upgrade.type);
			deactivate(bikeSetup, active);
			activateParents(bikeSetup, upgrade);
		}
	}

	
	/**
	 * Candidates are every node at the given slot level in all trees, whatever their state; if
	 * none exists the setup is left unchanged.
	 */
	public final void activateRandom(final BikeSetup bikeSetup, int level) {
		List<Upgrade> upgrades = new ArrayList<Upgrade>();
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			collectByLevel(root, upgrades, level);
		}

		Upgrade pick = upgrades.isEmpty() ? null : upgrades.get(MathUtils.randomInt(0, upgrades.size() - 1));
		if (pick != null) {
			// deactivateAll sets every node INACTIVE, so the pick then passes activate's state
			// check even if it was LOCKED, and it ends up the only active chain.
			deactivateAll(bikeSetup);
			activate(bikeSetup, pick);
		}
	}

	/**
	 * Same candidate search as activateRandom, returning the chosen node or null when no node has
	 * that slot level.
	 */
	private Upgrade pickRandom(final BikeSetup bikeSetup, final int level) {
		List<Upgrade> upgrades = new ArrayList<Upgrade>();
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			collectByLevel(root, upgrades, level);
		}
		return upgrades.isEmpty() ? null : upgrades.get(MathUtils.randomInt(0, upgrades.size() - 1));
	}

	/**
	 * Pre-order walk of the whole subtree; a node's state does not matter, only whether its
	 * info.slot equals level.
	 */
	private void collectByLevel(final Upgrade upgrade, final List<Upgrade> collector, final int level) {
		if (upgrade.info.slot == level) {
			collector.add(upgrade);
		}
		for (Upgrade child : upgrade.children) {
			collectByLevel(child, collector, level);
		}
	}

	/**
	 * Sets the node and every ancestor up to the parentless root ACTIVE, so the active path runs
	 * from the root down to the node.
	 */
	public final void activateParents(BikeSetup bikeSetup, Upgrade upgrade) {
		Upgrade current = upgrade;
		while (true) {
			setState(bikeSetup, current, UpgradeState.ACTIVE);
			if (current.parent == null) {
				break;
			}
			current = current.parent;
		}
	}

	private void deactivateType(BikeSetup bikeSetup, UpgradeType upgradeType) {
		Upgrade active = bikeSetup.getUpgrade(upgradeType);
		deactivate(bikeSetup, active);
	}

	/**
	 * The state is written to the node with the same partId inside the setup's trees of the same
	 * type, not to setTo itself; if no node carries that partId, nothing changes.
	 */
	public final void setState(BikeSetup bikeSetup, Upgrade setTo, UpgradeState state) {
		for (Upgrade origin : bikeSetup.upgrades) {
			if (origin.type == setTo.type) {
				setStateById(origin, setTo.info.partId, state);
			}
		}
	}

	/**
	 * Depth-first search that stops descending at a match, so only the first matching node on each
	 * branch is changed.
	 */
	private void setStateById(Upgrade upgrade, int id, UpgradeState state) {
		if (upgrade.info.partId == id) {
			upgrade.state = state;
		} else {
			for (Upgrade child : upgrade.children) {
				setStateById(child, id, state);
			}
		}
	}

	/**
	 * Starts from bikeSetup.model.level, so the result is never below it. For example, model level
	 * 2 with an active chain of slots 0, 1, 3 gives 3; with nothing above slot 1 active it gives
	 * 2.
	 */
	public final int getMaxActiveValue(BikeSetup bikeSetup) {
		int result = bikeSetup.model.level;
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			result = MathUtils.maxOf(result, getMaxActiveLevel(root));
		}
		return result;
	}

	/**
	 * Returns 0 for a non-active node and descends only through ACTIVE nodes, so slots under an
	 * inactive node are never counted.
	 */
	private int getMaxActiveLevel(final Upgrade upgrade) {
		int result = 0;
		if (upgrade.state == UpgradeState.ACTIVE) {
			result = upgrade.info.slot;
			for (Upgrade child : upgrade.children) {
				result = MathUtils.maxOf(result, getMaxActiveLevel(child));
			}
		}
		return result;
	}

	/**
	 * Highest slot in all trees regardless of state, and at least 1.
	 */
	public final int getMaxLevel(BikeSetup bikeSetup) {
		int result = 1;
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			result = MathUtils.maxOf(result, getMaxLevelOf(root));
		}
		return result;
	}

	private int getMaxLevelOf(final Upgrade upgrade) {
		int result = upgrade.info.slot;
		for (Upgrade sub : upgrade.children) {
			result = MathUtils.maxOf(result, getMaxLevelOf(sub));
		}
		return result;
	}

	/**
	 * Every node in every tree becomes INACTIVE, including LOCKED and UNLOCKED ones.
	 */
	public final void deactivateAll(BikeSetup bikeSetup) {
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			deactivateTree(bikeSetup, root);
		}
	}

	public final void makeAllLockedInactive(BikeSetup bikeSetup) {
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			makeLockedInactive(bikeSetup, root);
		}
	}


	/**
	 * Turns each LOCKED node INACTIVE and leaves other states alone; unlike deactivate, it visits
	 * all children whatever their state.
	 */
	private void makeLockedInactive(BikeSetup bikeSetup, Upgrade root) {
		if (root.state == UpgradeState.LOCKED) {
			setState(bikeSetup, root, UpgradeState.INACTIVE);
		}
		for (Upgrade child : root.children) {
			makeLockedInactive(bikeSetup, child);
		}
	}


	private void deactivateTree(BikeSetup bikeSetup, Upgrade root) {
		setState(bikeSetup, root, UpgradeState.INACTIVE);
		for (Upgrade child : root.children) {
			deactivateTree(bikeSetup, child);
		}
	}

	/**
	 * For each upgrade, its params come before its modifier's mods, and each UpgradeMod becomes a
	 * ModAdjustment with its protected value unwrapped through getValue.
	 */
	public static void collectMods(List<Upgrade> upgrade, List<ModAdjustment> mods) {
		for (Upgrade up : upgrade) {
			for (UpgradeMod mod : up.params) {
				mods.add(toModEntry(mod));
			}
			for (UpgradeMod mod : up.modifier.mods) {
				mods.add(toModEntry(mod));
			}
		}
	}

	private static ModAdjustment toModEntry(UpgradeMod mod) {
		ModAdjustment result = new ModAdjustment();
		result.type = mod.type;
		result.action = mod.action;
		result.value = mod.value.getValue();
		return result;
	}

	/**
	 * A null stats adds nothing. Otherwise entries are appended in a fixed order: the final drive
	 * ratio endValue / startValue, the nitro coefficient from floor, then one gear entry per curve
	 * element, its type chosen by index.
	 */
	public static void collectTuningMods(BikeStats stats, List<ModAdjustment> mods) {
		if (stats != null) {
			{
				ModAdjustment adjustment = new ModAdjustment();
				adjustment.action = ModAction.APPEND;
				adjustment.type = ModType.FINAL_DRIVE_TUNING;
				adjustment.value = stats.endValue / stats.startValue;
				mods.add(adjustment);
			}
			{
				ModAdjustment adjustment = new ModAdjustment();
				adjustment.action = ModAction.APPEND;
				adjustment.type = ModType.NITRO_COEF_TUNING;
				adjustment.value = stats.floor;
				mods.add(adjustment);
			}
			for (int index = 0; index < stats.curve.length; index++) {
				ModAdjustment adjustment = new ModAdjustment();
				adjustment.action = ModAction.APPEND;
				adjustment.type = RaceCalculations.getGearTuningType(index);
				adjustment.value = stats.curve[index];
				mods.add(adjustment);
			}
		}
	}

	public final void collectActiveMods(BikeSetup bikeSetup, List<ModAdjustment> mods) {
		List<Upgrade> actives = getActiveUpgrades(bikeSetup);
		collectMods(actives, mods);
	}

	public static void collectBikeMods(BikeSetup bikeSetup, List<ModAdjustment> mods) {
		collectTuningMods(bikeSetup.stats, mods);
	}

	
	/**
	 * Per type, the pre-order list starts with the root, which is then stripped. A root with two
	 * unlocked children gives two entries, a lone unlocked root is kept, and a root that is not
	 * UNLOCKED yields nothing.
	 */
	public final List<Upgrade> getUnlockedUpgrades(BikeSetup bikeSetup) {
		List<Upgrade> result = new ArrayList<Upgrade>();
		List<Upgrade> collector = new ArrayList<Upgrade>();
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			collector.clear();
			collectUnlocked(root, collector);
			// strip the tree root
			if (collector.size() > 1) {
				collector.remove(0);
			}
			for (Upgrade up : collector) {
				result.add(up);
			}
		}
		return result;

	}

	
	/**
	 * Works like getUnlockedUpgrades but for ACTIVE chains: an active root with one active child
	 * gives just the child, while an active root alone is returned itself.
	 */
	public final List<Upgrade> getActiveUpgrades(BikeSetup bikeSetup) {
		List<Upgrade> result = new ArrayList<Upgrade>();
		List<Upgrade> collector = new ArrayList<Upgrade>();
		for (UpgradeType type : UpgradeType.values()) {
			Upgrade root = bikeSetup.getUpgrade(type);
			collector.clear();
			collectActive(root, collector);
			// strip the tree root
			if (collector.size() > 1) {
				collector.remove(0);
			}
			for (Upgrade up : collector) {
				result.add(up);
			}
		}
		return result;
	}

	/**
	 * Keeps the active upgrades, roots already stripped, for which isFirstLevel is false.
	 */
	public final List<Upgrade> getNonFullUpgrades(BikeSetup bikeSetup) {
		return ArrayUtils.filter(getActiveUpgrades(bikeSetup), new ElementPredicate<Upgrade>() {

			@Override
			public boolean accepts(final Upgrade element) {
				return isNotFirstLevel(element);
			}

			private boolean isNotFirstLevel(final Upgrade element) {
				return !element.isFirstLevel();
			}
		});
	}

	/**
	 * Adds the node only when ACTIVE and descends only through ACTIVE nodes, so the root is the
	 * first element whenever anything is collected.
	 */
	private void collectActive(Upgrade upgrade, List<Upgrade> collector) {
		if (upgrade.state == UpgradeState.ACTIVE) {
			collector.add(upgrade);
			for (Upgrade up : upgrade.children) {
				collectActive(up, collector);
			}
		}
	}

	private void collectUnlocked(Upgrade upgrade, List<Upgrade> collector) {
		if (upgrade.state == UpgradeState.UNLOCKED) {
			collector.add(upgrade);
			for (Upgrade up : upgrade.children) {
				collectUnlocked(up, collector);
			}
		}
	}

	/**
	 * Writes the state directly into the first child of each type's tree, indexed by the type's
	 * ordinal, bypassing setState. Every tree needs at least one child or the array access throws.
	 */
	public static void unlockRoots(BikeSetup bikeSetup) {
		for (UpgradeType type : UpgradeType.values()) {
			bikeSetup.upgrades[type.ordinal()].children[0].state = UpgradeState.UNLOCKED;
		}
	}

	/**
	 * Follows only the first-child chain from l1 until a node has l2's partId and returns that
	 * node, or returns null once a childless node is reached first.
	 */
	private static Upgrade findCommonAncestor(Upgrade l1, Upgrade l2) {
		Upgrade result = l1;
		while (result.info.partId != l2.info.partId) {
			if (result.children.length > 0) {
				result = result.children[0];
			} else {
				result = null;
				break;
			}
		}
		return result;
	}
}
