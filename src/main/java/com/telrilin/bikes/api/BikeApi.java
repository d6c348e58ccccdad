/*
 * Keeps the game's bike catalogue in memory, loaded from a binary info file that can be refreshed
 * from the server and saved to local storage. The serializer reads bike models into bikeInfos and
 * builds bikeEntries from them, kept sorted by level and then id. refreshBikeInfo asks the server
 * for a newer file, parses it through infoFile, stores the new version in preferences and writes
 * the raw bytes locally; on any failure it falls back to the file already in use or the packaged
 * one. Query methods split entries by the model's collectible flag, and pickEntryForLevel builds a
 * random opponent-style setup upgraded to a requested level.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.backup.BackupFile;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BikeApi extends NoticeConsumerBase {

    public static final String BIKE_INFO_FILE_NAME = "bikes2-hrithik.bin";
    private static final String VERSION_KEY = "ver";
    /**
     * Orders setups by computed level ascending, then by model id. For example, levels 2 and 3
     * give a negative result, and two level-4 bikes with ids 5 and 9 give 5 - 9 = -4, so id 5
     * sorts first.
     */
    public static final Comparator<BikeSetup> ORDER_COMPARATOR = new Comparator<BikeSetup>() {
        @Override
        public int compare(BikeSetup o1, BikeSetup o2) {
            return compareEntries(o1, o2);
        }

        private int compareEntries(BikeSetup e1, BikeSetup e2) {
            return e1.computeLevel() == e2.computeLevel() ? e1.model.id - e2.model.id
                    : e1.computeLevel() - e2.computeLevel();
        }
    };

    /**
     * Preference storage that holds the version string of the last bike info file accepted from
     * the server.
     */
    final StorageManager preferences = GameApp.getService(StorageManager.class);
    /**
     * Models in file order, as read by the serializer or passed to setBikeInfos; findBikeById
     * searches this list.
     */
    private List<BikeModel> bikeInfos = new ArrayList<BikeModel>();
    /**
     * Sorted bike data container by preferred display order.
     */
    private List<BikeSetup> bikeEntries = new ArrayList<BikeSetup>();
    /**
     * The single entry registered in infoFile, so reading or writing infoFile runs these methods.
     * The format is a one-byte bike count followed by each model's own serialized form.
     */
    final Persistable serializer = new Persistable() {
        @Override
        public void writeTo(SerialWriter writer) throws IOException {
            final int bikeCount = bikeInfos.size();
            // The count goes out as one byte and is read back as a signed byte, so the file holds
            // only as many models as that byte encodes.
            writer.writeByte(bikeCount);
            for (BikeModel model : bikeInfos) {
                model.writeTo(writer);
            }
        }

        @Override
        public void readFrom(SerialReader reader) throws IOException {
            // Both lists are cleared first, so a reload replaces the catalogue instead of
            // appending to it.
            bikeInfos.clear();
            bikeEntries.clear();
            final byte bikeCount = reader.readByte();
            for (int i = 0; i < bikeCount; i++) {
                BikeModel bm = new BikeModel();
                bm.readFrom(reader);
                bikeInfos.add(bm);
                // Each model gets a fresh BikeSetup inserted in comparator order, which keeps
                // bikeEntries sorted without a separate sort pass.
                ArrayUtils.insertSorted(new BikeSetup(bm), bikeEntries, ORDER_COMPARATOR);
            }
        }
    };
    private BackupFile infoFile = new BackupFile(BIKE_INFO_FILE_NAME, null);

    public BikeApi() {
        infoFile.addEntry(serializer);
    }

    /**
     * Replaces only the model list and resets infoFile. bikeEntries is not rebuilt here, so it
     * keeps whatever the last file read produced.
     */
    public final void setBikeInfos(List<BikeModel> bikeInfos) {
        this.bikeInfos = bikeInfos;
        infoFile.reset();
    }

    /**
     * Reports through the callback whether usable bike info is available: true after a new file
     * was parsed, otherwise the result of ensureInfoFile. The version read here is the one sent
     * with the server request.
     */
    public final void refreshBikeInfo(final Callbacks.Callback<Boolean> callback) {
        final BikesServerApi persistence = GameApp.getService(BikesServerApi.class);
        String version = getVersion();

        Callbacks.Callback<TBinFileResponse> responseCallback = new Callbacks.Callback<TBinFileResponse>() {
            @Override
            public void call(TBinFileResponse response) {
                handleResponse(response);
            }

            private void handleResponse(TBinFileResponse response) {
                // A null response, which also stands for an unregistered client, or no newer file,
                // both fall back to the existing data.
                if (response == null || !response.isNewUpdateAvailable()) {
                    callback.call(ensureInfoFile());
                    return;
                }

                String version = response.getVersion();
                Log2.info("new bikes info file available. ver.: %s", version);
                // The new version is stored before the bytes are parsed, so it is kept in
                // preferences even if parsing then fails.
                saveVersion(version);

                byte[] binFile = response.getBinFile();
                InputStream in = new ByteArrayInputStream(binFile);
                try {
                    // Parsing through infoFile runs the serializer, which replaces bikeInfos and
                    // bikeEntries with the downloaded models.
                    infoFile.readFrom(in);
                } catch (IOException e) {
                    Log2.error("failed to parse loaded bike info file");
                    callback.call(ensureInfoFile());
                    return;
                } finally {
                    IoUtils.closeQuietly(in);
                }

                // save file to persistent area
                in = new ByteArrayInputStream(binFile);
                writeInfoFile(in);
                IoUtils.closeQuietly(in);

                callback.call(true);
            }
        };

        // Without registration no task is posted; the callback is run at once with null, which
        // leads to the fallback branch.
        if (!persistence.ensureRegistered()) {
            responseCallback.call(null);
            return;
        }

        // The request runs as a task posted to the main thread, and its response comes back
        // through responseCallback.
        BikesBinFileTask task = new BikesBinFileTask(persistence, version, responseCallback);
        GameApp.postToMainThread(task);
    }

    /**
     * Returns true if infoFile already reports itself compressed. Otherwise it returns the outcome
     * of pointing infoFile at the internal (packaged) file of the same name.
     */
    private boolean ensureInfoFile() {
        boolean result = infoFile.isCompressed();
        if (!result) {
            result = infoFile.withType(Gdx.files.internal(BIKE_INFO_FILE_NAME));
        }
        return result;
    }

    /**
     * Overwrites the local copy of the info file with the stream contents. Any existing file is
     * deleted first, the write does not append, and the stream is closed afterwards.
     */
    public static void writeInfoFile(InputStream in) {
        FileHandle fileHandle = Gdx.files.local(BIKE_INFO_FILE_NAME);
        if (fileHandle.exists()) {
            fileHandle.delete();
        }
        fileHandle.write(in, false);

        IoUtils.closeQuietly(in);
        Log2.info("bike info file updated");
    }

    private String getVersion() {
        // Falls back to a fixed default string when no version has been stored yet, so the first
        // request always carries some version.
        return preferences.getPreferences().getString(VERSION_KEY, "ybLu2OxSxGPi1R4oQcQxDe0uzciguaQ8");
    }

    private void saveVersion(String version) {
        preferences.getPreferences().put(VERSION_KEY, version);
        preferences.getPreferences().flush();
    }

    /**
     * Returns the live list, not a copy, so callers see later reloads and any changes they make
     * affect this object.
     */
    public final List<BikeModel> getBikeInfos() {
        return bikeInfos;
    }

    public final List<BikeSetup> getBikeEntries() {
        return bikeEntries;
    }

    /**
     * Entries whose model is not collectible count as locked; the result keeps the sorted order of
     * bikeEntries.
     */
    public final List<BikeSetup> getLockedEntries() {
        return ArrayUtils.filter(bikeEntries, new ElementPredicate<BikeSetup>() {
            @Override
            public boolean accepts(BikeSetup element) {
                return isLocked(element);
            }

            private boolean isLocked(BikeSetup element) {
                return !element.model.collectible;
            }
        });
    }

    /**
     * The complement of getLockedEntries: entries whose model is collectible, in the same sorted
     * order.
     */
    public final List<BikeSetup> getOwnedEntries() {
        return ArrayUtils.filter(bikeEntries, new ElementPredicate<BikeSetup>() {
            @Override
            public boolean accepts(BikeSetup element) {
                return isOwned(element);
            }

            private boolean isOwned(BikeSetup element) {
                return element.model.collectible;
            }
        });
    }

    /**
     * Linear search that returns the first model with a matching id, or null if no model has that
     * id.
     */
    public final BikeModel findBikeById(int bikeId) {
        BikeModel result = null;
        for (BikeModel model : bikeInfos) {
            if (model.id == bikeId) {
                result = model;
                break;
            }
        }
        return result;
    }

    /**
     * Collects distinct levels in first-seen order; for the sorted bikeEntries this is ascending.
     * For example, setups at levels 1, 1 and 3 give [1, 3].
     */
    public static Integer[] collectLevels(List<BikeSetup> entries) {
        List<Integer> levels = new ArrayList<Integer>();
        for (BikeSetup e : entries) {
            // Integer boxing makes contains compare by value, so repeated levels are skipped.
            if (!levels.contains(e.computeLevel())) {
                levels.add(e.computeLevel());
            }
        }
        return ArrayUtils.toArray(Integer.class, levels);
    }

    /**
     * Returns a new setup built from a random locked entry whose level range covers the requested
     * level, with upgrades activated to reach it, or null if none qualifies.
     */
    public final BikeSetup pickEntryForLevel(final int level) {
        // The assert only runs when assertions are enabled; the inRange check below applies
        // whether or not they are.
        assert level > 0 && level <= 10 : "invalid bike level";

        if (!MathUtils.inRange(level, 1, 10)) {
            return null;
        }

        List<BikeSetup> entries = new ArrayList<BikeSetup>();
        final List<BikeSetup> lockedEntries = getLockedEntries();
        for (BikeSetup setup : lockedEntries) {
            final UpgradeManager2 upgradeManager = UpgradeManager2.getInstance();
            final int upgradeMax = upgradeManager.getMaxLevel(setup);
            // An entry qualifies when the level lies between its current computed level and its
            // upgrade maximum. For example, an entry at level 3 with maximum 6 qualifies for level
            // 5 but not for level 7.
            if (MathUtils.inRange(level, setup.computeLevel(), upgradeMax)) {
                entries.add(setup);
            }
        }

        if (entries.isEmpty()) {
            return null;
        }

        // pick random entry
        BikeSetup result = new BikeSetup(entries.get(MathUtils.randomInt(0, entries.size())));

        // match upgrades
        if (result.computeLevel() != level) {
            // Upgrades are applied to the newly built setup rather than to the entry held in
            // bikeEntries, raising it to the requested level.
            UpgradeManager2.getInstance().activateRandom(result, level);
        }

        return result;
    }

    /**
     * Static table that maps each bike id to its art regions, rider skeleton file, purchase and
     * upgrade gold packs, and logo position. The ids do not follow declaration order, so lookup
     * goes through the id field, not the ordinal.
     */
    public enum BikeNameId {
        NINJA_650(5, Region.Ninja_650.detail, Region.Ninja_650.paint, Region.Ninja_650.rear_wheel, Region.Ninja_650.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_NINJA_650, GoldPack.BUY_UPGRADE_NINJA_650, 276, 197),
        MILLE(14, Region.Mille.detail, Region.Mille.paint, Region.Mille.rear_wheel, Region.Mille.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_MILLE, GoldPack.BUY_UPGRADE_MILLE, 314, 120),
        SHIVER_GT(15, Region.Shiver_GT.detail, Region.Shiver_GT.paint, Region.Shiver_GT.rear_wheel, Region.Shiver_GT.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_SHIVER_GT, GoldPack.BUY_UPGRADE_SHIVER_GT, 210, 175),
        BOXER(0, Region.Boxer.detail, Region.Boxer.paint, Region.Boxer.rear_wheel, Region.Boxer.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_BOXER, GoldPack.BUY_UPGRADE_BOXER, 301, 143),
        K1200S(1, Region.K1200S.detail, Region.K1200S.paint, Region.K1200S.rear_wheel, Region.K1200S.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_K1200S, GoldPack.BUY_UPGRADE_K1200S, 343, 130),
        B_1125(2, Region.B_1125.detail, Region.B_1125.paint, Region.B_1125.rear_wheel, Region.B_1125.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_B_1125, GoldPack.BUY_UPGRADE_B_1125, 328, 155),
        TRIPLE_NINE(3, Region.Triple_Nine.detail, Region.Triple_Nine.paint, Region.Triple_Nine.rear_wheel, Region.Triple_Nine.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_TRIPLE_NINE, GoldPack.BUY_UPGRADE_TRIPLE_NINE, 299, 133),
        SUPER_BLACKBIRD(4, Region.Super_Blackbird.detail, Region.Super_Blackbird.paint, Region.Super_Blackbird.rear_wheel, Region.Super_Blackbird.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_SUPER_BLACKBIRD, GoldPack.BUY_UPGRADE_SUPER_BLACKBIRD, 307, 107),
        NINJA_1000_R(6, Region.Ninja_1000R.detail, Region.Ninja_1000R.paint, Region.Ninja_1000R.rear_wheel, Region.Ninja_1000R.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_NINJA_1000_R, GoldPack.BUY_UPGRADE_NINJA_1000_R, 342, 141),
        NINJA_1400_R(7, Region.Ninja_1400.detail, Region.Ninja_1400.paint, Region.Ninja_1400.rear_wheel, Region.Ninja_1400.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_NINJA_1400_R, GoldPack.BUY_UPGRADE_NINJA_1400_R, 326, 102),
        F4_1000R(8, Region.F4_1000R.detail, Region.F4_1000R.paint, Region.F4_1000R.rear_wheel, Region.F4_1000R.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_F4_1000R, GoldPack.BUY_UPGRADE_F4_1000R, 339, 130),
        CASTIGLIONI(9, Region.Castiglioni.detail, Region.Castiglioni.paint, Region.Castiglioni.rear_wheel, Region.Castiglioni.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_CASTIGLIONI, GoldPack.BUY_UPGRADE_CASTIGLIONI, 331, 143),
        SLINGHOST(10, Region.Slingshot.detail, Region.Slingshot.paint, Region.Slingshot.rear_wheel, Region.Slingshot.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_SLINGHOST, GoldPack.BUY_UPGRADE_SLINGHOST, 350, 128),
        SUPER_SLINGHOST(11, Region.Super_Slingshot.detail, Region.Super_Slingshot.paint, Region.Super_Slingshot.rear_wheel, Region.Super_Slingshot.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_SUPER_SLINGHOST, GoldPack.BUY_UPGRADE_SUPER_SLINGHOST, 341, 132),
        BUSA(12, Region.Busa.detail, Region.Busa.paint, Region.Busa.rear_wheel, Region.Busa.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_BUSA, GoldPack.BUY_UPGRADE_BUSA, 356, 123),
        THUNDERCAT(16, Region.Thundercat.detail, Region.Thundercat.paint, Region.Thundercat.rear_wheel, Region.Thundercat.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_THUNDERCAT, GoldPack.BUY_UPGRADE_THUNDERCAT, 333, 140),
        YZF_1000(13, Region.YZF_1000.detail, Region.YZF_1000.paint, Region.YZF_1000.rear_wheel, Region.YZF_1000.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_YZF_1000, GoldPack.BUY_UPGRADE_YZF_1000, 274, 196),
        TROPHY_1949(17, Region._1949_Trophy.detail, Region._1949_Trophy.paint, Region._1949_Trophy.rear_wheel, Region._1949_Trophy.front_wheel, "biker_chopper.json", GoldPack.BUY_BIKE_DETAIL_TROPHY, GoldPack.BUY_UPGRADE_NINJA_650, 263, 170),
        V92SC(18, Region.V92SC.detail, Region.V92SC.paint, Region.V92SC.rear_wheel, Region.V92SC.front_wheel, "biker_chopper.json", GoldPack.BUY_BIKE_DETAIL_V92SC, GoldPack.BUY_UPGRADE_NINJA_650, 263, 148),
        HD_XL1200(19, Region.HD_XL_1200.detail, Region.HD_XL_1200.paint, Region.HD_XL_1200.rear_wheel, Region.HD_XL_1200.front_wheel, "biker_chopper.json", GoldPack.BUY_BIKE_DETAIL_HDXL1200, GoldPack.BUY_UPGRADE_NINJA_650, 274, 180),
        /**
         * Reuses the Busa regions, gold packs and logo position under its own id 20.
         */
        HRITHIK (20, Region.Busa.detail, Region.Busa.paint, Region.Busa.rear_wheel, Region.Busa.front_wheel, "biker_sport.json", GoldPack.BUY_BIKE_BUSA, GoldPack.BUY_UPGRADE_BUSA, 356, 123);

        public final int id;
        public final RegionDescriptor details;
        public final RegionDescriptor paint;
        public final RegionDescriptor rearWheel;
        public final RegionDescriptor frontWheel;
        public final String skeleton;
        public final GoldPack goldpack;
        public final GoldPack upgradeCoef;
        public final int logoX;
        public final int logoY;

        BikeNameId(int id, RegionDescriptor details, RegionDescriptor paint, RegionDescriptor rearWheel, RegionDescriptor frontWheel,
                   String skeleton, GoldPack goldpack, GoldPack upgradeCoef, int logoX, int logoY) {
            this.id = id;
            this.details = details;
            this.paint = paint;
            this.rearWheel = rearWheel;
            this.frontWheel = frontWheel;
            this.skeleton = skeleton;
            this.goldpack = goldpack;
            this.upgradeCoef = upgradeCoef;
            this.logoX = logoX;
            this.logoY = logoY;
        }

        /**
         * Returns the first constant whose id matches; any unknown id maps to NINJA_650 instead of
         * null.
         */
        public static BikeNameId get(int id) {
            for (BikeNameId info : values()) {
                if (id == info.id) {
                    return info;
                }
            }
            return NINJA_650;
        }
    }
}
