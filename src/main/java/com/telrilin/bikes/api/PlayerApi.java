package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks.BooleanSetter;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.ModsBankItem.ModsPack;
import com.telrilin.bikes.race.RaceParams;
import com.telrilin.bikes.storage.Serializers;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

import java.util.ArrayList;
import java.util.List;

/**
 * The player: the owned bikes and the one in use, the wallet, the mod inventory, the Elo rating
 * per distance and bike level, and the profile the server requests are sent with. Gold, shields
 * and tickets are the server's balances and arrive through the RaceParams setters.
 */
public class PlayerApi extends NoticeConsumerBase implements Startable, RaceParams {
    public static final String resourcesChanged = getNoticePrefix(PlayerApi.class) + "EVENT_RESOURCES_CHANGED";
    public static final String notEnoughResources = getNoticePrefix(PlayerApi.class) + "EVENT_NOT_ENOUGH_RESOURCES";
    public static final String playerBikeChanged = getNoticePrefix(PlayerApi.class) + "EVENT_PLAYER_BIKE_CHANGED";
    public static final String playerBikeAdded = getNoticePrefix(PlayerApi.class) + "EVENT_PLAYER_BIKE_ADDED";
    public static final String playerBikeRemoved = getNoticePrefix(PlayerApi.class) + "EVENT_PLAYER_BIKE_REMOVED";
    public static final String bikeNameChanged = getNoticePrefix(PlayerApi.class) + "EVENT_BIKE_NAME_CHANGED";
    public static final String eventModPackAdded = getNoticePrefix(PlayerApi.class) + "EVENT_MOD_PACK_ADDED";
    public static final String eventPlayerRegistered = getNoticePrefix(PlayerApi.class) + "EVENT_PLAYER_REGISTERED";

    /**
     * A bike sells for this share of its credits price.
     */
    public static final float SELL_PRICE_COEF = 0.5f;
    /**
     * Mods in a bought or won pack.
     */
    public static final int MODS_IN_PACK = 3;
    /**
     * Credits and nitro are kept here; gold, shields and tickets come from the server.
     */
    private static final ResourceValue[] STARTING_RESOURCES = {new ResourceValue(ResourceType.CREDITS, 5000),
        new ResourceValue(ResourceType.NITRO, 5)};

    private static final String KEY_BIKES = "bikes";
    private static final String KEY_PLAYER_BIKE = "player_bike";
    private static final String KEY_MODS = "mods";
    private static final String KEY_RESOURCE = "resource_";
    private static final String KEY_ELO = "elo_";
    private static final String KEY_STAGE = "stage";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LEGACY_ID = "legacy_id";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_RACE_TYPE = "race_type";
    private static final String KEY_ADS_DISABLED = "ads_disabled";
    private static final String KEY_NAME_BLOCKED = "name_blocked";

    private StringKeyStorable storage;

    @Override
    public final void start() {
        storage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("f1.save", "SAVE_KEY_PLACEHOLDER_F1",
                Serializers.garageItemSerializer, Serializers.colorSerializer, Serializers.upgradeSerializer));
        GameApp.getService(BikesServerApi.class).setProfile(this);
        consumeEventsFor(BikesServerApi.class, RacingApi.class);
    }

    @Override
    public void consumeNotice(Notice notice) {
        if (notice.matchesId(BikesServerApi.EVENT_CHANGE_PLAYER_NAME_BLOCKED)) {
            storage.put(KEY_NAME_BLOCKED, true);
        } else if (notice.matchesId(RacingApi.NITRO_USED_NOTICE)) {
            // A use spends the nitrous bonus that NitroPanel checked the player holds.
            spendResource(new ResourceValue(ResourceType.NITRO, UpgradeApi.getNitrousBonus(GameApp.getService(RacingApi.class).getPlayerBike())));
        }
    }

    // ----- Bikes ----- //

    public final List<BikeSetup> getBikes() {
        return storage.getList(KEY_BIKES, new ArrayList<BikeSetup>());
    }

    /**
     * The bike in use; null only while the garage is empty.
     */
    public final BikeSetup getPlayerBike() {
        List<BikeSetup> bikes = getBikes();
        if (bikes.isEmpty()) {
            return null;
        }
        int index = storage.getInt(KEY_PLAYER_BIKE, 0);
        return bikes.get(index < bikes.size() ? index : 0);
    }

    public final void setPlayerBike(BikeSetup bike) {
        int index = getBikes().indexOf(bike);
        if (index >= 0 && bike != getPlayerBike()) {
            storage.put(KEY_PLAYER_BIKE, index);
            fireNotice(playerBikeChanged, bike);
        }
    }

    public final List<BikeSetup> getBikesWithId(int bikeId) {
        List<BikeSetup> result = new ArrayList<BikeSetup>();
        for (BikeSetup bike : getBikes()) {
            if (bike.model.id == bikeId) {
                result.add(bike);
            }
        }
        return result;
    }

    public final List<BikeSetup> getBikesByLevel(int level) {
        List<BikeSetup> result = new ArrayList<BikeSetup>();
        for (BikeSetup bike : getBikes()) {
            if (bike.computeLevel() == level) {
                result.add(bike);
            }
        }
        return result;
    }

    public final boolean hasBike(BikeSetup bike) {
        return hasBikeWithId(bike.model.id);
    }

    public final boolean hasBikeWithId(int bikeId) {
        return !getBikesWithId(bikeId).isEmpty();
    }

    public final boolean hasSingleBike() {
        return getBikes().size() == 1;
    }

    /**
     * Adds a new stock bike of the model to the garage, its first-level parts ready to install, and
     * makes it the bike in use.
     */
    public final BikeSetup addBike(BikeModel model) {
        BikeSetup bike = new BikeSetup(model);
        bike.timestamp = System.currentTimeMillis();
        UpgradeManager2.unlockRoots(bike);
        List<BikeSetup> bikes = getBikes();
        bikes.add(bike);
        storage.put(KEY_BIKES, bikes);
        storage.put(KEY_PLAYER_BIKE, bikes.size() - 1);
        storage.markUpdated();
        fireNotice(playerBikeAdded, bike);
        fireNotice(playerBikeChanged, bike);
        return bike;
    }

    /**
     * The first-level bike a new player starts with, picked at random among the dealer's bikes.
     */
    public final BikeSetup addRandomBike() {
        List<BikeModel> models = new ArrayList<BikeModel>();
        for (BikeModel model : GameApp.getService(BikeApi.class).getBikeInfos()) {
            if (model.level == 1 && !model.collectible) {
                models.add(model);
            }
        }
        return models.isEmpty() ? null : addBike(models.get(MathUtils.randomInt(0, models.size())));
    }

    /**
     * Debug: one of every bike.
     */
    public final void addAllBikes() {
        for (BikeModel model : GameApp.getService(BikeApi.class).getBikeInfos()) {
            addBike(model);
        }
    }

    /**
     * Pays the bike's credits price; without enough credits nothing changes.
     */
    public final boolean buyBike(BikeSetup bike) {
        if (!spendResource(new ResourceValue(ResourceType.CREDITS, bike.model.creditsPrice.getValue()))) {
            return false;
        }
        addBike(bike.model);
        return true;
    }

    /**
     * The last bike is never sold.
     */
    public final boolean sellBike(BikeSetup bike) {
        if (hasSingleBike() || !removeBike(bike)) {
            return false;
        }
        addResource(getSellPrice(bike));
        return true;
    }

    public final boolean removeBike(BikeSetup bike) {
        List<BikeSetup> bikes = getBikes();
        BikeSetup current = getPlayerBike();
        if (!bikes.remove(bike)) {
            return false;
        }
        storage.put(KEY_BIKES, bikes);
        storage.put(KEY_PLAYER_BIKE, current == bike ? 0 : bikes.indexOf(current));
        storage.markUpdated();
        fireNotice(playerBikeRemoved, bike);
        if (current == bike && !bikes.isEmpty()) {
            fireNotice(playerBikeChanged, bikes.get(0));
        }
        return true;
    }

    public static ResourceValue getSellPrice(BikeSetup bike) {
        return new ResourceValue(ResourceType.CREDITS, (int) (bike.model.creditsPrice.getValue() * SELL_PRICE_COEF));
    }

    public final void renameBike(String name) {
        BikeSetup bike = getPlayerBike();
        bike.setName(name);
        storage.markUpdated();
        fireNotice(bikeNameChanged, bike);
    }

    public final int getMaxBikeRating() {
        int max = 1;
        for (BikeSetup bike : getBikes()) {
            max = Math.max(max, bike.computeLevel());
        }
        return max;
    }

    // ----- Wallet ----- //

    public final int getResource(ResourceType type) {
        return storage.getInt(KEY_RESOURCE + type.name(), 0);
    }

    public final ResourceValue getResourceValue(ResourceType type) {
        return new ResourceValue(type, getResource(type));
    }

    public final boolean hasResource(ResourceValue value) {
        return value.type == ResourceType.NONE || getResource(value.type) >= value.amount.getValue();
    }

    public final void addResource(ResourceValue value) {
        if (value == null || value.type == ResourceType.NONE || value.amount.getValue() == 0) {
            return;
        }
        setResource(value.type, getResource(value.type) + value.amount.getValue());
    }

    public final void addResourceAmount(ResourceType type, int amount) {
        addResource(new ResourceValue(type, amount));
    }

    /**
     * Takes the value from the wallet. Without enough of it nothing is taken and
     * notEnoughResources is fired with the value.
     */
    public final boolean spendResource(ResourceValue value) {
        if (!hasResource(value)) {
            fireNotice(notEnoughResources, value);
            return false;
        }
        if (value.type != ResourceType.NONE) {
            setResource(value.type, getResource(value.type) - value.amount.getValue());
        }
        return true;
    }

    public final void resetResources() {
        for (ResourceType type : ResourceType.values()) {
            storage.put(KEY_RESOURCE + type.name(), 0);
        }
        fireNotice(resourcesChanged);
    }

    public final void grantStartingResources() {
        for (ResourceValue value : STARTING_RESOURCES) {
            addResource(value);
        }
    }

    private void setResource(ResourceType type, int amount) {
        storage.put(KEY_RESOURCE + type.name(), amount);
        fireNotice(resourcesChanged, type);
    }

    /**
     * Buys the pack on the server, which keeps the gold; once it agrees the item's offer and bonus
     * are added.
     */
    public final void buyGoldPack(GoldPack goldPack, final BankItem item) {
        GameApp.getService(BikesServerApi.class).buyGold(goldPack, new BooleanSetter() {
            @Override
            public void setFlag(boolean bought) {
                if (bought) {
                    addResource(item.offer);
                    addResource(item.offerBonus);
                }
            }
        });
    }

    // ----- Mods ----- //

    public final List<Upgrade2> getMods() {
        return storage.getList(KEY_MODS, new ArrayList<Upgrade2>());
    }

    public final List<Upgrade2> getModsOfType(int level, UpgradeType type) {
        List<Upgrade2> result = new ArrayList<Upgrade2>();
        for (Upgrade2 mod : getMods()) {
            if (mod.level == level && mod.type == type) {
                result.add(mod);
            }
        }
        return result;
    }

    public final void addMod(Upgrade2 mod) {
        List<Upgrade2> mods = getMods();
        mods.add(mod);
        storage.put(KEY_MODS, mods);
        storage.markUpdated();
    }

    public final void addMods(List<Upgrade2> mods) {
        for (Upgrade2 mod : mods) {
            addMod(mod);
        }
    }

    public final boolean removeMod(Upgrade2 mod) {
        List<Upgrade2> mods = getMods();
        boolean removed = mods.remove(mod);
        storage.markUpdated();
        return removed;
    }

    /**
     * Takes a mod out of the inventory to install it on a bike.
     */
    public final boolean takeMod(Upgrade2 mod) {
        return removeMod(mod);
    }

    /**
     * Puts an uninstalled mod back into the inventory.
     */
    public final void returnMod(Upgrade2 mod) {
        if (mod != null) {
            addMod(mod);
        }
    }

    public final Upgrade2 addRandomMod(ModifierRarity rarity, int level) {
        Upgrade2 mod = new Upgrade2(rarity, ArrayUtils.pickRandom(UpgradeType.values()), level);
        addMod(mod);
        return mod;
    }

    /**
     * Rolls the mods of a pack for a bike level without adding them. The bought packs rise in
     * rarity with their price; the reward packs with the place won.
     */
    public final List<Upgrade2> rollModsPack(ModsPack pack, int level) {
        ModifierRarity rarity;
        switch (pack) {
            case PACK_MODS_1:
                rarity = ModifierRarity.STREET;
                break;
            case PACK_MODS_2:
            case PACK_REWARD_TOP_20_PERCENT:
                rarity = ModifierRarity.RACE;
                break;
            case PACK_MODS_3:
            case PACK_REWARD_TOP_10_PERCENT:
                rarity = ModifierRarity.PRO;
                break;
            default:
                rarity = ModifierRarity.PROTOTYPE;
                break;
        }
        List<Upgrade2> mods = new ArrayList<Upgrade2>();
        for (int i = 0; i < MODS_IN_PACK; i++) {
            mods.add(new Upgrade2(rarity, ArrayUtils.pickRandom(UpgradeType.values()), level));
        }
        return mods;
    }

    /**
     * Pays the price (a gold pack through the server), then adds the rolled pack and fires
     * eventModPackAdded with (price, level, mods, gold pack, pack).
     */
    public final void purchaseModsPack(final GoldPack goldPack, final ModsPack pack, final int level, final ResourceValue price) {
        if (goldPack == null) {
            if (spendResource(price)) {
                addModsPack(goldPack, pack, level, price);
            }
            return;
        }
        GameApp.getService(BikesServerApi.class).buyGold(goldPack, new BooleanSetter() {
            @Override
            public void setFlag(boolean bought) {
                if (bought) {
                    addModsPack(goldPack, pack, level, price);
                }
            }
        });
    }

    private void addModsPack(GoldPack goldPack, ModsPack pack, int level, ResourceValue price) {
        List<Upgrade2> mods = rollModsPack(pack, level);
        addMods(mods);
        fireNotice(eventModPackAdded, price, level, mods, goldPack, pack);
    }

    // ----- Elo ----- //

    public final int getEloRating(Distance distance, int bikeLevel) {
        return storage.getInt(KEY_ELO + distance.name() + "_" + bikeLevel, EloRank.TRAINEE.getValue());
    }

    public final void setEloRating(Distance distance, int bikeLevel, int rating) {
        storage.put(KEY_ELO + distance.name() + "_" + bikeLevel, rating);
    }

    public final int getStage() {
        return storage.getInt(KEY_STAGE, 0);
    }

    public final void setStage(int stage) {
        storage.put(KEY_STAGE, stage);
    }

    // ----- Profile ----- //

    /**
     * True when ads are switched off (bought or granted by the server).
     */
    public final boolean isAdsEnabled() {
        return storage.getBoolean(KEY_ADS_DISABLED, false);
    }

    public final void setAdsEnabled(boolean adsDisabled) {
        storage.put(KEY_ADS_DISABLED, adsDisabled);
    }

    public final boolean isNameBlocked() {
        return storage.getBoolean(KEY_NAME_BLOCKED, false);
    }

    /**
     * Registers a new player on the server; the user id it returns is kept as the track name and,
     * for a player with no name yet, the name it gives as the player's name.
     */
    public final void registerPlayer() {
        GameApp.getService(BikesServerApi.class).registerPlayer(getPlayerName(), new cm.common.util.Callbacks.Callback<com.telrilin.drbikes.server.protocol.user.TUser>() {
            @Override
            public void call(com.telrilin.drbikes.server.protocol.user.TUser user) {
                onRegistered(user);
            }
        });
    }

    /**
     * Moves the previous version's player, known by its old id, to a new user id.
     */
    public final void migrateLegacyPlayer() {
        GameApp.getService(BikesServerApi.class).migratePlayer(getOpponentName(), new cm.common.util.Callbacks.Callback<com.telrilin.drbikes.server.protocol.user.TUser>() {
            @Override
            public void call(com.telrilin.drbikes.server.protocol.user.TUser user) {
                onRegistered(user);
            }
        });
    }

    private void onRegistered(com.telrilin.drbikes.server.protocol.user.TUser user) {
        if (user != null) {
            setTrackName(user.getUserId());
            // a new player goes by the name the server gave until renamed
            if (getPlayerName() == null) {
                setPlayerName(user.getName());
            }
            fireNotice(eventPlayerRegistered, user);
        }
    }

    /**
     * The user id the server knows the player by.
     */
    @Override
    public final String getTrackName() {
        return storage.getString(KEY_USER_ID, null);
    }

    @Override
    public final void setTrackName(String userId) {
        storage.put(KEY_USER_ID, userId);
    }

    @Override
    public final String getPlayerName() {
        return storage.getString(KEY_NAME, null);
    }

    @Override
    public final void setPlayerName(String playerName) {
        storage.put(KEY_NAME, playerName);
    }

    /**
     * The previous version's user id, also the analytics user id.
     */
    @Override
    public final String getOpponentName() {
        return storage.getString(KEY_LEGACY_ID, null);
    }

    @Override
    public final void setOpponentName(String legacyId) {
        storage.put(KEY_LEGACY_ID, legacyId);
    }

    /**
     * The country code shown as the player's flag.
     */
    @Override
    public final String getWeather() {
        return storage.getString(KEY_COUNTRY, null);
    }

    @Override
    public final void setWeather(String country) {
        storage.put(KEY_COUNTRY, country);
    }

    @Override
    public final String getRaceType() {
        return storage.getString(KEY_RACE_TYPE, null);
    }

    @Override
    public final void setRaceType(String raceType) {
        storage.put(KEY_RACE_TYPE, raceType);
    }

    /**
     * Gold, as the server reports it.
     */
    @Override
    public final int getLapCount() {
        return getResource(ResourceType.GOLD);
    }

    @Override
    public final void setLapCount(int gold) {
        setResource(ResourceType.GOLD, gold);
    }

    /**
     * Shields, as the server reports them.
     */
    @Override
    public final int getPlayerLevel() {
        return getResource(ResourceType.SHIELD);
    }

    @Override
    public final void setPlayerLevel(int shields) {
        setResource(ResourceType.SHIELD, shields);
    }

    /**
     * Tickets, as the server reports them.
     */
    @Override
    public final int getEntryFee() {
        return getResource(ResourceType.TICKET);
    }

    @Override
    public final void setEntryFee(int tickets) {
        setResource(ResourceType.TICKET, tickets);
    }
}
