/*
 * Runs every service the game calls through ApiClient's per-service clients against a GameServer
 * started once on a free loopback port. The bikes.server.url property is set to that server before
 * ApiClient is built, so the CHOSEN endpoint is replaced. Each test registers its own users, so
 * results do not depend on test order. Refusals are checked through assertRefused, which maps the
 * server's error code back to an Error constant. The last test builds SyncClients directly to see
 * the transport fail on a dead port and on an unknown path.
 */
package com.telrilin.drbikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.api.clients.SyncClient;
import com.telrilin.drbikes.server.protocol.betAndRace.TBet;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceActionType;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.rpc.ServiceUrl;
import com.telrilin.rpc.UrlTransport;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.thrift.transport.TTransportException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.GameServer;

/**
 * Each service path the game calls, through ApiClient and its per-service clients, against the
 * game server stand-in on 127.0.0.1; and the transport's failures.
 */
public class ApiClientTest {
    private static GameServer server;
    private static ApiClient api;

    /** The endpoint the caller chose; the bikes.server.url setting must replace it. */
    private static final UrlTransport.UrlProvider CHOSEN = () -> new URL("http://127.0.0.1:1/");

    @BeforeClass
    public static void startServer() throws Exception {
        // Fields are set by Thrift field id. The 5 in field 3 is what the resources test reads
        // back as the gold price, and the id in field 1 is the pack the auto-tune purchase names.
        TGoldPurchase autoTune = new TGoldPurchase();
        autoTune.setFieldValue(autoTune.fieldForId(1), GoldPack.BUY_NITRO_PACK_3.getValue());
        autoTune.setFieldValue(autoTune.fieldForId(2), "nitro");
        autoTune.setFieldValue(autoTune.fieldForId(3), 5);
        // Port 0 lets the system choose a free port; the server is given its one gold purchase
        // here.
        server = new GameServer(0, Collections.singletonList(autoTune));
        // Must be set before ApiClient is built so the client picks up this server's URL.
        System.setProperty("bikes.server.url", server.getUrl());
        api = new ApiClient(CHOSEN);
    }

    @AfterClass
    public static void stopServer() {
        // Cleared after the class so later test classes build clients with their own endpoints.
        System.clearProperty("bikes.server.url");
        server.stop();
    }

    private static String register(String country) throws Exception {
        return api.getUsers().registerUser(OsType.ANDROID, country).getUserId();
    }

    private static TRaceData race(TDistance distance, int bikeId, TBikeLevel level) {
        List<TRaceAction> actions = new ArrayList<TRaceAction>();
        actions.add(new TRaceAction(TRaceActionType.SHIFT_UP, 1200));
        return new TRaceData(new TBike((short) bikeId, new ArrayList<>(), level), distance, actions);
    }

    /**
     * Passes only when the call throws TDragRacingBEException whose code maps to the expected
     * Error. A call that succeeds, or throws anything else, fails the test.
     */
    private static void assertRefused(Error expected, ThrowingCall call) throws Exception {
        try {
            call.run();
            fail("expected " + expected);
        } catch (TDragRacingBEException e) {
            assertEquals(expected, Error.from(e.getErrorCode()));
        }
    }

    /**
     * Runnable cannot throw checked exceptions, so the client calls in the lambdas need this
     * interface.
     */
    private interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void syncAnswersTheClockAndKeepsTheGamesDataFiles() throws Exception {
        long before = System.currentTimeMillis();
        long time = api.getSync().getServerTime();
        // The server clock must fall between the two local readings taken around the call.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        TBinFileResponse career = api.getSync().getCareerBinFile("7");
        // Asking with the version the server already holds reports no update and echoes "7".
        assertFalse(career.isNewUpdateAvailable());
        assertEquals("7", career.getVersion());
    }

    @Test
    public void usersRegisterAndRenameWithUniqueNames() throws Exception {
        String first = register("DE");
        String second = register("FR");
        assertTrue(api.getUsers().changeUserName("Rider", first));
        assertEquals("Rider", api.getUsers().getUser(first).getName());
        // A name already taken by another user is refused.
        assertRefused(Error.USER_NAME_EXISTS, () -> api.getUsers().changeUserName("Rider", second));
        assertRefused(Error.USER_NOT_FOUND, () -> api.getUsers().getUser("00000000-0000-0000-0000-000000000000"));
    }

    @Test
    public void ridersBattleServesASavedRaceAsTheNextPlayersOpponent() throws Exception {
        String first = register("DE");
        String second = register("DE");
        TRatingType half = new TRatingType(TDistance.HALF, TBikeLevel.NINE);
        // Nothing has been saved yet in this distance and level, so there is no race to serve.
        assertRefused(Error.RACE_NOT_FOUND, () -> api.getRidersBattle().getRace(first, half));
        assertEquals(RaceResult.WIN, api.getRidersBattle().saveRace(first, race(TDistance.HALF, 3, TBikeLevel.NINE), 10000).getResult());
        TGetRaceResponseData opponent = api.getRidersBattle().getRace(second, half).getResponseData();
        assertEquals(first, opponent.getOpponent().getUserId());
        // The second player's opponent is the first player's stored race, with its time and bike
        // id.
        assertEquals(10000, opponent.getOpponentTime());
        assertEquals(3, opponent.getRace().getBike().getBikeId());
        // 10500 is slower than the opponent's 10000, so the result is LOSE.
        assertEquals(RaceResult.LOSE, api.getRidersBattle().saveRace(second, race(TDistance.HALF, 4, TBikeLevel.NINE), 10500).getResult());
    }

    @Test
    public void faceToFaceMovesEloPointsAndTheTop() throws Exception {
        String fast = register("DE");
        String slow = register("DE");
        TRatingType furlong = new TRatingType(TDistance.FURLONG, TBikeLevel.FIVE);
        api.getFaceToFace().saveRace(fast, race(TDistance.FURLONG, 1, TBikeLevel.FIVE), 7000);
        assertEquals(fast, api.getFaceToFace().getRace(slow, furlong).getResponseData().getOpponent().getUserId());
        TFaceToFaceSaveRaceResponse saved = api.getFaceToFace().saveRace(slow, race(TDistance.FURLONG, 1, TBikeLevel.FIVE), 8000);
        assertEquals(RaceResult.LOSE, saved.getResult());
        // After the loss the slower player's rating points are below 1000.
        assertTrue(saved.getRating().getPoints() < 1000);
        TEloTopResponse top = api.getRating().getWorldTop(slow, furlong);
        assertEquals(fast, top.getTop().get(0).getRatingData().getPlayerInfo().getUserId());
        // The top is led by the fast player, and the slow player's index is 1.
        assertEquals(1, top.getUserIndex());
        // Both players registered as DE, so the FR region top is empty.
        assertEquals(0, api.getRating().getRegionTop(slow, furlong, "FR").getTop().size());
    }

    @Test
    public void betAndRaceHoldsTheStakeAndPaysAWin() throws Exception {
        String owner = register("DE");
        String better = register("DE");
        TRatingType quarter = new TRatingType(TDistance.QUARTER, TBikeLevel.THREE);
        api.getRidersBattle().saveRace(owner, race(TDistance.QUARTER, 2, TBikeLevel.THREE), 12000);
        TBet gold = new TBet();
        gold.setGold(new com.telrilin.drbikes.server.protocol.resources.TGold());
        gold.getGold().setResource(new com.telrilin.drbikes.server.protocol.resources.TResource());
        gold.getGold().getResource().setAmount(10);
        // A new user holds no gold (the resources test reads 0), so a 10-gold stake is refused.
        assertRefused(Error.RESOURCES_NOT_ENOUGH, () -> api.getBetAndRace().getRace(better, quarter, gold));
        TBet credits = new TBet();
        credits.setCredits(300);
        api.getBetAndRace().getRace(better, quarter, credits);
        // 11000 beats the owner's 12000, giving WIN.
        TBetAndRaceSaveRaceResponse saved = api.getBetAndRace().saveRace(better, race(TDistance.QUARTER, 2, TBikeLevel.THREE), 11000);
        assertEquals(RaceResult.WIN, saved.getResult());
        // a credit stake is the game's to pay: the server adds none
        assertEquals(0, saved.getResourses().getAddCredits());
    }

    @Test
    public void bestRacesListsTheBestTimeForEachBike() throws Exception {
        String player = register("DE");
        TRatingType half = new TRatingType(TDistance.HALF, TBikeLevel.FOUR);
        api.getBestRaces().saveRace(player, race(TDistance.HALF, 21, TBikeLevel.FOUR), 5000);
        api.getBestRaces().saveRace(player, race(TDistance.HALF, 22, TBikeLevel.FOUR), 4000);
        // Without a bike the player's best time, 4000, is served; with bike 21 that bike's own
        // 5000 is served.
        assertEquals(4000, api.getBestRaces().getRace(player, half).getResponseData().getOpponentTime());
        assertEquals(5000, api.getBestRaces().getRaceForBike(player, half, 21).getResponseData().getOpponentTime());
        assertTrue(api.getBestRaces().getBestRaces().getRaces().stream().anyMatch(r -> r.getTime() == 4000 && r.getBikeId() == 22));
    }

    @Test
    public void friendsAreAddedByNameAndRacedByTheirBest() throws Exception {
        String player = register("DE");
        String friend = register("DE");
        api.getUsers().changeUserName("Buddy", friend);
        api.getFriends().saveRace(friend, race(TDistance.FURLONG, 9, TBikeLevel.SIX), 6100);
        List<TFriendRaceRecord> friends = api.getFriends().addFriend(player, "Buddy");
        assertEquals(friend, friends.get(0).getUserId());
        assertEquals(friend, api.getFriends().getFriends(player).get(0).getUserId());
        // Adding by id after adding by name is refused as a duplicate, so both forms resolve to
        // the same friend.
        assertRefused(Error.FRIEND_ALREADY_ADDED, () -> api.getFriends().addFriend(player, friend));
        // The friend race serves the friend's saved 6100.
        assertEquals(6100, api.getFriends().getRace(player, friend, new TRatingType(TDistance.FURLONG, TBikeLevel.SIX)).getRaceResponse().getOpponentTime());
        assertEquals(friend, api.getFriends().getPlayersMet(player).get(0).getUserId());
        // Removing the only friend returns an empty list.
        assertTrue(api.getFriends().removeFriend(player, friend).isEmpty());
    }

    @Test
    public void tournamentSpendsATicketAndAdvancesOnAWin() throws Exception {
        String rival = register("DE");
        String player = register("DE");
        TRatingType quarter = new TRatingType(TDistance.QUARTER, TBikeLevel.SEVEN);
        // A tournament save with no race fetched first is refused because no race is cached.
        assertRefused(Error.VALIDATION_NO_RACE_CACHE, () -> api.getTournament().saveRace(rival, race(TDistance.QUARTER, 5, TBikeLevel.SEVEN), 9000));
        // The rival's riders-battle race at this rating gives the tournament an opponent.
        api.getRidersBattle().saveRace(rival, race(TDistance.QUARTER, 5, TBikeLevel.SEVEN), 13000);
        int tickets = api.getResources().getResources(player).getTickets().getResource().getAmount();
        api.getTournament().getRace(player, quarter);
        // Fetching a tournament race spends one ticket.
        assertEquals(tickets - 1, api.getResources().getTickets(player).getResource().getAmount());
        // 12500 beats the rival's 13000, moving the player to stage ONE.
        assertEquals(TournamentStage.ONE, api.getTournament().saveRace(player, race(TDistance.QUARTER, 5, TBikeLevel.SEVEN), 12500).getNewStage());
        assertEquals(TournamentStage.ONE, api.getTournament().getStages(player).get(quarter));
        // The player lacks the resources for a shield race.
        assertRefused(Error.RESOURCES_NOT_ENOUGH, () -> api.getTournament().saveShieldRace(player, quarter));
        TTournamentTopResponse top = api.getTournamentRating().getWorldTop(player, quarter);
        assertEquals(player, top.getTop().get(0).getRatingData().getPlayerInfo().getUserId());
        assertEquals(1, top.getTopInfo().getPlace());
        assertTrue(api.getTournamentRating().getRewards(player).containsKey(quarter));
    }

    @Test
    public void resourcesSellOnlyForGoldHeldAndRefuseRealMoney() throws Exception {
        String player = register("DE");
        // "old" is not the server's version, so the full price list is sent, holding the one
        // purchase from startServer.
        TPricesResponse prices = api.getResources().getPrices("old");
        assertTrue(prices.isUpdated());
        assertEquals(5, prices.getGoldPurchases().get(0).getGoldPrice());
        assertFalse(api.getResources().getPrices(prices.getVersion()).isUpdated());
        assertRefused(Error.RESOURCES_NOT_ENOUGH, () -> api.getResources().purchaseAutoTune(player, GoldPack.BUY_NITRO_PACK_3));
        // NITRO_PACK_4 is not in the server's purchase list, so it is refused as unconfigured.
        assertRefused(Error.INVALID_PURCHASES_CONFIG, () -> api.getResources().purchaseResourcesForGold(player, GoldPack.BUY_NITRO_PACK_4));
        // A payload with no valid store signature is refused, and so is the ad reward below.
        assertRefused(Error.GOOGLE_PURCHASE_INVALID_SIGNATURE, () -> api.getResources().purchaseResourcesForReal(player, "gold_pack", "{}"));
        assertRefused(Error.GOOGLE_PURCHASE_INVALID_SIGNATURE, () -> api.getResources().watchAdvert(player, WatchAd.WATCH_GOLD, "offer", "signature"));
        // None of the refused calls gave the player gold.
        assertEquals(0, api.getResources().getResources(player).getGold().getResource().getAmount());
    }

    @Test
    public void backupIsRestoredOnceByItsCode() throws Exception {
        String player = register("DE");
        TProfileBackup backup = new TProfileBackup(OsType.ANDROID, 42, "phone", 1234L, ByteBuffer.wrap(new byte[] {1, 2, 3}));
        String code = api.getBackup().transferApp(player, backup);
        // The code returns a backup equal to the one sent.
        assertEquals(backup, api.getBackup().restoreBackup(code, OsType.ANDROID, 42));
        // A code works only once: the second restore finds nothing.
        assertRefused(Error.BACKUP_MISSED, () -> api.getBackup().restoreBackup(code, OsType.ANDROID, 42));
    }

    @Test
    public void transportFailsWhenTheServerIsDownOrAnswersAnHttpError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port number with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        SyncClient down = new SyncClient(() -> new URL("http://127.0.0.1:" + closedPort + "/sync/"));
        try {
            down.getServerTime();
            fail("server down");
        } catch (TTransportException expected) {
            // The transport wraps the refused connection as the cause.
            assertTrue(expected.getCause() instanceof java.net.ConnectException);
        }
        // The real server with an unknown service path answers 404.
        SyncClient wrongPath = new SyncClient(new ServiceUrl(() -> new URL(server.getUrl()), "nothing/"));
        try {
            wrongPath.getServerTime();
            fail("HTTP error");
        } catch (TTransportException expected) {
            assertEquals("HTTP Response code: 404", expected.getMessage());
        }
        // The shared client still works after the failed calls.
        assertNotEquals(0, api.getSync().getServerTime());
    }
}
