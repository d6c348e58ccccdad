/*
 * Forwards game requests (data-file sync, resource purchases, user registration, race fetch and
 * save for each mode, rankings, friends and profile transfer) to the matching sub-service of one
 * ApiClient, logging each request before sending it. initApi must run before any other method,
 * because every method dereferences api and it stays null until then. Each method first checks
 * that it is on the thread named ConsecutiveAsyncThread, but only when assertions are enabled.
 * Arguments pass through unchanged, except in getBetAndRaceRace, which builds a wire TBet from the
 * client-side bet. Results and any TException go straight back to the caller.
 */
package com.telrilin.bikes.api;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.api.ApiClient;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;
import com.telrilin.drbikes.server.protocol.betAndRace.TBet;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.Quantity;
import com.telrilin.drbikes.server.protocol.resources.TGold;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.TResource;
import com.telrilin.drbikes.server.protocol.resources.TResourceContainer;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TUser;
import com.telrilin.rpc.UrlTransport.UrlProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public class ServerApi {
    /**
     * Assigned only in initApi and replaced on each later call to it; any request made before the
     * first initApi call throws NullPointerException.
     */
    private ApiClient api;

    /**
     * Selectable servers; each constant carries the base URL string that initApi hands to the
     * client.
     */
    public enum ServerHost {
        PROD("https://game-live.example"),
        PROD_HRITHIK("https://game-alt.example"),
        DEV("http://game-test.example");

        public final String host;

        ServerHost(String host) {
            this.host = host;
        }
    }

    /**
     * The anonymous provider builds a new URL from the chosen host whenever the client asks for
     * one. A badly formed host string therefore surfaces as MalformedURLException from getUrl, not
     * from this method.
     */
    public final void initApi(final ServerHost serverHost) {
        api = new ApiClient(new UrlProvider() {
            @Override
            public final URL getUrl() throws MalformedURLException {
                return new URL(serverHost.host);
            }
        });
    }

    //==============================================================================================
    // sync
    public final long getServerTime() throws TException {
        Log2.debug("<-- request server time");
        // Runs only when assertions are enabled. assertAsyncThread always returns true, so this
        // outer assert never fails on its own; the failure and its message come from the assert
        // inside assertAsyncThread. With assertions disabled, the call is skipped entirely.
        assert assertAsyncThread();
        return api.getSync().getServerTime();
    }

    public final TBinFileResponse getBikesBinFile(String fileVer) throws TException {
        Log2.debug("<-- request bikes bin. ver.: %s", fileVer);
        assert assertAsyncThread();
        // The version string is passed unchanged; the shape of the returned TBinFileResponse is
        // decided by the server.
        return api.getSync().getBikesBinFile(fileVer);
    }

    public final TBinFileResponse getCareerBinFile(String fileVer) throws TException {
        Log2.debug("<-- request career bin. ver.: %s", fileVer);
        assert assertAsyncThread();
        return api.getSync().getCareerBinFile(fileVer);
    }

    //==============================================================================================
    // resources
    public final TResourceContainer purchaseResourcesForGold(GoldPack gcs, String client) throws TException {
        Log2.debug("<-- request purchase resources for gold. %s", gcs);
        assert assertAsyncThread();
        return api.getResources().purchaseResourcesForGold(client, gcs);
    }

    public final TResourceContainer watchAdvert(WatchAd advertKind, String client, String sessionToken, String networkToken) throws TException {
        // Only the advert kind is logged; the session and network tokens are forwarded without
        // being written to the log.
        Log2.debug("<-- request watch advert. %s", advertKind);
        assert assertAsyncThread();
        return api.getResources().watchAdvert(client, advertKind, sessionToken, networkToken);
    }

    public final TResourceContainer purchaseResourcesForReal(String client, String productId, String receipt) throws TException {
        // No arguments are logged, so productId and receipt never reach the log.
        Log2.debug("<-- request purchase resources for real.");
        assert assertAsyncThread();
        return api.getResources().purchaseResourcesForReal(client, productId, receipt);
    }

    /**
     * Purchase autoTune.
     */
    public final TResourceContainer purchaseAutoTune(String client, GoldPack pack) throws TException {
        Log2.debug("<-- request purchase auto tune.");
        assert assertAsyncThread();
        return api.getResources().purchaseAutoTune(client, pack);
    }

    /**
     * @param userId id
     * @param gcs    resources
     * @param items  items number
     */
    public final TResourceContainer purchaseCollectibleItems(String userId, GoldPack gcs, Quantity items) throws TException {
        // items must be non-null, because its value is read for the log line before the request is
        // sent.
        Log2.debug("<-- request purchase collectible items. %d", items.getValue());
        assert assertAsyncThread();
        return api.getResources().purchaseCollectibleItems(userId, gcs, items);
    }

    public final TPricesResponse getPrices(String fileVer) throws TException {
        Log2.debug("<-- request purchase prices. ver.: %s", fileVer);
        assert assertAsyncThread();
        return api.getResources().getPrices(fileVer);
    }

    public final TResourceContainer getResources(String client) throws TException {
        Log2.debug("<-- request resources");
        assert assertAsyncThread();
        return api.getResources().getResources(client);
    }

    //==============================================================================================
    // user
    public final TUser registerUser(OsType os, String token) throws TException {
        Log2.debug("--> register user. %s, %s", os, token);
        assert assertAsyncThread();
        // Log lines for user calls start with "-->", unlike the "<--" of most fetch requests, so
        // grep for both when tracing traffic.
        return api.getUsers().registerUser(os, token);
    }

    public final TUser migrateUser(String tempUserId, OsType os, String token) throws TException {
        Log2.debug("--> migrate user: %s. %s, %s", tempUserId, os, token);
        assert assertAsyncThread();
        return api.getUsers().migrateUser(tempUserId, os, token);
    }

    public final boolean changeUserName(String userId, String newName) throws TException {
        Log2.debug("<-- request change user name: %s ", userId);
        assert assertAsyncThread();
        // Returns the server's boolean unchanged; a false result is not turned into an exception
        // here.
        return api.getUsers().changeUserName(userId, newName);
    }

    //==============================================================================================
    // face2face
    public final TFaceToFaceGetRaceResponse getFaceToFaceRace(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request face to face race. %s", ratingType);
        assert assertAsyncThread();
        return api.getFaceToFace().getRace(userId, ratingType);
    }

    public final TFaceToFaceSaveRaceResponse postFaceToFaceRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post face to face race. %s. time: %d", raceData, ratingBefore);
        assert assertAsyncThread();
        return api.getFaceToFace().saveRace(userId, raceData, ratingBefore);
    }

    public final TEloTopResponse getFaceToFaceWorldTop(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request face to face world top. %s", ratingType);
        assert assertAsyncThread();
        // Face-to-face top lists come from the rating sub-service, not from the face-to-face one
        // that serves and saves the races.
        return api.getRating().getWorldTop(userId, ratingType);
    }

    public final TEloTopResponse getFaceToFaceRegionTop(String userId, TRatingType ratingType, String regionCode) throws TException {
        Log2.debug("<-- request face to face region top. %s : %s", ratingType, regionCode);
        assert assertAsyncThread();
        return api.getRating().getRegionTop(userId, ratingType, regionCode);
    }

    //==============================================================================================
    // ridersBattle
    public final TRidersBattleGetRaceResponse getRidersBattleRace(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request riders battle race. %s", ratingType);
        assert assertAsyncThread();
        return api.getRidersBattle().getRace(userId, ratingType);
    }

    public final TSaveRaceResponse postRidersBattleRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post riders battle race. %s. time: %d", raceData, ratingBefore);
        assert assertAsyncThread();
        return api.getRidersBattle().saveRace(userId, raceData, ratingBefore);
    }

    //==============================================================================================
    // bet and race
    public final TBetAndRaceGetRaceResponse getBetAndRaceRace(String userId, TRatingType ratingType, BetAndRaceApi.Bet bet) throws TException {
        Log2.debug("<-- request bet and race race. %s", ratingType);
        assert assertAsyncThread();
        // Converts the client bet into the wire TBet. A GOLD bet is wrapped as a TGold holding a
        // TResource with the amount; any other resource type is sent as a plain credits amount.
        // For example, a GOLD bet of 50 sends gold.resource.amount = 50 with credits unset, while
        // a non-gold bet of 50 sets credits = 50 with no gold. bet and its resourceValue must be
        // non-null.
        TBet r = new TBet();
        if (bet.resourceValue.type == ResourceValue.ResourceType.GOLD) {
            TGold gold = new TGold();
            TResource goldRes = new TResource();
            goldRes.setAmount(bet.resourceValue.amount.getValue());
            gold.setResource(goldRes);
            r.setGold(gold);
        } else {
            r.setCredits(bet.resourceValue.amount.getValue());
        }
        return api.getBetAndRace().getRace(userId, ratingType, r);
    }

    public final TBetAndRaceSaveRaceResponse postBetAndRaceRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post bet and race race. %s. time: %d", raceData, ratingBefore);
        assert assertAsyncThread();
        // Unlike the fetch, saving sends no bet; only the race data and the rating before the race
        // go to the server.
        return api.getBetAndRace().saveRace(userId, raceData, ratingBefore);
    }

    //==============================================================================================
    // friends
    public final TFriendsGetRaceResponse getFriendsRace(String userId, String friendId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request friends race. %s; friend id: %s", ratingType, friendId);
        assert assertAsyncThread();
        return api.getFriends().getRace(userId, friendId, ratingType);
    }

    public final TSaveRaceResponse postFriendsRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post friends race. %s. time: %d", raceData, ratingBefore);
        assert assertAsyncThread();
        return api.getFriends().saveRace(userId, raceData, ratingBefore);
    }

    //==============================================================================================
    // tournament
    public final TTournamentGetRaceResponse getTournamentRace(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request tournament race. %s", ratingType);
        assert assertAsyncThread();
        return api.getTournament().getRace(userId, ratingType);
    }

    public final Map<TRatingType, TournamentStage> getTournamentStages(String userId) throws TException {
        Log2.debug("<-- get tournament stages list.");
        assert assertAsyncThread();
        // Returns one stage per rating type, keyed by TRatingType, as built by the server.
        return api.getTournament().getStages(userId);
    }

    public final TTournamentSaveRaceResponse postTournamentRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post tournament race. time: %d", ratingBefore);
        assert assertAsyncThread();
        return api.getTournament().saveRace(userId, raceData, ratingBefore);
    }

    /**
     * Returns only the updated stage for the given rating type, not the full map from
     * getTournamentStages.
     */
    public final TournamentStage postShieldTournamentRace(String userId, TRatingType ratingType) throws TException {
        Log2.debug("--> post shield tournament race. %s", ratingType);
        assert assertAsyncThread();
        return api.getTournament().saveShieldRace(userId, ratingType);
    }

    public final TTournamentTopResponse getTournamentWorldTop(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request tournament world top. %s", ratingType);
        assert assertAsyncThread();
        // Tournament tops come from the tournament-rating sub-service, separate from the rating
        // sub-service used for face-to-face tops.
        return api.getTournamentRating().getWorldTop(userId, ratingType);
    }

    public final TTournamentTopResponse getTournamentRegionTop(String userId, TRatingType ratingType, String regionCode) throws TException {
        Log2.debug("<-- request tournament region top. %s : %s", ratingType, regionCode);
        assert assertAsyncThread();
        return api.getTournamentRating().getRegionTop(userId, ratingType, regionCode);
    }

    public final Map<TRatingType, TReward> getTournamentRewards(String userId, int maxSpendGold) throws TException {
        Log2.debug("<-- request tournament reward. %s ", maxSpendGold);
        assert assertAsyncThread();
        return api.getTournamentRating().getRewards(userId);
    }

    //==============================================================================================
    // best races
    public final TBestRacesList getBestRacesList() throws TException {
        Log2.debug("<-- request best races list");
        assert assertAsyncThread();
        return api.getBestRaces().getBestRaces();
    }

    public final TBestRacesGetRaceResponse getBestRaceForBike(String userId, TRatingType ratingType, int bikeId) throws TException {
        // The BikeNameId lookup only feeds the log text; the server receives the raw bikeId.
        Log2.debug("<-- request best race %s for bike: %s", ratingType, BikeApi.BikeNameId.get(bikeId));
        assert assertAsyncThread();
        return api.getBestRaces().getRaceForBike(userId, ratingType, bikeId);
    }

    public final TBestRacesGetRaceResponse getBestRace(String userId, TRatingType ratingType) throws TException {
        Log2.debug("<-- request best race %s", ratingType);
        assert assertAsyncThread();
        return api.getBestRaces().getRace(userId, ratingType);
    }

    public final TSaveRaceResponse postBestRace(String userId, TRaceData raceData, int ratingBefore) throws TException {
        Log2.debug("--> post best race %s", raceData);
        assert assertAsyncThread();
        return api.getBestRaces().saveRace(userId, raceData, ratingBefore);
    }

    /**
     * Always returns true so that it can sit inside an assert statement. The real check is the
     * inner assert, so the whole test costs nothing when assertions are off.
     */
    private static boolean assertAsyncThread() {
        // Compares the thread name exactly, so any thread with a different name trips the
        // assertion with this message.
        assert Thread.currentThread().getName().equals("ConsecutiveAsyncThread") : "All DragRacingApi methods MUST be called in ConsecutiveAsyncThread";
        return true;
    }

    public final List<TFriendRaceRecord> getPlayersMetList(String userId) throws TException {
        Log2.debug("<-- request players met list");
        assert assertAsyncThread();
        // Met players and friends share the friends sub-service and the TFriendRaceRecord type.
        return api.getFriends().getPlayersMet(userId);
    }

    public final List<TFriendRaceRecord> getFriendsList(String userId) throws TException {
        Log2.debug("<-- request friends list");
        assert assertAsyncThread();
        return api.getFriends().getFriends(userId);
    }

    /**
     * Returns the record list the server sends back after the change, not a confirmation flag;
     * removeFriend below works the same way.
     */
    public final List<TFriendRaceRecord> addFriend(String userId, String friendId) throws TException {
        Log2.debug("<-- request add friend. %s", friendId);
        assert assertAsyncThread();
        return api.getFriends().addFriend(userId, friendId);
    }

    public final List<TFriendRaceRecord> removeFriend(String userId, String friendId) throws TException {
        Log2.debug("<-- request remove friend. %s", friendId);
        assert assertAsyncThread();
        return api.getFriends().removeFriend(userId, friendId);
    }

    //==============================================================================================
    // transfer
    public final String transferApp(String userId, TProfileBackup profile_backup) throws TException {
        // The backup is joined into the message by string concatenation, so its toString runs even
        // when debug output is suppressed.
        Log2.debug("<-- transfer app: " + profile_backup);
        assert assertAsyncThread();
        return api.getBackup().transferApp(userId, profile_backup);
    }

    public final TProfileBackup restoreBackup(String userId, OsType os, int transferCode) throws TException {
        Log2.debug("<-- restore backup");
        assert assertAsyncThread();
        // The OS type and the numeric transfer code are passed unchanged; the server decides which
        // backup they resolve to.
        return api.getBackup().restoreBackup(userId, os, transferCode);
    }

    @Deprecated
    public final void fillTournamentTop() throws TException {
        Log2.debug("<-- fill top");
        assert assertAsyncThread();

        // Always targets the quarter-distance, level-one rating; no other rating type is affected
        // by this call.
        TRatingType ratingType = new TRatingType(TDistance.QUARTER, TBikeLevel.ONE);
        api.getTournament().fillTop(ratingType);
    }

    @Deprecated
    public final void fillFaceToFaceTop() throws TException {
        Log2.debug("<-- fill top");
        assert assertAsyncThread();

        // Uses the same fixed quarter-distance, level-one rating, through the face-to-face
        // debugFillTop call.
        TRatingType ratingType = new TRatingType(TDistance.QUARTER, TBikeLevel.ONE);
        api.getFaceToFace().debugFillTop(ratingType);
    }
}
