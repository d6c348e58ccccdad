/*
 * Keeps the player's collected bike parts in a save store of its own and turns a full set of parts
 * into a bike. addItem records each part once and flushes. getMissingItems compares a bike's part
 * list with the stored parts, hasAllItems checks that nothing is missing, and collectBike then
 * removes that bike's parts and hands the bike to PlayerApi. start must run before any other
 * method, since it creates the store.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleBike;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.model.collectible.SectorItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CollectibleApi extends NoticeConsumerBase implements Startable {
    public static final String itemsKey = "items";
    public StringKeyStorable storage;

    @Override
    public final void start() {
        GameApp.getService(StorageManager.class).register(storage = new StringKeyStorable("f5.save", "PLACEHOLDER_SAVE_KEY_F5"));
    }

    /**
     * When no list is stored, an empty one is created and stored under itemsKey.
     */
    public final List<CollectibleItem> getItems() {
        ArrayList<CollectibleItem> arrayList = storage.getOrDefault(itemsKey, (ArrayList<CollectibleItem>) null);
        if (arrayList == null) {
            arrayList = new ArrayList<CollectibleItem>();
            storage.put(itemsKey, arrayList);
        }
        return arrayList;
    }

    public final void addItem(CollectibleItem item) {
        // A part already held is ignored, so duplicates never enter the list and no flush happens.
        if (!ArrayUtils.contains(getItems(), item)) {
            getItems().add(item);
            storage.flush();
        }
    }

    /**
     * Requires a collectible model. Nothing happens unless every part is held.
     */
    public final void collectBike(final BikeSetup setup) {
        assert setup.model.collectible;
        if (hasAllItems(setup)) {
            // Removes by matching the bike id, so every stored part for that bike goes, not just
            // the parts from its own list.
            boolean b = ArrayUtils.removeAccepted(getItems(), new ElementPredicate<CollectibleItem>() {
                @Override
                public boolean accepts(CollectibleItem element) {
                    return element.bikeId == setup.model.id;
                }
            });
            storage.flush();
            // The bike is only granted when some part was actually removed. Example: if the bike
            // has no part list, hasAllItems is true but nothing is removed, so no bike is added.
            if (b) {
                GameApp.getService(PlayerApi.class).addBike(setup.model);
            }
        }
    }

    public final List<CollectibleItem> getMissingItems(BikeSetup setup) {
        assert setup.model.collectible;
        ArrayList<CollectibleItem> arrayList = new ArrayList<CollectibleItem>();
        // The part list is looked up through the bike's name id; an unknown bike yields null and
        // so an empty missing list.
        CollectibleBike bikeModel = CollectibleBike.get(BikeApi.BikeNameId.get(setup.model.id));
        if (bikeModel != null) {
            // Keeps each of the bike's parts that is not yet in the stored list.
            ArrayUtils.filterInto(ArrayUtils.toArrayList(bikeModel.items), arrayList, new ElementPredicate<CollectibleItem>() {
                @Override
                public boolean accepts(CollectibleItem element) {
                    return !ArrayUtils.contains(getItems(), element);
                }
            });
        }
        return arrayList;
    }

    public final boolean hasAllItems(BikeSetup setup) {
        assert setup.model.collectible;
        return getMissingItems(setup).size() == 0;
    }

    private static List<SectorItem> buildSectorItems() {
        ArrayList<SectorItem> items = new ArrayList<SectorItem>();
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.ENGINE});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.EXHAUST});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.SEAT});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.REAR_WHEEL});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.FRONT_WHEEL});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.TANK});
        ArrayUtils.addAll(items, new SectorItem[]{SectorItem.STEERING});

        ArrayUtils.addAll(items, fillItems(2, SectorItem.NITRO_SMALL));
        ArrayUtils.addAll(items, fillItems(2, SectorItem.NITRO_LARGE));
        ArrayUtils.addAll(items, fillItems(3, SectorItem.CREDITS_SMALL));
        ArrayUtils.addAll(items, fillItems(2, SectorItem.CREDITS_LARGE));

        Collections.shuffle(items, new Random(System.nanoTime()));
        return items;
    }

    /**
     * Returns an array holding count copies of item. Example: fillItems(3, CREDITS_SMALL) gives
     * three CREDITS_SMALL entries; a count of 0 gives an empty array, and a negative count makes
     * the array creation throw NegativeArraySizeException.
     */
    public static SectorItem[] fillItems(int count, SectorItem item) {
        SectorItem[] arrayList = new SectorItem[count];
        for (int i = 0; i < count; i++) {
            arrayList[i] = item;
        }
        return arrayList;
    }
}
