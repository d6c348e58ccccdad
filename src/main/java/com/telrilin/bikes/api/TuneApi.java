/*
 * Tunes a bike's sprockets, gear values and nitro power, and buys, applies and stores named tunes
 * for each bike. The optimizer sweeps one tunable value at a time over its allowed range in two
 * passes. For each candidate it collects tuning mods through UpgradeManager2, times the race with
 * RaceTimeCalculator and keeps the fastest value. Purchases spend credits, or gold and then a
 * server call through BikesServerApi, through PlayerApi. They then copy the tune into the bike's
 * stats, save it in a list stored under a key for that bike, and fire notices. start must run
 * before any storage method, because it creates the storage.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.geom.PointF;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.storage.Serializers;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuneApi extends NoticeConsumerBase implements Startable {
    public static final String TUNE_APPLIED_NOTICE = getNoticePrefix(TuneApi.class) + "TUNE_APPLIED";
    public static final String TUNE_BOUGHT_NOTICE = getNoticePrefix(TuneApi.class) + "TUNE_BOUGHT";
    public static final String KEY_BIKE_TUNES = getNoticePrefix(TuneApi.class) + "KEY_BIKE_TUNES";
    public static final String TUNE_DELETED_NOTICE = getNoticePrefix(TuneApi.class) + "TUNE_DELETED";
    public static final String LOAD_TUNE_NOTICE = getNoticePrefix(TuneApi.class) + "LOAD_TUNE";
    public static final String SAVE_TUNE_NOTICE = getNoticePrefix(TuneApi.class) + "SAVE_TUNE";
    public static final String LOAD_STOCK_TUNE_NOTICE = getNoticePrefix(TuneApi.class) + "LOAD_STOCK_TUNE";
    public static final String RENAME_TUNE_NOTICE = getNoticePrefix(TuneApi.class) + "RENAME_TUNE";
    /**
     * Order in which optimizeTunes sweeps values. The sprockets come first, and each gear follows
     * the gear its link points to, so its upper bound already holds that gear's optimized value.
     * NitroDuration is absent and maps to no BikeStats field.
     */
    public static final TuningType[] TUNABLE_TYPES = new TuningType[]{TuningType.FrontSprocket, TuningType.RearSprocket, TuningType.Gear1, TuningType.Gear1, TuningType.Gear2, TuningType.Gear3, TuningType.Gear4, TuningType.Gear5, TuningType.Gear6, TuningType.Gear7, TuningType.NitroPower};
    /**
     * Scratch list reused by the static search methods; it is cleared before every collect, so
     * mods from an earlier candidate never carry over.
     */
    private static List<ModAdjustment> upgrades = new ArrayList<>();
    private StringKeyStorable storage;

    /**
     * Evaluates minV, minV+step, and so on up to maxV, and returns the first value with the lowest
     * race time. Result gets that time and value only when a candidate strictly beats the best of
     * this pass. Consumer, if given, sees every candidate, and cancellation is checked before each
     * one.
     */
    private static float searchBestValue(ValueResult result, TuningType currentGears, BikeModel bikeModel, Distance distance, BikeStats tuning, float minV, float maxV, float step,
                                         Callbacks.IntFloatConsumer consumer, Callbacks.BooleanCheck cancellation) {
        int bestTime = Integer.MAX_VALUE;
        float bestValue = minV;
        float current = minV;
        while (current <= maxV && (cancellation == null || !cancellation.check())) {
            // Writes the candidate into tuning in place; after the loop tuning holds the last
            // value tested, not the best, so callers must set the value they want.
            setTuneValue(currentGears, tuning, current);
            upgrades.clear();
            GameApp.getService(TuneApi.class).collectUpgrades(tuning, upgrades);
            int time = new RaceTimeCalculator().calculateTime(bikeModel, distance.value, upgrades);
            // Equal times leave bestTime unchanged, so on a tie the earlier (lower) value is kept.
            int newTime = Math.min(bestTime, time);
            if (bestTime != newTime) {
                bestTime = newTime;
                result.time = newTime;
                result.value = current;
                bestValue = current;
            }
            if (consumer != null) consumer.accept(time, current);
            current += step;
        }
        return bestValue;
    }

    public static final class ValueResult {
        public int time;

        public float value;

        @Override
        public final String toString() {
            return "ValueResult [time=" + this.time + ", value=" + this.value + "]";
        }
    }

    /**
     * Optimizes each type in TUNABLE_TYPES in turn against the same baseline time, which is
     * measured once with the incoming tuning. The values are written into tuning as it goes. On
     * cancellation the type being searched is restored to its old value, and earlier types keep
     * their new values.
     */
    public static void optimizeTunes(BikeModel bikeModel, BikeStats tuning, Distance distance, Callbacks.BooleanCheck cancellation) {
        upgrades.clear();
        GameApp.getService(TuneApi.class).collectUpgrades(tuning, upgrades);
        int idealTime = new RaceTimeCalculator().calculateTime(bikeModel, distance.value, upgrades);
        for (TuningType type : TUNABLE_TYPES) {
            float oldValue = (float) getTuneValue(type, tuning);
            ValueResult result = computeTuneResult(type, bikeModel, distance, tuning, null, cancellation);
            if (cancellation != null && cancellation.check()) {
                setTuneValue(type, tuning, oldValue);
                break;
            }
            // A best time worse than the baseline keeps the old value. A best value at the type
            // minimum is replaced by the old value capped at the current upper bound. Otherwise
            // the found value is used. Example: baseline 1200, search gives time 1180 at 1.1, so
            // 1.1 is set.
            float newValue = result.time > idealTime ? oldValue : result.value == type.min ? Math.min(getUpperBound(type, tuning), oldValue) : result.value;
            setTuneValue(type, tuning, newValue);
        }
    }

    /**
     * Coarse pass of 20 steps over [min, upper bound], then a finer pass of 15 steps within one
     * coarse step either side of the best value. Result ends with the second pass's best, because
     * that pass starts again from Integer.MAX_VALUE.
     */
    private static ValueResult computeTuneResult(final TuningType type, BikeModel bikeModel, Distance distance, BikeStats tuning, final Map<String, List<PointF>> statistics, Callbacks.BooleanCheck cancellation) {
        ValueResult result = new ValueResult();
        final TuningType currentGears = type;
        float maxV = getUpperBound(type, tuning);
        float minV = type.min;
        float step = (maxV - minV) / 20; // 20 steps
        if (step <= 0) {
            step = 0.001f;
            maxV = minV + 0.001f;
        } // empty range: search a minimal interval above the minimum
        // The recorder is attached to the coarse pass only, so statistics get about 21 evenly
        // spaced points per type.
        float bestValue = searchBestValue(result, currentGears, bikeModel, distance, tuning, minV, maxV, step, statistics != null ? createRecorder(type, statistics) : null, cancellation);
        // second pass: improve precision around the best value
        minV = Math.max(type.min, bestValue - step);
        maxV = Math.min(maxV, bestValue + step);
        // Example: range 0.4 to 2.4 gives coarse step 0.1. A best value of 1.5 narrows the range
        // to 1.4 to 1.6, and the fine step is 0.2/15, about 0.0133.
        step = (maxV - minV) / 15; // 15 steps
        searchBestValue(result, currentGears, bikeModel, distance, tuning, minV, maxV, step, null, cancellation);
        return result;
    }


    private static float getUpperBound(final TuningType type, BikeStats tuning) {
        // A linked gear may go no higher than the current value of the gear it links to, e.g.
        // Gear3 is capped by Gear2. Unlinked types use their fixed max.
        return type.link == null ? type.max : (float) getTuneValue(type.link, tuning);
    }

    // collect time values for gear progress bar points. notify while optimize
    private static Callbacks.IntFloatConsumer createRecorder(final TuningType type, final Map<String, List<PointF>> statistics) {
        return new Callbacks.IntFloatConsumer() {
            @Override
            public final void accept(int value, float gear) {
                List<PointF> points = statistics.get(type.name());
                if (points == null) {
                    points = new ArrayList<>();
                    statistics.put(type.name(), points);
                }
                points.add(new PointF(gear, value));
            }
        };
    }

    /**
     * Reads the BikeStats field that backs a type: NitroPower is floor, FrontSprocket is endValue,
     * RearSprocket is startValue, and Gear n is curve[n-1]. NitroDuration, or a gear index outside
     * curve, reads as 0.
     */
    private static double getTuneValue(TuningType type, BikeStats tuning) {
        double result = 0;
        switch (type) {
            case NitroPower:
                result = tuning.floor;
                break;
            case NitroDuration:
                break;
            case FrontSprocket:
                result = tuning.endValue;
                break;
            case RearSprocket:
                result = tuning.startValue;
                break;
            case Gear1:
            case Gear2:
            case Gear3:
            case Gear4:
            case Gear5:
            case Gear6:
            case Gear7: {
                // Gear index from ordinal offset: Gear1 gives 0, Gear3 gives 2.
                int index = type.ordinal() - TuningType.Gear1.ordinal();
                if (ArrayUtils.isValidIndex(tuning.curve, index)) {
                    result = tuning.curve[index];
                }
                break;
            }
        }
        return result;
    }

    /**
     * Mirror of getTuneValue. Writes for NitroDuration, and for a gear index outside curve, are
     * silently dropped.
     */
    private static void setTuneValue(TuningType type, BikeStats tuning, float value) {
        switch (type) {
            case NitroPower:
                tuning.floor = value;
                break;
            case NitroDuration:
                break;
            case FrontSprocket:
                tuning.endValue = value;
                break;
            case RearSprocket:
                tuning.startValue = value;
                break;
            case Gear1:
            case Gear2:
            case Gear3:
            case Gear4:
            case Gear5:
            case Gear6:
            case Gear7: {
                int index = type.ordinal() - TuningType.Gear1.ordinal();
                if (ArrayUtils.isValidIndex(tuning.curve, index)) {
                    tuning.curve[index] = value;
                }
                break;
            }
        }
    }

    /**
     * For every gear this returns 0.4, the same as the gear's own min. Types outside the listed
     * cases hit the assertion and return 0 when assertions are off.
     */
    public static float getMinValue(TuningType type) {
        float result = 0;
        switch (type) {
            case NitroPower:
            case NitroDuration:
            case FrontSprocket:
            case RearSprocket:
                result = type.min;
                break;
            case Gear1:
            case Gear2:
            case Gear3:
            case Gear4:
            case Gear5:
            case Gear6:
            case Gear7:
                result = 0.4f;
                break;
            default:
                assert false;
        }
        return result;
    }

    /**
     * update the modifications with tuning values
     */
    public static void collectUpgrades(BikeStats tuning, List<ModAdjustment> modifications) {
        assert tuning != null : "Tuning can not be null";
        UpgradeManager2.getInstance().collectTuningMods(tuning, modifications);
    }

    public enum TuningType {
        /**
         * Each constant passes min, max, step, link (the gear whose value caps this one) and the
         * name value to the constructor. Gear1 is the only gear without a link.
         */
        Gear1(0.4f, 5, 0.001f, null, (short) 284),
        Gear2(0.4f, 5, 0.001f, Gear1, (short) 285),
        Gear3(0.4f, 5, 0.001f, Gear2, (short) 286),
        Gear4(0.4f, 5, 0.001f, Gear3, (short) 287),
        Gear5(0.4f, 5, 0.001f, Gear4, (short) 288),
        Gear6(0.4f, 5, 0.001f, Gear5, (short) 289),
        Gear7(0.4f, 5, 0.001f, Gear6, (short) 290),
        NitroDuration(2, 5, 0.01f, null, (short) 291),
        NitroPower(0.6f, 1.5f, 0.01f, null, (short) 292),
        FrontSprocket(10, 19, 1, null, (short) 293),
        RearSprocket(35, 55, 1, null, (short) 294);

        public final float min;
        public final float max;
        public final float step;
        public final short name;
        /**
         * Not final: link is assigned in the constructor and can be reassigned, which changes
         * getUpperBound.
         */
        public TuningType link;

        private TuningType(float min, float max, float step, TuningType link, short name) {
            this.min = min;
            this.max = max;
            this.step = step;
            this.link = link;
            this.name = name;
        }

        /**
         * Number counts from zero: 0 gives Gear1, 6 gives Gear7. Seven gives NitroDuration. Values
         * past the last constant throw ArrayIndexOutOfBoundsException.
         */
        public static TuningType getGear(int number) {
            return TuningType.values()[TuningType.Gear1.ordinal() + number];
        }
    }


    ////////////////////////////////// buy and apply tune

    /**
     * Buy and apply tune at once
     */
    public final boolean buyTune(BikeSetup bikeSetup, BikeStats tuning) {
        boolean tuneBought = false;

        // credits only
        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        // Price comes from getCreditsCost; when spendResource returns false nothing is applied,
        // saved or announced.
        ResourceValue cost = getCreditsCost(bikeSetup);
        if (playerApi.spendResource(cost)) {
            applyTune(bikeSetup, tuning);
            // Apply comes before save, so TUNE_APPLIED fires before TUNE_BOUGHT.
            saveTune(bikeSetup, tuning);
            tuneBought = true;

            fireNotice(TUNE_BOUGHT_NOTICE, bikeSetup, tuning);
        }
        return tuneBought;
    }

    /**
     * Buys an auto tune for gold through the server, then names, applies and saves it
     */
    public final void unlockTuneWithAd(final BikeSetup bikeSetup, final BikeStats autoTune) {
        GoldPack goldPack = BikeApi.BikeNameId.get(bikeSetup.model.id).upgradeCoef;
        // Gold is spent before the server request. The tune is named, applied and saved only if
        // the callback reports success.
        ResourceValue goldCost = GameApp.getService(TuneApi.class).getGoldCost(bikeSetup);
        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        // if can - get auto tune from server for money
        if (playerApi.spendResource(goldCost)) {
            // Set a self callback to fire notice TUNE_BOUGHT
            BikesServerApi bikesServerApi = GameApp.getService(BikesServerApi.class);
            bikesServerApi.buyAutoTune(goldPack, new Callbacks.BooleanSetter() {
                @Override
                public final void setFlag(boolean success) {
                    if (success) {
                        // The name is chosen at callback time, so it skips names already stored at
                        // that moment.
                        autoTune.name = nextAutoTuneName(bikeSetup);
                        applyTune(bikeSetup, autoTune);
                        saveTune(bikeSetup, autoTune);
                        fireNotice(TUNE_BOUGHT_NOTICE, bikeSetup, autoTune);
                    }
                }
            });
        }
    }

    /**
     * Copies name, curve, ceiling, floor, endValue and startValue into the bike's own stats, so
     * later edits to tuning do not touch the bike. The copy length is the bike's curve length, so
     * tuning.curve must be at least that long.
     */
    public final void applyTune(BikeSetup bikeSetup, BikeStats tuning) {
        Log2.debug("apply tune: " + tuning);
        bikeSetup.stats.name = tuning.name;
        // copy new curve into stats
        System.arraycopy(tuning.curve, 0, bikeSetup.stats.curve, 0, bikeSetup.stats.curve.length);
        bikeSetup.stats.ceiling = tuning.ceiling;
        bikeSetup.stats.floor = tuning.floor;
        bikeSetup.stats.endValue = tuning.endValue;
        bikeSetup.stats.startValue = tuning.startValue;
        // notify
        fireNotice(TUNE_APPLIED_NOTICE, bikeSetup, tuning);
    }

    ///////////////////////////////////// save, load, delete tunes

    @Override
    public final void start() {
        // Creates the tune storage; every method that calls getTunes needs this to have run.
        storage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("f18.save", "STORAGE_KEY_PLACEHOLDER_F18", Serializers.colorSerializer));
    }

    public final List<BikeStats> getTunes(BikeSetup bikeSetup) {
        // For a bike with no saved tunes, the empty list returned is not stored until saveTune
        // puts it.
        return storage.getOrDefault(getStorageKey(bikeSetup), new ArrayList<BikeStats>());
    }

    /**
     * Removing and then adding replaces an equal entry and moves the tune to the end. The whole
     * list is written under the bike's key and flushed at once.
     */
    public final void saveTune(BikeSetup bikeSetup, BikeStats tune) {
        List<BikeStats> allBikeTunes = getTunes(bikeSetup);
        allBikeTunes.remove(tune); // reNew
        Log2.debug("save tune: " + tune);
        allBikeTunes.add(tune);
        storage.put(getStorageKey(bikeSetup), allBikeTunes);
        storage.flush();
    }

    /**
     * A stored tune is renamed, moved to the end and written back. A tune not in the list only has
     * its name field changed, and nothing is saved.
     */
    public final void renameTune(BikeSetup bikeSetup, BikeStats tune, String newName) {
        List<BikeStats> allBikeTunes = getTunes(bikeSetup);
        if (allBikeTunes.contains(tune)) {
            // rename it
            tune.name = newName;
            allBikeTunes.remove(tune);
            Log2.debug("rename tune: " + tune);
            allBikeTunes.add(tune);
            storage.put(getStorageKey(bikeSetup), allBikeTunes);
            storage.flush();
        } else {
            // temp tune, only rename it
            tune.name = newName;
        }
    }

    /**
     * TUNE_DELETED fires only when an element equal to tune was removed from the list read from
     * storage.
     */
    public final void deleteTune(BikeSetup bikeSetup, BikeStats tune) {
        Log2.debug("delete tune: " + tune);
        List<BikeStats> allBikeTunes = getTunes(bikeSetup);
        if (allBikeTunes.remove(tune)) {
            storage.flush();
            fireNotice(TUNE_DELETED_NOTICE, tune);
        }
    }

    /**
     * Compares exact names, so "stock" and "stock " differ.
     */
    public final boolean hasTuneNamed(BikeSetup bikeSetup, String name) {
        List<BikeStats> allBikeTunes = getTunes(bikeSetup);
        for (BikeStats stats : allBikeTunes) {
            if (stats.name.equals(name)) return true;
        }
        return false;
    }

    /**
     * Returns the base name, trailing space included, if it is unused. Otherwise it returns the
     * first free name with a suffix from 1 to 999, e.g. "awesome tune 2" when the base and
     * "awesome tune 1" are taken. It falls back to the base name if all are taken.
     */
    public final String nextAwesomeTuneName(BikeSetup bikeSetup) {
        String pureName = "awesome tune ";
        if (hasTuneNamed(bikeSetup, pureName)) {
            for (int i = 1; i < 1000; i++) {
                String name = pureName + i;
                if (!hasTuneNamed(bikeSetup, name)) {
                    return name;
                }
            }
            return pureName;
        } else {
            return pureName;
        }
    }

    /**
     * Same search as nextAwesomeTuneName with the base "stock ".
     */
    public final String nextStockTuneName(BikeSetup bikeSetup) {
        final String pureName = "stock ";
        if (hasTuneNamed(bikeSetup, pureName)) {
            for (int i = 1; i < 1000; i++) {
                String name = pureName + i;
                if (!hasTuneNamed(bikeSetup, name)) {
                    return name;
                }
            }
            return pureName;
        } else {
            return pureName;
        }
    }

    /**
     * Same search as nextAwesomeTuneName with the base "auto tune "; used to name tunes bought
     * with gold.
     */
    public final String nextAutoTuneName(BikeSetup bikeSetup) {
        final String pureName = "auto tune ";
        if (hasTuneNamed(bikeSetup, pureName)) {
            for (int i = 1; i < 1000; i++) {
                String name = pureName + i;
                if (!hasTuneNamed(bikeSetup, name)) {
                    return name;
                }
            }
            return pureName;
        } else {
            return pureName;
        }
    }

    private static String getStorageKey(BikeSetup bikeSetup) {
        // Tunes are kept per bike setup, keyed by its timestamp appended to the shared prefix.
        return KEY_BIKE_TUNES + String.valueOf(bikeSetup.timestamp);
    }

    ////////////////////////////////////////////////////////// credits/gold cost calculation

    /**
     * Credits cost of a tune; uses the configured gold pack price when there is one.
     */
    public static ResourceValue getCreditsCost(final BikeSetup bikeSetup) {
        // Default is one hundredth of the model price, e.g. a price of 50000 gives 500 credits. A
        // configured gold pack price overrides it, and its amount is divided the same way and
        // always returned as credits.
        ResourceValue def = new ResourceValue(ResourceValue.ResourceType.CREDITS, bikeSetup.model.price.getValue() / 100);
        BikeApi.BikeNameId id = BikeApi.BikeNameId.get(bikeSetup.model.id);
        PriceManager priceManager = GameApp.getService(PriceManager.class);
        ResourceValue fromConfig = priceManager.getGoldPackPrice(id.upgradeCoef);
        if (fromConfig != null) {
            return new ResourceValue(ResourceValue.ResourceType.CREDITS, fromConfig.amount.getValue() / 100);
        }
        return def;
    }

    /**
     * Gold cost of a tune; uses the configured gold pack price when there is one.
     */
    public static ResourceValue getGoldCost(final BikeSetup bikeSetup) {
        // Default is the model price times 0.0002, truncated, e.g. 50000 gives 10 gold. A
        // configured price keeps its own resource type and is scaled the same way.
        ResourceValue def = new ResourceValue(ResourceValue.ResourceType.GOLD, (int) (bikeSetup.model.price.getValue() * 0.0002F));
        BikeApi.BikeNameId id = BikeApi.BikeNameId.get(bikeSetup.model.id);
        PriceManager priceManager = GameApp.getService(PriceManager.class);
        ResourceValue fromConfig = priceManager.getGoldPackPrice(id.upgradeCoef);
        if (fromConfig != null) {
            return new ResourceValue(fromConfig.type, (int) (fromConfig.amount.getValue() * 0.0002F));
        }
        return def;
    }


}
