// Stand-in for the game server's accounts: players, balances, clock and data files, profile backups.
package standin.server;

import com.telrilin.dragracing.backup.TBackupService;
import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.api.Error;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.Quantity;
import com.telrilin.drbikes.server.protocol.resources.TGameResourcesService;
import com.telrilin.drbikes.server.protocol.resources.TGold;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.TResource;
import com.telrilin.drbikes.server.protocol.resources.TResourceContainer;
import com.telrilin.drbikes.server.protocol.resources.TShields;
import com.telrilin.drbikes.server.protocol.resources.TTickets;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.sync.TSyncService;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TUser;
import com.telrilin.drbikes.server.protocol.user.TUsersService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.apache.thrift.TBase;

/**
 * Players by their key (the UUID sent first in every call), their balances, and the backups
 * waiting for their transfer code. Gold is only won here: real-money purchases and advert rewards
 * can't be verified, so they are always refused.
 */
final class Accounts {
    static final int MAX_TICKETS = 5;
    static final long TICKET_RECOVERY_MS = 30 * 60 * 1000;

    static final class Player {
        final TUser user;
        int gold;
        int shields;
        int tickets = MAX_TICKETS;
        long ticketsCountedAt = System.currentTimeMillis();
        final Map<TRatingType, Integer> points = new HashMap<TRatingType, Integer>();
        final Map<TRatingType, Integer> raceCounts = new HashMap<TRatingType, Integer>();
        final Map<TRatingType, TournamentStage> stages = new LinkedHashMap<TRatingType, TournamentStage>();
        final Set<String> friends = new LinkedHashSet<String>();
        final Set<String> met = new LinkedHashSet<String>();

        Player(TUser user) {
            this.user = user;
        }

        /** One ticket comes back every TICKET_RECOVERY_MS, up to MAX_TICKETS. */
        long recoverTickets(long now) {
            if (tickets >= MAX_TICKETS) {
                ticketsCountedAt = now;
                return 0;
            }
            long recovered = (now - ticketsCountedAt) / TICKET_RECOVERY_MS;
            tickets = (int) Math.min(MAX_TICKETS, tickets + recovered);
            ticketsCountedAt += recovered * TICKET_RECOVERY_MS;
            return tickets >= MAX_TICKETS ? 0 : ticketsCountedAt + TICKET_RECOVERY_MS - now;
        }

        TResourceContainer resources() {
            long timeToRecover = recoverTickets(System.currentTimeMillis());
            return put(new TResourceContainer(), 1, put(new TGold(), 1, amount(gold)), 2, put(new TShields(), 1, amount(shields)),
                    3, put(new TTickets(), 1, amount(tickets), 2, timeToRecover));
        }
    }

    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<Integer, TGoldPurchase> prices = new HashMap<Integer, TGoldPurchase>();
    private final String priceVersion;
    private final Map<String, TProfileBackup> backups = new HashMap<String, TProfileBackup>();
    private final Random random = new Random();

    Accounts(List<TGoldPurchase> goldPrices) {
        for (TGoldPurchase price : goldPrices) {
            prices.put((Integer) price.getFieldValue(price.fieldForId(1)), price);
        }
        priceVersion = Integer.toString(goldPrices.hashCode());
    }

    /** Sets the given fields (thrift id, value, ...) through the generated setFieldValue. */
    static <T extends TBase> T put(T struct, Object... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            struct.setFieldValue(struct.fieldForId((Integer) idsAndValues[i]), idsAndValues[i + 1]);
        }
        return struct;
    }

    static TResource amount(int amount) {
        TResource resource = new TResource();
        resource.setAmount(amount);
        return resource;
    }

    Player player(String password) throws TDragRacingBEException {
        Player player = players.get(password);
        if (player == null) {
            Error.USER_NOT_FOUND.throwChecked();
        }
        return player;
    }

    private Player register(String name, String country) {
        Player player = new Player(new TUser(UUID.randomUUID().toString(), name));
        player.user.setCountry(country);
        players.put(player.user.getUserId(), player);
        return player;
    }

    final TUsersService.Iface users = new TUsersService.Iface() {
        @Override
        public TUser registerUser(OsType osType, String token) {
            return register("Player" + (players.size() + 1), token).user;
        }

        @Override
        public TUser migrateUser(String tempUserId, OsType osType, String token) throws TDragRacingBEException {
            Player old = player(tempUserId);
            players.remove(tempUserId);
            Player moved = register(old.user.getName(), token);
            moved.gold = old.gold;
            moved.shields = old.shields;
            moved.tickets = old.tickets;
            moved.points.putAll(old.points);
            moved.raceCounts.putAll(old.raceCounts);
            moved.stages.putAll(old.stages);
            moved.friends.addAll(old.friends);
            moved.met.addAll(old.met);
            return moved.user;
        }

        @Override
        public TUser getUser(String password) throws TDragRacingBEException {
            return player(password).user;
        }

        @Override
        public boolean changeUserName(String userName, String password) throws TDragRacingBEException {
            Player player = player(password);
            for (Player other : players.values()) {
                if (other != player && other.user.getName().equals(userName)) {
                    Error.USER_NAME_EXISTS.throwChecked();
                }
            }
            player.user.setName(userName);
            return true;
        }
    };

    /** The stand-in holds no newer data files than the game's own, so it never offers one. */
    final TSyncService.Iface sync = new TSyncService.Iface() {
        @Override
        public long getTime() {
            return System.currentTimeMillis();
        }

        @Override
        public TBinFileResponse getBikes2Bin(String version) {
            return put(new TBinFileResponse(), 1, false, 3, version);
        }

        @Override
        public TBinFileResponse getCareerBin(String version) {
            return put(new TBinFileResponse(), 1, false, 3, version);
        }
    };

    final TGameResourcesService.Iface resources = new TGameResourcesService.Iface() {
        @Override
        public TPricesResponse getPrices(String version) {
            if (prices.isEmpty() || priceVersion.equals(version)) {
                return put(new TPricesResponse(), 1, false, 2, version);
            }
            // no real-money purchase is offered: they are refused
            return put(new TPricesResponse(), 1, true, 2, priceVersion, 3, new java.util.ArrayList<TGoldPurchase>(prices.values()), 4,
                    new java.util.ArrayList<Object>());
        }

        @Override
        public TResourceContainer getResources(String password) throws TDragRacingBEException {
            return player(password).resources();
        }

        @Override
        public TShields getShields(String password) throws TDragRacingBEException {
            return getResources(password).getShields();
        }

        @Override
        public TGold getGold(String password) throws TDragRacingBEException {
            return getResources(password).getGold();
        }

        @Override
        public TTickets getTickets(String password) throws TDragRacingBEException {
            return getResources(password).getTickets();
        }

        @Override
        public TResourceContainer purchaseResourcesForGold(String password, GoldPack goldPack) throws TDragRacingBEException {
            return buy(player(password), goldPack, 1);
        }

        @Override
        public TResourceContainer purchaseCollectibleItems(String password, GoldPack goldPack, Quantity quantity) throws TDragRacingBEException {
            return buy(player(password), goldPack, quantity.getValue());
        }

        @Override
        public TResourceContainer purchaseAutoTune(String password, GoldPack goldPack) throws TDragRacingBEException {
            return buy(player(password), goldPack, 1);
        }

        @Override
        public TResourceContainer purchaseResourcesForReal(String password, String productId, String receipt) throws TDragRacingBEException {
            player(password);
            Error.GOOGLE_PURCHASE_INVALID_SIGNATURE.throwChecked();
            return null;
        }

        @Override
        public TResourceContainer watchAdvert(String password, WatchAd watchAd, String token, String clickId) throws TDragRacingBEException {
            player(password);
            Error.GOOGLE_PURCHASE_INVALID_SIGNATURE.throwChecked();
            return null;
        }
    };

    private TResourceContainer buy(Player player, GoldPack goldPack, int count) throws TDragRacingBEException {
        TGoldPurchase price = prices.get(goldPack.getValue());
        if (price == null) {
            Error.INVALID_PURCHASES_CONFIG.throwChecked();
        }
        int cost = (Integer) price.getFieldValue(price.fieldForId(3)) * count;
        if (player.gold < cost) {
            Error.RESOURCES_NOT_ENOUGH.throwChecked();
        }
        player.gold -= cost;
        player.shields += price.getShields() * count;
        player.tickets += price.getTickets() * count;
        return player.resources();
    }

    final TBackupService.Iface backup = new TBackupService.Iface() {
        @Override
        public String transferApp(String password, TProfileBackup profileBackup) throws TDragRacingBEException {
            player(password);
            String code;
            do {
                // in the form the game's code entry takes: four, four and five characters
                String digits = String.format("%013d", Math.floorMod(random.nextLong(), 10000000000000L));
                code = digits.substring(0, 4) + "-" + digits.substring(4, 8) + "-" + digits.substring(8);
            } while (backups.containsKey(code));
            backups.put(code, profileBackup);
            return code;
        }

        @Override
        public TProfileBackup restoreBackup(String code, OsType osType, int versionCode) throws TDragRacingBEException {
            TProfileBackup profileBackup = backups.remove(code);
            if (profileBackup == null) {
                Error.BACKUP_MISSED.throwChecked();
            }
            return profileBackup;
        }
    };
}
