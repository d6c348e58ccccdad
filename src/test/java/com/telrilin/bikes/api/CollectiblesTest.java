/*
 * Checks through CollectibleApi that a bike's seven parts, once all are held, are turned into that
 * bike and removed. It also checks that a bike with a part missing is not given and that a part is
 * held only once. bikeOf finds a collectible bike by using the item's orderId as an index into
 * BikeApi's owned entries, and collectPartsOf adds every item whose bikeId matches that bike.
 */
package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Collecting the seven parts of a collectible bike (from the wheel or bought) wins the bike, with
 * the calls CollectibleScreen makes.
 */
public class CollectiblesTest extends GameTestBase {

	private static CollectibleApi collectibles() {
		return GameApp.getService(CollectibleApi.class);
	}

	/** The collectible bikes, in the items' order. */
	private static BikeSetup bikeOf(CollectibleItem item) {
		return GameApp.getService(BikeApi.class).getOwnedEntries().get(item.orderId);
	}

	private static void collectPartsOf(BikeSetup bike) {
		for (CollectibleItem item : CollectibleItem.values()) {
			if (item.bikeId == bike.model.id) {
				collectibles().addItem(item);
			}
		}
	}

	@Test
	public void allPartsOfABikeWinItAndAreUsedUp() {
		BikeSetup trophy = bikeOf(CollectibleItem.TROPHY_ENGINE);
		assertEquals(BikeApi.BikeNameId.TROPHY_1949.id, trophy.model.id);
		assertEquals(7, collectibles().getMissingItems(trophy).size());
		collectPartsOf(trophy);
		// A part of another bike, which collecting the trophy bike must leave in place.
		collectibles().addItem(CollectibleItem.V92SC_ENGINE);

		// Restarting checks that the held parts are read back from the saves.
		restart();
		trophy = bikeOf(CollectibleItem.TROPHY_ENGINE);
		assertTrue(collectibles().hasAllItems(trophy));
		collectibles().collectBike(trophy);
		assertTrue(player().hasBikeWithId(trophy.model.id));
		assertEquals(Arrays.asList(CollectibleItem.V92SC_ENGINE), collectibles().getItems());
		// With its parts used up, the trophy bike is missing all seven again.
		assertEquals(7, collectibles().getMissingItems(trophy).size());
	}

	@Test
	public void aBikeWithAPartMissingIsNotGivenAndAPartIsHeldOnce() {
		BikeSetup v92 = bikeOf(CollectibleItem.V92SC_SEAT);
		collectPartsOf(v92);
		collectibles().addItem(CollectibleItem.V92SC_SEAT);
		// Adding the seat a second time leaves seven parts, not eight.
		assertEquals(7, collectibles().getItems().size());
		// Removes the seat from the list getItems returns; the next call sees the change, so one
		// part is missing.
		collectibles().getItems().remove(CollectibleItem.V92SC_SEAT);
		List<CollectibleItem> missing = collectibles().getMissingItems(v92);
		assertEquals(Arrays.asList(CollectibleItem.V92SC_SEAT), missing);
		collectibles().collectBike(v92);
		assertFalse(player().hasBikeWithId(v92.model.id));
		assertEquals(6, collectibles().getItems().size());
	}
}
