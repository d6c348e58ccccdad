package com.telrilin.bikes.model.c;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.EloRankUtils;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import com.telrilin.drbikes.server.protocol.face2face.TEloRating;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRating;

/**
 * Display data for one rating row. The ELO constructor leaves score and placeText null, and the
 * tournament one leaves points and rank null. Both take the row's place on the board as position.
 */
public class LeaderboardRating {
	/**
	 * A tournament time equal to this value means no place and is shown as the placeholder.
	 */
	public static final int UNRANKED_POSITION = 999999;
	private static final String PLACEHOLDER = "-", DEFAULT_RATING = "1000";

	public String playerId;
	public String name;
	public String points;
	public String rank;
	public String country;
	public int position;
	public String score;
	public String placeText;

	/**
	 * Default row for the local player before any server rating exists: points 1000, TRAINEE
	 * rank, and "-" for id, score and place.
	 */
	public LeaderboardRating() {
		playerId = PLACEHOLDER;
		score = PLACEHOLDER;
		placeText = PLACEHOLDER;
		name = GameApp.getService(PlayerApi.class).getPlayerName();
		points = DEFAULT_RATING;
		rank = GameApp.getService(LeaderBoardApi.class).getAwardId(EloRank.TRAINEE).toUpperCase();
		country = GameApp.getService(PlayerApi.class).getWeather();
	}

	public LeaderboardRating(TEloRating eloRating, long position) {
		this.playerId = eloRating.getRatingData().getPlayerInfo().getUserId();
		this.position = (int) position;
		this.name = eloRating.getRatingData().getPlayerInfo().getName();
		this.points = String.valueOf(eloRating.getPoints());
		this.rank = GameApp.getService(LeaderBoardApi.class).getAwardId(EloRankUtils.rankForValue(eloRating.getPoints())).toUpperCase();
		this.country = eloRating.getRatingData().getPlayerInfo().getBadge();
	}

	public LeaderboardRating(TTournamentRating tournamentRating, long position) {
		this.playerId = tournamentRating.getRatingData().getPlayerInfo().getUserId();
		this.position = (int) position;
		this.name = tournamentRating.getRatingData().getPlayerInfo().getName();
		this.score = String.valueOf(tournamentRating.getStage().getValue());
		int time = tournamentRating.getTime();
		// The time is divided by 1000 as a float, e.g. 12345 gives "12.345" and 12000 gives
		// "12.0". The translated text follows after a space.
		this.placeText = time == UNRANKED_POSITION ? PLACEHOLDER :
				String.valueOf(time / 1000f) + " " + LocalizationManager.translate((short) 245);
		this.country = tournamentRating.getRatingData().getPlayerInfo().getBadge();
	}

	@Override
	public String toString() {
		// score, placeText and position are left out. For a tournament row, points and rank
		// print as "null".
		return playerId + '\t' + name + '\t' + points + '\t' + rank + '\t' + country;
	}
}
