/*
 * Carries settings, profile fields, distance, currency, bikes with their upgrades, race counts and
 * collectibles from old save files into the current game's services. run reads four files in a
 * fixed order: settings, user data, the scrambled trophy file, then the scrambled resource file. A
 * failure in any of the first three is logged, and the next step still runs. The result of
 * migrateResourceData decides the outcome: either the legacy player is migrated and the tutorial
 * enabled, or a fresh player is set up instead. The shared profile service receives both direct
 * writes and deferred tasks posted through GameApp.postAsync.
 */
package com.telrilin.bikes.migration;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.CollectibleApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.collectible.CollectibleItem;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports data from the previous game version's save files.
 */
public class LegacySaveMigrator implements Runnable {

    /**
     * Looked up once when the migrator is built; run, migrateResourceData and the deferred tasks
     * all write through this same instance.
     */
    private PlayerApi profile = GameApp.getService(PlayerApi.class);

    /**
     * Each block closes its own streams in a finally. The fields of every file must be read in
     * exactly the written order, because ObjectInputStream primitives carry no field tags, so one
     * extra or missing read shifts every later value.
     */
    @Override
    public void run() {
        Log2.debug("Migrate game setting");
        ObjectInputStream legacySettings = null;
        FileInputStream fis = null;
        try {
            // A missing file surfaces as FileNotFoundException from the FileInputStream
            // constructor, which is an IOException, so it is logged and the user-data step still
            // runs.
            FileHandle rawFile = openSaveFile("settings.svf");
            fis = new FileInputStream(rawFile.file());
            legacySettings = new ObjectInputStream(fis);

            // Five booleans are mapped by position to vibration, sounds, music, tire smoke and
            // metric units; reordering these calls would swap settings.
            SettingsApi.GameSettings.VIBRATION.setEnabled(legacySettings.readBoolean());
            SettingsApi.GameSettings.SOUNDS.setEnabled(legacySettings.readBoolean());
            SettingsApi.GameSettings.MUSIC.setEnabled(legacySettings.readBoolean());
            SettingsApi.GameSettings.TIRE_SMOKE.setEnabled(legacySettings.readBoolean());
            SettingsApi.GameSettings.METRIC_UNITS.setEnabled(legacySettings.readBoolean());
        } catch (IOException e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(legacySettings);
        }

        Log2.debug("Migrate user data");
        legacySettings = null;
        fis = null;
        try {
            FileHandle rawFile = openSaveFile("userregdata.svf");
            fis = new FileInputStream(rawFile.file());
            legacySettings = new ObjectInputStream(fis);

            // The leading and trailing booleans are consumed only to keep the stream aligned and
            // are discarded.
            legacySettings.readBoolean();
            profile.setPlayerName(legacySettings.readUTF());
            profile.setTrackName(legacySettings.readUTF());
            profile.setWeather(legacySettings.readUTF());
            // The stored long becomes its decimal text, for example 42 becomes "42".
            profile.setOpponentName(String.valueOf(legacySettings.readLong()));
            legacySettings.readBoolean();
        } catch (IOException e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(legacySettings);
        }

        Log2.debug("Migrate game trophies");
        legacySettings = null;
        ObjectInputStream trophyStream = null;
        fis = null;
        try {
            FileHandle trophyFile = openSaveFile("ttmp.svf");
            fis = new FileInputStream(trophyFile.file());
            trophyStream = new ObjectInputStream(fis);

            // The outer stream holds one serialized byte array; readObject can throw
            // ClassNotFoundException and the cast can fail, which is why this block catches
            // Exception rather than IOException.
            byte[] temp = (byte[]) trophyStream.readObject();
            trophyStream.read(temp);
            trophyStream.close();
            // The payload is unscrambled with a fixed key string, and the result is parsed as a
            // second, inner ObjectInputStream.
            byte[] decoded = Scrambler.unscramble("Drag Racing Bikes", temp);
            legacySettings = new ObjectInputStream(new ByteArrayInputStream(decoded));

            // Five ints are skipped before the distance float and two after it; none of them is
            // used.
            legacySettings.readInt();
            legacySettings.readInt();
            legacySettings.readInt();
            legacySettings.readInt();
            legacySettings.readInt();
            float totalDistance = legacySettings.readFloat();
            // Scales by 1000 and truncates toward zero, so 12.3456f gives 12345.6 and is stored as
            // 12345.
            StatisticsApi.StatItem.TOTAL_DISTANCE_MILES.setValue((int) (totalDistance * 1000));
            legacySettings.readInt();
            legacySettings.readInt(); // unused
        } catch (Exception e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(legacySettings);
            IoUtils.closeQuietly(trophyStream);
        }

        // When the resource file cannot be fully parsed, a new player is registered, given a
        // random bike and starting resources on the async queue, and run returns early, so the
        // tutorial is not enabled on this path.
        if (!migrateResourceData()) {
            GameApp.postAsync(new Runnable() {
                @Override
                public void run() {
                    profile.registerPlayer();
                    profile.addRandomBike();
                    profile.grantStartingResources();
                }
            });
            return;
        }

        // Reached only when migrateResourceData returned true, after its deferred tasks have been
        // posted.
        profile.migrateLegacyPlayer();
        final TutorialApi tutorialApi = GameApp.getService(TutorialApi.class);
        tutorialApi.enable();
    }

    /**
     * Returns false on any exception while parsing. Writes made directly during the parse, such as
     * the player name, statistics and collectibles, stay in effect. The credit, nitro and bike
     * changes sit in pending and are posted only after the whole file parses, so a late failure
     * drops all of them.
     */
    private boolean migrateResourceData() {
        Log2.debug("Migrate resource data");

        FileInputStream fis = null;
        ObjectInputStream outerStream = null;
        ObjectInputStream gsdStream = null;
        // Queues changes that must not apply unless parsing reaches the end without an exception.
        final List<Runnable> pending = new ArrayList<Runnable>();

        try {
            FileHandle rawFile = openSaveFile("gsd2.svf");
            fis = new FileInputStream(rawFile.file());
            outerStream = new ObjectInputStream(fis);

            byte[] temp = (byte[]) outerStream.readObject();
            outerStream.read(temp);
            byte[] decoded = Scrambler.unscramble("Drag Racing Bikes", temp);
            gsdStream = new ObjectInputStream(new ByteArrayInputStream(decoded));

            // The format version gates the optional sections below; each check adds fields only
            // for versions above its threshold.
            int version = gsdStream.readInt();
            profile.setPlayerName((String) gsdStream.readObject());

            // Anonymous Runnables can capture only final locals, which is why credits and nitro
            // are copied into finals before being queued.
            final int credits = gsdStream.readInt();
            gsdStream.readInt(); // unused
            final int nitro = gsdStream.readInt();

            pending.add(new Runnable() {
                @Override
                public void run() {
                    profile.addResourceAmount(ResourceValue.ResourceType.CREDITS, credits);
                }
            });
            pending.add(new Runnable() {
                @Override
                public void run() {
                    profile.addResourceAmount(ResourceValue.ResourceType.NITRO, nitro);
                }
            });

            // One serialized object is read and discarded before the four bike entries.
            gsdStream.readObject();

            // Skip 4 legacy entries
            skipBikeEntry(gsdStream);
            skipBikeEntry(gsdStream);
            skipBikeEntry(gsdStream);
            skipBikeEntry(gsdStream);

            // For example, a version 5 file reads this int, reads the extra int in each stats
            // block of the third list and the object after the variable record, but skips the
            // int-pair list, which needs version 6 or higher.
            if (version > 1) {
                gsdStream.readInt();
            }

            // Skip stats block list
            int count = gsdStream.readInt();
            for (int i = 0; i < count; i++) skipStatsBlock(gsdStream);

            // Skip list of three ints followed by a float record
            count = gsdStream.readInt();
            // Each entry is three ints followed by four ints and four floats.
            for (int i = 0; i < count; i++) {
                skipIntTriple(gsdStream);
                skipFloatRecord(gsdStream);
            }

            if (version > 2) {
                count = gsdStream.readInt();
                for (int i = 0; i < count; i++) {
                    skipStatsBlock(gsdStream);
                    // Only files above version 4 carry one extra int after each block in this
                    // list.
                    if (version > 4) {
                        gsdStream.readInt();
                    }
                }
            }

            // Two longs, a boolean and an int are consumed here and discarded.
            if (version > 3) {
                gsdStream.readLong();
                gsdStream.readLong();
                gsdStream.readBoolean();
                gsdStream.readInt();
            }

            // Skip two generic objects
            gsdStream.readObject();
            gsdStream.readObject();

            // Bike profiles
            BikeProfile[] profileArray = new BikeProfile[gsdStream.readInt()];
            // BikeProfile.read consumes one profile record; the array length comes straight from
            // the stream, so a count of zero adds no bikes.
            for (int i = 0; i < profileArray.length; i++) {
                profileArray[i] = BikeProfile.read(gsdStream);

                // These values are copied into finals because the queued task runs later and may
                // only capture final locals.
                final int width = profileArray[i].sourceWidth;
                final int height = profileArray[i].sourceHeight;
                final String name = profileArray[i].secondaryName;
                final int rowCount = profileArray[i].rowCount;
                final int[] rowOffsets = profileArray[i].rowOffsets;
                final int[] columnOffsets = profileArray[i].columnOffsets;

                // One task per profile: it adds the bike found by the stored id, sets base level,
                // name and pending level, then applies upgrades.
                pending.add(new Runnable() {
                    @Override
                    public void run() {
                        PlayerApi player = LegacySaveMigrator.this.profile;
                        BikeSetup setup = player.addBike(GameApp.getService(BikeApi.class).findBikeById(width));
                        setup.setBaseLevel(height);
                        setup.setName(name);
                        setup.setPendingLevel(rowCount);

                        // Each id in columnOffsets marks a modifier; it and all of its children
                        // are set to UNLOCKED. Ids with no matching modifier for the bike model
                        // are skipped.
                        for (int id : columnOffsets) {
                            PartNode model = GameApp.getService(UpgradeApi.class).findModifierById(setup.model, id);
                            if (model == null) continue;
                            Upgrade upgrade = new Upgrade(model);
                            UpgradeManager2.getInstance().setState(setup, upgrade, Upgrade.UpgradeState.UNLOCKED);
                            for (Upgrade child : upgrade.children) {
                                UpgradeManager2.getInstance().setState(setup, child, Upgrade.UpgradeState.UNLOCKED);
                            }
                        }

                        // This second pass runs after the first, so it sees the upgrades unlocked
                        // above. For each matching part it unlocks any unlocked upgrade for that
                        // part that is not at first level.
                        for (int id : rowOffsets) {
                            PartNode model = GameApp.getService(UpgradeApi.class).findModifierById(setup.model, id);
                            if (model == null) continue;
                            // getUnlockedUpgrades is fetched again for each id, so it reflects the
                            // unlocks made for earlier ids in the same pass.
                            for (Upgrade match : UpgradeManager2.getInstance().getUnlockedUpgrades(setup)) {
                                if (match.info.partId == model.partId && !match.isFirstLevel()) {
                                    UpgradeManager2.getInstance().unlock(setup, match);
                                }
                            }
                        }
                    }
                });
            }

            // Race statistics
            StatisticsApi.StatItem.RACE_COUNT.setValue(gsdStream.readInt());
            gsdStream.readInt();
            // The race counters are written straight into statistics, not deferred, so they stay
            // set even if a later read fails.
            StatisticsApi.StatItem.ONLINE_RACE_COUNT.setValue(gsdStream.readInt());
            StatisticsApi.StatItem.ONLINE_RACES_WON.setValue(gsdStream.readInt());
            gsdStream.readInt();
            gsdStream.readInt();
            gsdStream.readInt();
            gsdStream.readInt();

            // Skip twelve generic objects
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();
            gsdStream.readObject();

            // Record whose length depends on the leading value
            int level = gsdStream.readInt();
            // A leading value of 3 means one boolean plus three ints follow; any other value means
            // one boolean plus two ints.
            switch (level) {
                case 3:
                    gsdStream.readBoolean();
                    gsdStream.readInt();
                    gsdStream.readInt();
                    gsdStream.readInt();
                    break;
                default:
                    gsdStream.readBoolean();
                    gsdStream.readInt();
                    gsdStream.readInt();
                    break;
            }

            // The remaining sections are cumulative: a version 9 file reads all five of them,
            // while a version 4 file reads none.
            if (version > 4) {
                gsdStream.readObject();
            }
            if (version > 5) {
                count = gsdStream.readInt();
                for (int i = 0; i < count; i++) skipIntPair(gsdStream);
            }
            if (version > 6) {
                gsdStream.readLong();
            }
            // Collectibles found here are added immediately inside readCollectibles, not queued in
            // pending.
            if (version > 7) {
                count = gsdStream.readInt();
                for (int i = 0; i < count; i++) {
                    readCollectibles(gsdStream);
                }
            }
            if (version > 8) {
                gsdStream.readBoolean();
            }
        } catch (Exception e) {
            Log2.warn(e.toString());
            return false;
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(gsdStream);
            IoUtils.closeQuietly(outerStream);
        }
        // Posting happens only after the finally block has closed the streams and only when
        // parsing succeeded, in the order the tasks were added: credits, nitro, then bikes.
        for (Runnable task : pending) {
            GameApp.postAsync(task);
        }
        return true;
    }

    /**
     * Reads one collection record: a header whose second int is the item id, then three floats and
     * three objects that are discarded. Next comes a counted list whose entries each hold an int,
     * an item index and a flag. Only entries whose flag is true are added to the collectible
     * service.
     */
    private static void readCollectibles(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.readInt();
        int itemId = in.readInt();
        in.readInt();
        in.readFloat();
        in.readFloat();
        in.readFloat();
        in.readObject();
        in.readObject();
        in.readObject();

        // An entry with id 7, index 2 and flag true adds CollectibleItem.get(7, 2); an entry with
        // flag false is read and dropped.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            in.readInt();
            int itemIndex = in.readInt();
            if (in.readBoolean()) {
                CollectibleItem item = CollectibleItem.get(itemId, itemIndex);
                assert item != null;
                GameApp.getService(CollectibleApi.class).addItem(item);
            }
        }
    }

    /**
     * Consumes two ints; used for the version 6 list.
     */
    private static void skipIntPair(ObjectInputStream stream) throws IOException {
        stream.readInt();
        stream.readInt();
    }

    /**
     * Same layout as the inline variable-length record in migrateResourceData: 3 selects a boolean
     * plus three ints, any other value selects a boolean plus two ints.
     */
    private static void skipTypedRecord(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int size = stream.readInt();
        switch (size) {
            case 3:
                stream.readBoolean();
                stream.readInt();
                stream.readInt();
                stream.readInt();
                break;
            default:
                stream.readBoolean();
                stream.readInt();
                stream.readInt();
                break;
        }
    }

    /**
     * Consumes five ints; used by both stats block lists.
     */
    private static void skipStatsBlock(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.readInt();
        stream.readInt();
        stream.readInt();
        stream.readInt();
        stream.readInt();
    }

    /**
     * Consumes four ints and then four floats, in that order.
     */
    private static void skipFloatRecord(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.readInt();
        stream.readInt();
        stream.readInt();
        stream.readInt();
        stream.readFloat();
        stream.readFloat();
        stream.readFloat();
        stream.readFloat();
    }

    /**
     * Consumes three ints; used before each float record in the second list.
     */
    private static void skipIntTriple(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.readInt();
        stream.readInt();
        stream.readInt();
    }

    /**
     * Consumes four ints.
     */
    private static void skipIntQuad(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.readInt();
        stream.readInt();
        stream.readInt();
        stream.readInt();
    }

    /**
     * Consumes one entry of an int, an object, a float and an int; four of these sit right after
     * the nitro value.
     */
    private static void skipBikeEntry(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.readInt();
        stream.readObject();
        stream.readFloat();
        stream.readInt();
    }

    /**
     * Reads the same field layout as the user-data step of run and applies it to the same profile.
     */
    @SuppressWarnings("unused")
    private void migrateUserData() {
        ObjectInputStream userData = null;
        FileInputStream fis = null;
        Log2.debug("Migrate user data");
        try {
            FileHandle rawFile = openSaveFile("userregdata.svf");
            fis = new FileInputStream(rawFile.file());
            userData = new ObjectInputStream(fis);

            userData.readBoolean();
            profile.setPlayerName(userData.readUTF());
            profile.setTrackName(userData.readUTF());
            profile.setWeather(userData.readUTF());
            profile.setOpponentName(String.valueOf(userData.readLong()));
            userData.readBoolean();
        } catch (IOException e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(userData);
        }
    }

    /**
     * Reads the same five booleans in the same order as the settings step of run.
     */
    @SuppressWarnings("unused")
    private static void migrateSettings() {
        ObjectInputStream settings = null;
        FileInputStream fis = null;
        Log2.debug("Migrate game setting");
        try {
            FileHandle rawFile = openSaveFile("settings.svf");
            fis = new FileInputStream(rawFile.file());
            settings = new ObjectInputStream(fis);

            SettingsApi.GameSettings.VIBRATION.setEnabled(settings.readBoolean());
            SettingsApi.GameSettings.SOUNDS.setEnabled(settings.readBoolean());
            SettingsApi.GameSettings.MUSIC.setEnabled(settings.readBoolean());
            SettingsApi.GameSettings.TIRE_SMOKE.setEnabled(settings.readBoolean());
            SettingsApi.GameSettings.METRIC_UNITS.setEnabled(settings.readBoolean());
        } catch (IOException e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(settings);
        }
    }

    /**
     * Parses the scrambled trophy file exactly as run does and sets only the total distance
     * statistic.
     */
    @SuppressWarnings("unused")
    private static void migrateTrophies() {
        ObjectInputStream settings = null;
        ObjectInputStream realData = null;
        FileInputStream fis = null;
        Log2.debug("Migrate game trophies");
        try {
            FileHandle rawFile = openSaveFile("ttmp.svf");
            fis = new FileInputStream(rawFile.file());
            realData = new ObjectInputStream(fis);

            byte[] temp = (byte[]) realData.readObject();
            realData.read(temp);
            realData.close();
            byte[] decoded = Scrambler.unscramble("Drag Racing Bikes", temp);
            settings = new ObjectInputStream(new ByteArrayInputStream(decoded));

            settings.readInt();
            settings.readInt();
            settings.readInt();
            settings.readInt();
            settings.readInt();
            float distance = settings.readFloat();
            StatisticsApi.StatItem.TOTAL_DISTANCE_MILES.setValue((int) (distance * 1000));
            settings.readInt();
            settings.readInt(); // unused
        } catch (Exception e) {
            Log2.warn(e.toString());
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(settings);
            IoUtils.closeQuietly(realData);
        }
    }

    /**
     * On desktop, save files are resolved under a fixed prefs folder in external storage; on every
     * other platform they come from the app's local storage.
     */
    private static FileHandle openSaveFile(String path) {
        if (PlatformUtils.isDesktop()) {
            return Gdx.files.external(".prefs/drbikes/" + path);
        }
        return Gdx.files.local(path);
    }
}
