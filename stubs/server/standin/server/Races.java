// Stand-in for the game server's race modes: opponents from saved races, results, ratings, tops, friends, tournaments.
package standin.server;

import static standin.server.Accounts.put;

import com.telrilin.drbikes.api.Error;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRace;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesRaceService;
import com.telrilin.drbikes.server.protocol.betAndRace.TBet;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceRaceService;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TEloRating;
import com.telrilin.drbikes.server.protocol.face2face.TEloRatingService;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceRaceService;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleRaceService;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRating;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRatingService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopInfo;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TopStanding;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.drbikes.server.protocol.user.TRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Accounts.Player;

/**
 * Every saved race is kept for its distance and bike level. An opponent is the latest race saved
 * by another player for the asked rating type (the player's own when no other exists; none:
 * RACE_NOT_FOUND). A saved race is judged by its time against the opponent served last in that
 * mode, else against the best time others saved, else it wins.
 */
final class Races {
    static final int START_POINTS = 1000;
    static final int ELO_K = 32;
    static final int UNRANKED_TIME = 999999;
    static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    static final class SavedRace {
        final Player player;
        final TRaceData race;
        final int time;

        SavedRace(Player player, TRaceData race, int time) {
            this.player = player;
            this.race = race;
            this.time = time;
        }

        TRatingType ratingType() {
            return ratingTypeOf(race);
        }
    }

    /** What was served to a player in one mode, kept until the race is saved. */
    static final class Served {
        final SavedRace race;
        final TBet bet;

        Served(SavedRace race, TBet bet) {
            this.race = race;
            this.bet = bet;
        }
    }

    private final Accounts accounts;
    private final List<SavedRace> saved = new ArrayList<SavedRace>();
    private final Map<String, Served> served = new HashMap<String, Served>();

    Races(Accounts accounts) {
        this.accounts = accounts;
    }

    static TRatingType ratingTypeOf(TRaceData race) {
        TBike bike = race.getBike();
        return new TRatingType(race.getDistance(), (TBikeLevel) bike.getFieldValue(bike.fieldForId(3)));
    }

    private static TRatingData ratingData(Player player, TRatingType ratingType) {
        return new TRatingData(player.user, ratingType.getDistance(), ratingType.getBikeLevel());
    }

    private static TGetRaceResponseData responseData(SavedRace race) {
        return put(new TGetRaceResponseData(), 1, race.race, 2, race.player.user, 3, race.time);
    }

    private SavedRace best(TRatingType ratingType, Player player, Integer bikeId) {
        SavedRace best = null;
        for (SavedRace race : saved) {
            if (race.ratingType().equals(ratingType) && (player == null || race.player == player)
                    && (bikeId == null || race.race.getBike().getBikeId() == bikeId) && (best == null || race.time < best.time)) {
                best = race;
            }
        }
        return best;
    }

    private SavedRace serve(String mode, Player player, SavedRace race, TBet bet) throws TDragRacingBEException {
        if (race == null) {
            Error.RACE_NOT_FOUND.throwChecked();
        }
        served.put(mode + ' ' + player.user.getUserId(), new Served(race, bet));
        if (race.player != player) {
            player.met.add(race.player.user.getUserId());
        }
        return race;
    }

    private SavedRace opponent(String mode, Player player, TRatingType ratingType) throws TDragRacingBEException {
        SavedRace own = null;
        for (int i = saved.size() - 1; i >= 0; i--) {
            SavedRace race = saved.get(i);
            if (race.ratingType().equals(ratingType)) {
                if (race.player != player) {
                    return serve(mode, player, race, null);
                }
                own = own == null ? race : own;
            }
        }
        return serve(mode, player, own, null);
    }

    /** Stores the race and judges it; the served opponent, if any, stays in the returned Served. */
    private Served save(String mode, Player player, TRaceData race, int time, RaceResult[] result) {
        Served against = served.remove(mode + ' ' + player.user.getUserId());
        SavedRace opponent = against != null ? against.race : null;
        if (opponent == null) {
            for (SavedRace other : saved) {
                if (other.player != player && other.ratingType().equals(ratingTypeOf(race)) && (opponent == null || other.time < opponent.time)) {
                    opponent = other;
                }
            }
        }
        result[0] = opponent == null || time < opponent.time ? RaceResult.WIN : time == opponent.time ? RaceResult.TIE : RaceResult.LOSE;
        saved.add(new SavedRace(player, race, time));
        return against != null ? against : new Served(opponent, null);
    }

    private static int points(Player player, TRatingType ratingType) {
        Integer points = player.points.get(ratingType);
        return points == null ? START_POINTS : points;
    }

    private static int elo(int points, int opponentPoints, double score) {
        double expected = 1 / (1 + Math.pow(10, (opponentPoints - points) / 400.0));
        return points + (int) Math.round(ELO_K * (score - expected));
    }

    private static TEloRating eloRating(Player player, TRatingType ratingType) {
        Integer count = player.raceCounts.get(ratingType);
        return put(new TEloRating(), 1, ratingData(player, ratingType), 2, points(player, ratingType), 3, count == null ? 0 : count);
    }

    final TFaceToFaceRaceService.Iface faceToFace = new TFaceToFaceRaceService.Iface() {
        @Override
        public TFaceToFaceGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            SavedRace race = opponent("faceToFace", player, ratingType);
            int lost = elo(points(player, ratingType), points(race.player, ratingType), 0);
            return put(new TFaceToFaceGetRaceResponse(), 1, responseData(race), 2, lost);
        }

        @Override
        public TFaceToFaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            Player player = accounts.player(password);
            RaceResult[] result = new RaceResult[1];
            Served against = save("faceToFace", player, race, time, result);
            TRatingType ratingType = ratingTypeOf(race);
            int opponentPoints = against.race != null ? points(against.race.player, ratingType) : START_POINTS;
            double score = result[0] == RaceResult.WIN ? 1 : result[0] == RaceResult.TIE ? 0.5 : 0;
            player.points.put(ratingType, elo(points(player, ratingType), opponentPoints, score));
            Integer count = player.raceCounts.get(ratingType);
            player.raceCounts.put(ratingType, count == null ? 1 : count + 1);
            return put(new TFaceToFaceSaveRaceResponse(), 1, result[0], 2, eloRating(player, ratingType), 3, opponentPoints);
        }

        @Override
        public void debugFillTop(TRatingType request) {
            // a debug call: the stand-in has no made-up players to fill a top with
        }
    };

    private TEloTopResponse eloTop(String password, TRatingType ratingType, String region) throws TDragRacingBEException {
        Player player = accounts.player(password);
        List<Player> ranked = new ArrayList<Player>();
        for (Player other : accounts.players.values()) {
            if (other.points.containsKey(ratingType) && (region == null || region.equals(other.user.getCountry()))) {
                ranked.add(other);
            }
        }
        ranked.sort(Comparator.comparingInt((Player p) -> -points(p, ratingType)));
        List<TEloRating> top = new ArrayList<TEloRating>();
        for (Player other : ranked) {
            top.add(eloRating(other, ratingType));
        }
        return put(new TEloTopResponse(), 1, top, 2, ranked.indexOf(player));
    }

    final TEloRatingService.Iface rating = new TEloRatingService.Iface() {
        @Override
        public TEloRating getRating(String password, TRatingType ratingType) throws TDragRacingBEException {
            return eloRating(accounts.player(password), ratingType);
        }

        @Override
        public TEloTopResponse getWorldTop(String password, TRatingType ratingType) throws TDragRacingBEException {
            return eloTop(password, ratingType, null);
        }

        @Override
        public TEloTopResponse getRegionTop(String password, TRatingType ratingType, String region) throws TDragRacingBEException {
            return eloTop(password, ratingType, region);
        }
    };

    final TRidersBattleRaceService.Iface ridersBattle = new TRidersBattleRaceService.Iface() {
        @Override
        public TSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            RaceResult[] result = new RaceResult[1];
            save("ridersBattle", accounts.player(password), race, time, result);
            return put(new TSaveRaceResponse(), 1, result[0]);
        }

        @Override
        public TRidersBattleGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException {
            return put(new TRidersBattleGetRaceResponse(), 1, responseData(opponent("ridersBattle", accounts.player(password), ratingType)));
        }
    };

    /**
     * A gold stake is taken when the race is served; a win pays it twice, a tie gives it back. A
     * credit stake is the game's own to take and pay.
     */
    final TBetAndRaceRaceService.Iface betAndRace = new TBetAndRaceRaceService.Iface() {
        @Override
        public TBetAndRaceGetRaceResponse getRace(String password, TRatingType ratingType, TBet bet) throws TDragRacingBEException {
            Player player = accounts.player(password);
            int gold = bet.isSetGold() ? bet.getGold().getResource().getAmount() : 0;
            if (player.gold < gold) {
                Error.RESOURCES_NOT_ENOUGH.throwChecked();
            }
            SavedRace race = opponent("betAndRace", player, ratingType);
            served.put("betAndRace " + player.user.getUserId(), new Served(race, bet));
            player.gold -= gold;
            return put(new TBetAndRaceGetRaceResponse(), 1, responseData(race), 2, player.resources());
        }

        @Override
        public TBetAndRaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            Player player = accounts.player(password);
            RaceResult[] result = new RaceResult[1];
            TBet bet = save("betAndRace", player, race, time, result).bet;
            int times = result[0] == RaceResult.WIN ? 2 : result[0] == RaceResult.TIE ? 1 : 0;
            player.gold += bet != null && bet.isSetGold() ? times * bet.getGold().getResource().getAmount() : 0;
            return new TBetAndRaceSaveRaceResponse(result[0], player.resources());
        }
    };

    final TBestRacesRaceService.Iface bestRaces = new TBestRacesRaceService.Iface() {
        @Override
        public TBestRacesList getBestRaces() {
            return bestRaces(false);
        }

        @Override
        public TBestRacesList getBestRacesOverall() {
            return bestRaces(true);
        }

        /** The best race of each rating type, or of each distance over all bike levels. */
        private TBestRacesList bestRaces(boolean overall) {
            Map<Object, SavedRace> best = new LinkedHashMap<Object, SavedRace>();
            for (SavedRace race : saved) {
                Object key = overall ? race.race.getDistance() : race.ratingType();
                SavedRace held = best.get(key);
                if (held == null || race.time < held.time) {
                    best.put(key, race);
                }
            }
            List<TBestRace> races = new ArrayList<TBestRace>();
            for (SavedRace race : best.values()) {
                races.add(put(new TBestRace(), 1, ratingData(race.player, race.ratingType()), 2, race.time, 3, (int) race.race.getBike().getBikeId()));
            }
            return put(new TBestRacesList(), 1, races);
        }

        @Override
        public TBestRacesGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            return put(new TBestRacesGetRaceResponse(), 1, responseData(serve("bestRaces", player, best(ratingType, null, null), null)));
        }

        @Override
        public TBestRacesGetRaceResponse getRaceForBike(String password, TRatingType ratingType, int bikeId) throws TDragRacingBEException {
            Player player = accounts.player(password);
            return put(new TBestRacesGetRaceResponse(), 1, responseData(serve("bestRaces", player, best(ratingType, null, bikeId), null)));
        }

        @Override
        public TSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            RaceResult[] result = new RaceResult[1];
            save("bestRaces", accounts.player(password), race, time, result);
            return put(new TSaveRaceResponse(), 1, result[0]);
        }
    };

    private Player find(String idOrName) throws TDragRacingBEException {
        Player found = accounts.players.get(idOrName);
        for (Player player : accounts.players.values()) {
            found = found == null && player.user.getName().equals(idOrName) ? player : found;
        }
        if (found == null) {
            Error.USER_NOT_FOUND.throwChecked();
        }
        return found;
    }

    private List<TFriendRaceRecord> records(Iterable<String> userIds) {
        List<TFriendRaceRecord> records = new ArrayList<TFriendRaceRecord>();
        for (String userId : userIds) {
            Player player = accounts.players.get(userId);
            if (player == null) {
                continue;
            }
            Map<TRatingType, TRecord> statistic = new HashMap<TRatingType, TRecord>();
            for (SavedRace race : saved) {
                TRecord held = statistic.get(race.ratingType());
                if (race.player == player && (held == null || race.time < held.getTime())) {
                    statistic.put(race.ratingType(), put(new TRecord(), 1, (int) race.race.getBike().getBikeId(), 3, race.time));
                }
            }
            String country = player.user.getCountry();
            int rating = START_POINTS;
            for (int points : player.points.values()) {
                rating = Math.max(rating, points);
            }
            records.add(put(new TFriendRaceRecord(), 1, userId, 2, player.user.getName(), 3, country == null ? "" : country, 4, statistic, 5, rating));
        }
        return records;
    }

    final TFriendsService.Iface friends = new TFriendsService.Iface() {
        @Override
        public TFriendsGetRaceResponse getRace(String password, String friendId, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            Player friend = find(friendId);
            return put(new TFriendsGetRaceResponse(), 1, responseData(serve("friends", player, best(ratingType, friend, null), null)));
        }

        @Override
        public TSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            RaceResult[] result = new RaceResult[1];
            save("friends", accounts.player(password), race, time, result);
            return put(new TSaveRaceResponse(), 1, result[0]);
        }

        @Override
        public List<TFriendRaceRecord> getPlayersMet(String password) throws TDragRacingBEException {
            return records(accounts.player(password).met);
        }

        @Override
        public List<TFriendRaceRecord> getFriends(String password) throws TDragRacingBEException {
            return records(accounts.player(password).friends);
        }

        @Override
        public List<TFriendRaceRecord> addFriend(String password, String friendId) throws TDragRacingBEException {
            Player player = accounts.player(password);
            if (!player.friends.add(find(friendId).user.getUserId())) {
                Error.FRIEND_ALREADY_ADDED.throwChecked();
            }
            return records(player.friends);
        }

        @Override
        public List<TFriendRaceRecord> removeFriend(String password, String friendId) throws TDragRacingBEException {
            Player player = accounts.player(password);
            if (!player.friends.remove(find(friendId).user.getUserId())) {
                Error.USER_NOT_FOUND.throwChecked();
            }
            return records(player.friends);
        }
    };

    private static TournamentStage stage(Player player, TRatingType ratingType) {
        TournamentStage stage = player.stages.get(ratingType);
        return stage == null ? TournamentStage.ZERO : stage;
    }

    private static TournamentStage next(Player player, TRatingType ratingType) {
        TournamentStage stage = TournamentStage.findByValue(Math.min(TournamentStage.SEVEN.getValue(), stage(player, ratingType).getValue() + 1));
        player.stages.put(ratingType, stage);
        return stage;
    }

    /**
     * A tournament race costs a ticket and is saved only once served; a won race, or a shield
     * spent, moves the player a stage on.
     */
    final TTournamentService.Iface tournament = new TTournamentService.Iface() {
        @Override
        public TournamentStage getStage(String password, TRatingType ratingType) throws TDragRacingBEException {
            return stage(accounts.player(password), ratingType);
        }

        @Override
        public TTournamentGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            player.recoverTickets(System.currentTimeMillis());
            if (player.tickets == 0) {
                Error.RESOURCES_NOT_ENOUGH.throwChecked();
            }
            SavedRace race = opponent("tournament", player, ratingType);
            player.tickets--;
            player.stages.put(ratingType, stage(player, ratingType));
            long timeToRecover = player.recoverTickets(System.currentTimeMillis());
            return put(new TTournamentGetRaceResponse(), 1, responseData(race), 3, player.tickets, 4, timeToRecover);
        }

        @Override
        public Map<TRatingType, TournamentStage> getStages(String password) throws TDragRacingBEException {
            return new HashMap<TRatingType, TournamentStage>(accounts.player(password).stages);
        }

        @Override
        public TTournamentSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException {
            Player player = accounts.player(password);
            if (!served.containsKey("tournament " + player.user.getUserId())) {
                Error.VALIDATION_NO_RACE_CACHE.throwChecked();
            }
            RaceResult[] result = new RaceResult[1];
            save("tournament", player, race, time, result);
            TRatingType ratingType = ratingTypeOf(race);
            TournamentStage stage = result[0] == RaceResult.WIN ? next(player, ratingType) : stage(player, ratingType);
            return new TTournamentSaveRaceResponse(result[0], stage);
        }

        @Override
        public TournamentStage saveShieldRace(String password, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            if (player.shields == 0) {
                Error.RESOURCES_NOT_ENOUGH.throwChecked();
            }
            player.shields--;
            return next(player, ratingType);
        }

        @Override
        public void fillTop(TRatingType ratingType) {
            // a debug call: the stand-in has no made-up players to fill a top with
        }
    };

    private List<Player> tournamentRanking(TRatingType ratingType, String region) {
        List<Player> ranked = new ArrayList<Player>();
        for (Player player : accounts.players.values()) {
            if (player.stages.containsKey(ratingType) && (region == null || region.equals(player.user.getCountry()))) {
                ranked.add(player);
            }
        }
        ranked.sort(Comparator.comparingInt((Player p) -> -stage(p, ratingType).getValue()).thenComparingInt(p -> bestTime(p, ratingType)));
        return ranked;
    }

    private int bestTime(Player player, TRatingType ratingType) {
        SavedRace best = best(ratingType, player, null);
        return best == null ? UNRANKED_TIME : best.time;
    }

    private static TTournamentTopInfo topInfo(List<Player> ranked, Player player) {
        int place = ranked.indexOf(player) + 1;
        int percent = place == 0 ? 100 : place * 100 / ranked.size();
        TopStanding standing = place == 0 ? TopStanding.NOT_IN_TOP : place <= 10 ? TopStanding.TOP_10 : percent <= 10 ? TopStanding.TOP_10_PERCENT
                : percent <= 20 ? TopStanding.TOP_20_PERCENT : percent <= 50 ? TopStanding.TOP_50_PERCENT : TopStanding.TOP_100_PERCENT;
        return put(new TTournamentTopInfo(), 1, (long) place, 2, standing, 3, percent);
    }

    private TTournamentTopResponse tournamentTop(String password, TRatingType ratingType, String region) throws TDragRacingBEException {
        Player player = accounts.player(password);
        List<Player> ranked = tournamentRanking(ratingType, region);
        List<TTournamentRating> top = new ArrayList<TTournamentRating>();
        for (Player other : ranked) {
            top.add(new TTournamentRating(ratingData(other, ratingType), stage(other, ratingType), bestTime(other, ratingType)));
        }
        long endOfPeriod = (System.currentTimeMillis() / WEEK_MS + 1) * WEEK_MS;
        return put(new TTournamentTopResponse(), 1, top, 2, topInfo(ranked, player), 3, endOfPeriod);
    }

    final TTournamentRatingService.Iface tournamentRating = new TTournamentRatingService.Iface() {
        @Override
        public TTournamentRating getRating(String password, TRatingType ratingType) throws TDragRacingBEException {
            Player player = accounts.player(password);
            return new TTournamentRating(ratingData(player, ratingType), stage(player, ratingType), bestTime(player, ratingType));
        }

        @Override
        public TTournamentTopResponse getWorldTop(String password, TRatingType ratingType) throws TDragRacingBEException {
            return tournamentTop(password, ratingType, null);
        }

        @Override
        public TTournamentTopResponse getRegionTop(String password, TRatingType ratingType, String region) throws TDragRacingBEException {
            return tournamentTop(password, ratingType, region);
        }

        @Override
        public Map<TRatingType, TReward> getRewards(String password) throws TDragRacingBEException {
            Player player = accounts.player(password);
            Map<TRatingType, TReward> rewards = new HashMap<TRatingType, TReward>();
            for (TRatingType ratingType : player.stages.keySet()) {
                int week = (int) (System.currentTimeMillis() / WEEK_MS);
                rewards.put(ratingType, put(new TReward(), 1, week, 2, topInfo(tournamentRanking(ratingType, null), player)));
            }
            return rewards;
        }
    };
}
