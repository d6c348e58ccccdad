/*
 * Loads face-to-face and tournament leaderboards from the game server, converts each reply into a
 * ranked list of LeaderboardRating rows, and caches that list in one shared map under a key built
 * from distance, level or stage id, and board type. A cache hit hands the list back to the
 * listener straight away. A miss asks BikesServerApi and fills the cache from inside the reply
 * callback. The rank-to-award table is filled only by start(), so getAwardId and getAwardImage
 * depend on start() having run first.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.util.Callbacks;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.c.LeaderboardRating;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import com.telrilin.drbikes.server.protocol.face2face.TEloRating;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRating;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class LeaderBoardApi extends NoticeConsumerBase implements Startable {

	public static final String noticePrefix = getNoticePrefix(LeaderBoardApi.class);


	/**
	 * Resolved once at construction, so PlayerApi must already be registered in GameApp; the Elo
	 * sort uses it to find the local player's name.
	 */
	PlayerApi userApi = GameApp.getService(PlayerApi.class);



	/**
	 * Each constant translates its short id once, when the enum class is initialised; cacheKey
	 * uses that translated text as part of its keys.
	 */
	public enum LeaderBoardType {
		GLOBAL((short) 230),
		REGIONAL((short) 231);

		public final String text;

		private LeaderBoardType(short id) {
			this.text = LocalizationManager.translate(id);
		}
	}

	/**
	 * Three rows of ten identifier strings each, addressed as leaderBoardIds[row][column].
	 */
	public static final String[][] leaderBoardIds = {
		{
			"CgkI3_Lv240HEAIQEg",
			"CgkI3_Lv240HEAIQFQ",
			"CgkI3_Lv240HEAIQGA",
			"CgkI3_Lv240HEAIQGw",
			"CgkI3_Lv240HEAIQHg",
			"CgkI3_Lv240HEAIQIQ",
			"CgkI3_Lv240HEAIQJA",
			"CgkI3_Lv240HEAIQJw",
			"CgkI3_Lv240HEAIQKg",
			"CgkI3_Lv240HEAIQLQ"
		},
		{
			"CgkI3_Lv240HEAIQEQ",
			"CgkI3_Lv240HEAIQFA",
			"CgkI3_Lv240HEAIQFw",
			"CgkI3_Lv240HEAIQGg",
			"CgkI3_Lv240HEAIQHQ",
			"CgkI3_Lv240HEAIQIA",
			"CgkI3_Lv240HEAIQIw",
			"CgkI3_Lv240HEAIQJg",
			"CgkI3_Lv240HEAIQKQ",
			"CgkI3_Lv240HEAIQLA"
		},
		{
			"CgkI3_Lv240HEAIQBQ",
			"CgkI3_Lv240HEAIQEw",
			"CgkI3_Lv240HEAIQFg",
			"CgkI3_Lv240HEAIQGQ",
			"CgkI3_Lv240HEAIQHA",
			"CgkI3_Lv240HEAIQHw",
			"CgkI3_Lv240HEAIQIg",
			"CgkI3_Lv240HEAIQJQ",
			"CgkI3_Lv240HEAIQKA",
			"CgkI3_Lv240HEAIQKw"
		}
	};
	/**
	 * Looks up the rank's award and translates its short id. The map is empty until start() runs,
	 * so an earlier call, or a rank with no entry, dereferences null here.
	 */
	public final String getAwardId(EloRank rank) {
		return LocalizationManager.translate(awardsByRank.get(rank).awardId);
	}
	/**
	 * Same lookup as getAwardId, and the same need for start() to have filled the map.
	 */
	public final RegionDescriptor getAwardImage(EloRank rank) {
        return awardsByRank.get(rank).awardImage;
    }
	/**
	 * Pairs the short localization id of a rank's award text with the image region drawn for that
	 * award.
	 */
	final class RankAward {
		private final short awardId;
        private final RegionDescriptor awardImage;
		public RankAward(short awardId, RegionDescriptor awardImage) {
            super();
            this.awardId = awardId;
            this.awardImage = awardImage;
        }
	}
    private final Map<EloRank, RankAward> awardsByRank = new HashMap<EloRank, RankAward>();


	private BikesServerApi server = GameApp.getService(BikesServerApi.class);

	/**
	 * Holds both face-to-face and tournament boards; tournament keys carry a leading "T" so the
	 * two kinds never share an entry.
	 */
	private Map<String, List<LeaderboardRating>> cachedBoards = new HashMap<String, List<LeaderboardRating>>();

	// region facade

	public final void fetchLeaderBoard(Distance distance, int gameLevelId, LeaderBoardType type, Callbacks.Callback<List<LeaderboardRating>> listener) {
		// Face-to-face keys have no prefix; the same distance, id and type fetched as a tournament
		// board gives a different key.
		String key = cacheKey(distance, gameLevelId, type);

		//try in local cache
		List<LeaderboardRating> boards = cachedBoards.get(key);

		//load from cache
		if (boards != null) {
			// On a hit the listener runs synchronously on the caller's thread, before this method
			// returns.
			listener.call(boards);
			return;
		}

		//load from server
		switch (type) {
		case GLOBAL:
			// The list is cached only when the reply arrives. Two calls for the same board made
			// before then both reach the server, and the later reply replaces the cached list.
			server.getFaceToFaceWorldTop(distance, gameLevelId, new Callbacks.Callback<TEloTopResponse>() {
				@Override
				public void call(TEloTopResponse topResponse) {
					List<LeaderboardRating> leaderboardRatings = toEloEntries(topResponse);
					cachedBoards.put(cacheKey(distance, gameLevelId, LeaderBoardType.GLOBAL), leaderboardRatings);
					listener.call(leaderboardRatings);
				}
			});
			break;
		case REGIONAL:
			// Same as the GLOBAL branch, plus the value from PlayerApi.getWeather() passed with
			// the distance and level id.
			server.getFaceToFaceRegionTop(distance, gameLevelId, GameApp.getService(PlayerApi.class).getWeather(), new Callbacks.Callback<TEloTopResponse>() {
				@Override
				public void call(TEloTopResponse topResponse) {
					List<LeaderboardRating> leaderboardRatings = toEloEntries(topResponse);
					cachedBoards.put(cacheKey(distance, gameLevelId, LeaderBoardType.REGIONAL), leaderboardRatings);
					listener.call(leaderboardRatings);
				}
			});
			break;
		default:
			break;
		}
	}

	public final void fetchTournamentLeaderBoard(Distance distance, int stageId, LeaderBoardType type, final Callbacks.Callback<List<LeaderboardRating>> listener) {
		// Example: with distance text "D", stage 3 and type text "G", the face-to-face key is
		// "D3G" and this tournament key is "TD3G".
		String key = "T" + cacheKey(distance, stageId, type);
		//try in local cache
		List<LeaderboardRating> boards = cachedBoards.get(key);

		//load from cache
		if (boards != null) {
			listener.call(boards);
			return;
		}

		//load from server
		switch (type) {
		case GLOBAL:
			server.getTournamentWorldTop(distance, stageId, new Callbacks.Callback<TTournamentTopResponse>() {
				@Override
				public void call(TTournamentTopResponse topResponse) {
					List<LeaderboardRating> entries = toTournamentEntries(topResponse);
					cachedBoards.put("T" + cacheKey(distance, stageId, LeaderBoardType.GLOBAL), entries);
					listener.call(entries);
				}
			});
			break;
		case REGIONAL:
			server.getTournamentRegionTop(distance, stageId, GameApp.getService(PlayerApi.class).getWeather(), new Callbacks.Callback<TTournamentTopResponse>() {
				@Override
				public void call(TTournamentTopResponse topResponse) {
					List<LeaderboardRating> entries = toTournamentEntries(topResponse);
					cachedBoards.put("T" + cacheKey(distance, stageId, LeaderBoardType.REGIONAL), entries);
					listener.call(entries);
				}
			});
			break;
		default:
			break;
		}
	}

	// end facade

	private static List<LeaderboardRating> toTournamentEntries(TTournamentTopResponse topResponse) {
		List<LeaderboardRating> result = new ArrayList<LeaderboardRating>();
		if (topResponse != null) {
			List<TTournamentRating> topRatings = topResponse.getTop();
			long userIndex = topResponse.getTopInfo().getPlace();
			// Keeps at most the first ten ratings, ranked 1 to 10 in list order; tournament
			// entries are not re-sorted.
			for (int i = 0; i < topRatings.size() && i < 10; i++) {
				TTournamentRating rating = topRatings.get(i);
				result.add(new LeaderboardRating(rating, i + 1));
			}
			//add user in LB
			if (userIndex > 9) {
				result.add(new LeaderboardRating(topRatings.get(topRatings.size() - 1), userIndex + 1));
			} else if (userIndex < 0) {
				result.add(new LeaderboardRating());
			}
		}
		return result;
	}

	private List<LeaderboardRating> toEloEntries(TEloTopResponse topResponse) {
		List<LeaderboardRating> result = new ArrayList<LeaderboardRating>();
		if (topResponse != null) {
			List<TEloRating> topRatings = topResponse.getTop();

			// Sorts the reply's own list in place, by points from highest to lowest.
			Collections.sort(topRatings, new Comparator<TEloRating>() {
				@Override
				public int compare(TEloRating rating1, TEloRating rating2) {
					// On equal points, e.g. 1500 against 1500, the entry whose player name equals
					// the local player's name sorts first: own1 true gives -1. Two entries with
					// the same ownership compare as 0.
					int result = rating2.getPoints() - rating1.getPoints();

					if (result == 0) {
						boolean own1 = rating1.getRatingData().getPlayerInfo().getName().equals(userApi.getPlayerName());
						boolean own2 = rating2.getRatingData().getPlayerInfo().getName().equals(userApi.getPlayerName());
						result = own1 == own2 ? 0 : (own1 ? -1 : 1);
					}

					return result;
				}
			});

			// Read after the sort. It drives the same top-ten-plus-user row rule as the tournament
			// conversion.
			int userIndex = topResponse.getUserIndex();
			for (int i = 0; i < topRatings.size() && i < 10; i++) {
				TEloRating rating = topRatings.get(i);
				result.add(new LeaderboardRating(rating, i + 1));
			}
			//add user in LB
			if (userIndex > 9) {
				result.add(new LeaderboardRating(topRatings.get(topRatings.size() - 1), userIndex + 1));
			} else if (userIndex < 0) {
				result.add(new LeaderboardRating());
			}
		}
		return result;
	}

	/**
	 * Plain concatenation of distance text, id and translated type text, e.g. "D" + 3 + "G" gives
	 * "D3G".
	 */
	private static String cacheKey(Distance distance, int id, LeaderBoardType type) {
		return distance.text + id + type.text;
	}

	/**
	 * Empties both board kinds at once; every later fetch goes back to the server until its reply
	 * refills the entry.
	 */
	public final void clearCache() {
		Log2.debug("clear leader board cache");
		cachedBoards.clear();
	}

	@Override
	public final void start() {
	    // Fills eighteen ranks, from TRAINEE to LEGEND, with consecutive text ids 206 to 223 and
	    // images awards._1 to awards._18 in the same order.
	    awardsByRank.put(EloRank.TRAINEE, new RankAward((short) 206, Region.awards._1));
	    awardsByRank.put(EloRank.BEGINNER, new RankAward((short) 207, Region.awards._2));
	    awardsByRank.put(EloRank.NOVICE, new RankAward((short) 208, Region.awards._3));
	    awardsByRank.put(EloRank.AMATEUR, new RankAward((short) 209, Region.awards._4));
	    awardsByRank.put(EloRank.SPECIALIST, new RankAward((short) 210, Region.awards._5));
	    awardsByRank.put(EloRank.HEADLINER, new RankAward((short) 211, Region.awards._6));
	    awardsByRank.put(EloRank.STAR, new RankAward((short) 212, Region.awards._7));
	    awardsByRank.put(EloRank.LEADER, new RankAward((short) 213, Region.awards._8));
	    awardsByRank.put(EloRank.PROFESSIONAL, new RankAward((short) 214, Region.awards._9));
	    awardsByRank.put(EloRank.EXPERT, new RankAward((short) 215, Region.awards._10));
	    awardsByRank.put(EloRank.MASTER, new RankAward((short) 216, Region.awards._11));
	    awardsByRank.put(EloRank.HOT_SHOT, new RankAward((short) 217, Region.awards._12));
	    awardsByRank.put(EloRank.TOP_CLASS, new RankAward((short) 218, Region.awards._13));
	    awardsByRank.put(EloRank.ACE, new RankAward((short) 219, Region.awards._14));
	    awardsByRank.put(EloRank.ELITE, new RankAward((short) 220, Region.awards._15));
	    awardsByRank.put(EloRank.CHAMPION, new RankAward((short) 221, Region.awards._16));
	    awardsByRank.put(EloRank.TRACK_IDOL, new RankAward((short) 222, Region.awards._17));
	    awardsByRank.put(EloRank.LEGEND, new RankAward((short) 223, Region.awards._18));
	}
}
