package com.telrilin.bikes.screen;

import static org.junit.Assert.assertTrue;



import com.telrilin.bikes.GameScript;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceRaceService;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TUser;
import com.telrilin.drbikes.server.protocol.user.TUsersService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The mode screens as a player reaches them from the garage's race button: mode and distance
 * selection, the career, the online modes and the best races and leaderboards.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModeScreensTest {

	/**
	 * Mode selection offers every mode with the player's bike; the career goes from the map of
	 * cities to Mumbai's stages and its Start loads the stage's race.
	 */
	@Test
	public void modeSelectionAndCareerReachTheStageRace() throws Exception {
		String dump = run("dump\npress RACE AGAINST A RIVAL\ndump\npress Face to face\ndump\npress Career\ndump\n"
				+ "press Race to win rewards\ndump\ntap 680 465\ndump\npress Start\nwait 5\ndump\n");
		String[] screens = screens(dump);
		String bike = text(screens[0], "BikeNameGroup");
		assertTrue(dump, screens[1].startsWith("screen com.telrilin.bikes.screen.RaceSelectScreen\n"));
		for (String mode : new String[] {"Quick race", "Best races", "Friends", "Face to face", "Tournament", "Riders battle", "Bet and race", "Challenges", "Mods Shop", "Leaderboard", "Garage"}) {
			assertTrue(mode, screens[1].contains("text=\"" + mode + "\""));
		}
		// the career is picked at first, with the player's bike and the first city's progress
		assertTrue(dump, screens[1].contains("CareerGameModeItem") && screens[1].contains("text=\"" + bike + "\"") && screens[1].contains("text=\"0/110\"")
				&& screens[1].contains("text=\"0/11\""));
		// face to face: its panel and the distances
		assertTrue(dump, screens[2].contains("RivalsPanel") && screens[2].contains("text=\"1/4\"") && screens[2].contains("text=\"Career\""));
		assertTrue(dump, screens[3].contains("CareerGameModeItem"));
		assertTrue(dump, screens[4].startsWith("screen com.telrilin.bikes.screen.CareerMapScreen\n"));
		for (String city : new String[] {"Mumbai", "Tokyo", "Rio", "Sydney", "Paris", "Moscow", "London", "Bangkok", "San Francisco", "Johannesburg"}) {
			assertTrue(city, screens[4].contains("text=\"" + city + "\""));
		}
		// the selected city's pin shows (it takes no second tap), and no empty locked label lies over the button tapped
		assertTrue(dump, count(screens[4], "MapLocationPin ") == 10 && count(screens[4], "text=\"Mumbai\"") == 2);
		// Mumbai's eleven stages, the open one shown too: the first one, 1/8 mile for 400 credits
		assertTrue(dump, screens[5].startsWith("screen com.telrilin.bikes.screen.CareerLocationScreen\n"));
		assertTrue(dump, count(screens[5], "CareerStageBranch ") == 11 && count(screens[5], "CareerStageView ") == 15
				&& screens[5].contains("text=\"1/8\"") && screens[5].contains("text=\"400\""));
		assertTrue(dump, screens[6].startsWith("screen com.telrilin.bikes.screen.race.RaceLoadingScreen\n"));
	}

	/**
	 * The online modes: riders battle and bet-and-race show their day's bonus and bets, face to
	 * face the player's rank, the tournament map its levels and the level's popup the player's
	 * bike and tickets (none: the bank is offered). Face to face loads its race.
	 */
	@Test
	public void onlineModesShowTheirOffers() throws Exception {
		String[] screens = screens(run("press RACE AGAINST A RIVAL\npress Riders battle\ndump\npress Bet and race\ndump\npress Face to face\ndump\n"
				+ "press Tournament\npress Race to win rewards\nwait 100\ndump\npress 1 in MapLocationPin\nwait 60\ndump\n"
				+ "press RACE AGAINST A RIVAL in TournamentPopup\ndump\n"));
		assertTrue(screens[0], screens[0].contains("RaceLimitGameModeItem") && screens[0].contains("text=\"Daily bonus:\""));
		assertTrue(screens[1], screens[1].contains("BetGameModeItem") && screens[1].contains("text=\"Bet\"") && count(screens[1], "BetItem ") == 4);
		assertTrue(screens[2], screens[2].contains("RivalsPanel") && screens[2].contains("text=\"Trainee\"") && screens[2].contains("text=\"1100\""));
		assertTrue(screens[3], screens[3].startsWith("screen com.telrilin.bikes.screen.CareerMapScreen2\n") && count(screens[3], "MapLocationPin ") == 10
				&& screens[3].contains("text=\"LEADERBOARD\""));
		// the leaderboard button's icon and label sit as one row centred on the button
		Matcher leaderboard = Pattern.compile("\\.MenuButton \\[(\\d+),\\d+ (\\d+)x\\d+\\]\\n.*\\n.*CImage \\[(\\d+),.*\\n.*text=\"LEADERBOARD\" \\[(\\d+),\\d+ (\\d+)x").matcher(screens[3]);
		assertTrue(screens[3], leaderboard.find());
		int[] b = new int[5];
		for (int i = 0; i < 5; i++) {
			b[i] = Integer.parseInt(leaderboard.group(i + 1));
		}
		assertTrue(screens[3], Math.abs(b[2] + b[3] + b[4] - 2 * b[0] - b[1]) <= 4);
		assertTrue(screens[4], screens[4].contains("TournamentPopup") && screens[4].contains("text=\"Tournament stage 1\""));
		assertTrue(screens[5], screens[5].contains("ResourceDetailsPopup") && screens[5].contains("text=\"Not enough Tickets\""));
	}

	/**
	 * Face to face against a rival's quarter mile from another phone (a new server has no race to
	 * meet): the win ends on the points the server gives, too few for a new rank (one win moves them
	 * by less than a rank's 100). The finished race is then the quarter mile's best race, with a
	 * race to offer; the eighth mile has none, and no race is offered there, nor back from the
	 * Bikes tab.
	 */
	@Test
	public void faceToFaceWinPostsABestRace() throws Exception {
		ScreenPlayer.run(player -> {
			player.send(GameScript.TO_GARAGE);
			TUser rival = new TUsersService.Client(ScreenPlayer.server("users/")).registerUser(OsType.ANDROID, "");
			new TFaceToFaceRaceService.Client(ScreenPlayer.server("faceToFace/")).saveRace(rival.getUserId(), ScreenPlayer.quarterMileOnPlayersBike(), 30000);

			player.send("press text RACE AGAINST A RIVAL\nwait 30\npress text Face to face\nwait 30\n");
			String racing = player.pressText("Race against a rival", 100);
			for (int i = 0; i < 20 && racing.startsWith("screen com.telrilin.bikes.screen.race.RaceLoadingScreen\n"); i++) {
				racing = player.send("wait 60\n");
			}
			assertTrue(racing, racing.startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"));
			String shift = "tap 495 380\ntap 530 440\nwait 60\n";
			String result = player.send("tap 708 252\nwait 240\n" + shift + shift + shift + shift + "wait 600\n");
			for (int i = 0; i < 30 && result.startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"); i++) {
				result = player.send("wait 60\n");
			}
			assertTrue(result, result.startsWith("screen com.telrilin.bikes.screen.race.RaceResultEloScreen\n"));
			String lost = result.substring(result.indexOf("LoseResultPanel "));
			assertTrue(result, lost.contains("text=\"" + rival.getName() + "\"") && lost.contains("text=\"30.0 s\""));
			// the player's time and the points the server gave: up from the start's 1000, short of the next rank's 1100
			String won = result.substring(result.indexOf("WinResultPanel "), result.indexOf("LoseResultPanel "));
			Matcher points = Pattern.compile("RacePointsValueView [^\\n]*\\n(?:[^\\n]*\\n){0,2}?[^\\n]*text=\"(\\d+)\"").matcher(won);
			Matcher time = Pattern.compile("text=\"(\\d+\\.\\d+) s\"").matcher(won);
			assertTrue(result, won.contains("text=\"Player1\"") && points.find() && time.find());
			int rating = Integer.parseInt(points.group(1));
			assertTrue(result, rating > 1000 && rating < 1100 && text(result, "LeaderBoardRankItem").equals("Trainee") && !result.contains("RankRewardPopup"));
			// the points won, measured from the start's 1000
			assertTrue(result, result.contains("text=\"+" + (rating - 1000) + "\""));
			// the leaderboard numbers its rows by place: the player first, the rival second
			player.send("back\nwait 100\npress text RACE AGAINST A RIVAL\nwait 30\n");
			String board = player.pressText("Leaderboard", 150);
			assertTrue(board, Pattern.compile("PointsRankRow [^\\n]*\\n[^\\n]*\\n[^\\n]*\\n[^\\n]*\\n[^\\n]*text=\"1\"[^\\n]*\\n(?:[^\\n]*\\n){3}[^\\n]*text=\"Player1\"").matcher(board).find()
					&& board.substring(board.lastIndexOf("PointsRankRow ")).contains("text=\"2\""));

			player.send("back\nwait 100\npress text RACE AGAINST A RIVAL\nwait 30\npress text Best races\nwait 30\n");
			String quarter = player.pressText("Race to win rewards", 100);
			for (int i = 0; i < 20 && !quarter.contains("BestRaceRow "); i++) {
				quarter = player.send("wait 30\n");
			}
			assertTrue(quarter, quarter.startsWith("screen com.telrilin.bikes.screen.BestRacesScreen\n"));
			String row = quarter.substring(quarter.indexOf("BestRaceRow "));
			assertTrue(quarter, row.contains("text=\"Player1\"") && row.contains("text=\"" + time.group(1) + "\"") && quarter.contains("text=\"Race against a rival\""));
			String eighth = player.pressText("1/8", 60);
			assertTrue(eighth, !eighth.contains("BestRaceRow ") && !eighth.contains("text=\"Race against a rival\""));
			String bikes = player.pressText("Bikes", 30);
			assertTrue(bikes, bikes.contains("text=\"Race against a rival\""));
			// the header's Name and Time stand above the first distance row's name and time cells
			String header = bikes.substring(bikes.indexOf("BestRacesRow ["));
			Matcher cell = Pattern.compile("CellDataComponent \\[(\\d+),").matcher(bikes.substring(bikes.indexOf("DistanceItem [")));
			assertTrue(bikes, cell.find() && cell.find() && ScreenPlayer.bounds(header, "Name")[0] == Integer.parseInt(cell.group(1))
					&& cell.find() && ScreenPlayer.bounds(header, "Time")[0] == Integer.parseInt(cell.group(1)));
			String overall = player.pressText("Overall", 30);
			assertTrue(overall, overall.contains("BestRacesList ") && !overall.contains("BestRaceRow ") && !overall.contains("text=\"Race against a rival\""));
		});
	}

	/**
	 * Riders battle, bet and race and the tournament against a rival's quarter mile from another
	 * phone, each won to its result screen: the rival and his time, the battle's reward and one
	 * battle of three spent, a won 500 credit stake paid back twice by the game alone (a net 500),
	 * and the tournament's first stage with the tickets the server's balance brought in (a new
	 * player's first resource sync is after a bet).
	 */
	@Test
	public void onlineModesRaceToTheirResults() throws Exception {
		ScreenPlayer.run(player -> {
			player.send(GameScript.TO_GARAGE);
			TUser rival = new TUsersService.Client(ScreenPlayer.server("users/")).registerUser(OsType.ANDROID, "");
			new TFaceToFaceRaceService.Client(ScreenPlayer.server("faceToFace/")).saveRace(rival.getUserId(), ScreenPlayer.quarterMileOnPlayersBike(), 30000);

			player.send("press text RACE AGAINST A RIVAL\nwait 30\npress text Riders battle\nwait 30\n");
			String battle = race(player, "Race against a rival", "RaceRewardScreen", rival);
			String reward = battle.substring(battle.indexOf("RaceRewardView "));
			assertTrue(battle, reward.contains("text=\"1800\"") && reward.contains("text=\"Daily bonus\""));
			player.pressText("Race to win rewards", 100);
			String select = player.send("press text RACE AGAINST A RIVAL\nwait 60\n");
			assertTrue(select, select.contains("RaceLimitGameModeItem") && select.contains("text=\"Races: [#ff8a00ff]2\""));

			int credits = credits(player.pressText("Bet and race", 30));
			String bet = race(player, "Race against a rival", "BonusRewardPopup", rival);
			assertTrue(bet, credits(bet) == credits + 500 && bet.substring(bet.indexOf("BonusRewardView ")).contains("text=\"500\""));
			// the bet race's toasts (two trophies, up to three challenges) take up to 20.5 s and would catch the next race's shift taps
			player.pressText("Race to win rewards", 700);

			String popup = player.send("press text RACE AGAINST A RIVAL\nwait 30\npress text Tournament\nwait 30\npress text Race to win rewards\nwait 100\n"
					+ "press child CGroup MapLocationPin 0\nwait 60\n");
			assertTrue(popup, popup.contains("text=\"Tournament stage 1\"") && popup.substring(popup.indexOf("TicketResourceView "), popup.indexOf("RACE AGAINST A RIVAL")).contains("text=\"5\""));
			String tournament = race(player, "RACE AGAINST A RIVAL", "TournamentResultScreen", rival);
			String stage = tournament.substring(tournament.indexOf("TournamentStageView "));
			assertTrue(tournament, stage.contains("text=\"Stage [#ff8a00ff]1/7\"") && stage.contains("text=\"300\""));
		});
	}

	/** Presses the button, races (launch and four shifts) and returns the result screen, checked to show the rival. */
	private static String race(ScreenPlayer player, String button, String resultScreen, TUser rival) throws Exception {
		String racing = player.pressText(button, 100);
		for (int i = 0; i < 20 && racing.startsWith("screen com.telrilin.bikes.screen.race.RaceLoadingScreen\n"); i++) {
			racing = player.send("wait 60\n");
		}
		assertTrue(racing, racing.startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"));
		String shift = "tap 495 380\ntap 530 440\nwait 60\n";
		String result = player.send("tap 708 252\nwait 240\n" + shift + shift + shift + shift + "wait 300\n");
		for (int i = 0; i < 30 && result.startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"); i++) {
			result = player.send("wait 60\n");
		}
		assertTrue(result, result.startsWith("screen com.telrilin.bikes.screen.race." + resultScreen + "\n"));
		String lost = result.substring(result.indexOf("LoseResultPanel "));
		assertTrue(result, lost.contains("text=\"" + rival.getName() + "\"") && lost.contains("text=\"30.0 s\""));
		return result;
	}

	/** The credits in the screen's resource header. */
	private static int credits(String screen) {
		Matcher m = Pattern.compile("ResourceHeader [^\\n]*\\n(?:[^\\n]*\\n)*?[^\\n]*text=\"(\\d+)\"").matcher(screen);
		assertTrue(screen, m.find());
		return Integer.parseInt(m.group(1));
	}

	/**
	 * The best races with their distances and categories (a new server has none to race, on either
	 * tab), and the face-to-face and tournament leaderboards from the server (the player's row in
	 * the first). Each is a screen no back leaves yet, so each has a run of its own.
	 */
	@Test
	public void bestRacesShowTheirCategoriesAndDistances() throws Exception {
		String[] screens = screens(run("press RACE AGAINST A RIVAL\npress Best races\npress Race to win rewards\nwait 100\ndump\n"
				+ "press Bikes\nwait 30\ndump\npress Overall\nwait 30\ndump\n"));
		String best = screens[0];
		assertTrue(best, best.startsWith("screen com.telrilin.bikes.screen.BestRacesScreen\n"));
		for (String label : new String[] {"Overall", "Bikes", "Lvl", "Name", "Bike", "Time", "Country", "1/4"}) {
			assertTrue(label, best.contains("text=\"" + label + "\""));
		}
		// a new server has no best races: no race row, nothing to race, on either tab
		for (String screen : screens) {
			assertTrue(screen, screen.startsWith("screen com.telrilin.bikes.screen.BestRacesScreen\n") && !screen.contains("BestRaceRow ")
					&& !screen.contains("text=\"Race against a rival\""));
		}
		assertTrue(screens[1], screens[1].contains("BikeRacesPanel ") && !screens[1].contains("BestRacesList "));
		assertTrue(screens[2], screens[2].contains("BestRacesList ") && !screens[2].contains("BikeRacesPanel "));
	}

	@Test
	public void faceToFaceLeaderboardShowsThePlayer() throws Exception {
		// the player under the name the server gave, with the starting points
		String local = GameScript.lastScreen(run("press RACE AGAINST A RIVAL\npress Leaderboard\nwait 100\ndump\n"));
		assertTrue(local, local.startsWith("screen com.telrilin.bikes.screen.leaderboard.LocalLeaderBoardScreen\n"));
		String row = local.substring(local.indexOf("PointsRankRow "));
		assertTrue(local, row.contains("text=\"Player1\"") && row.contains("text=\"1000\"") && row.contains("text=\"TRAINEE\""));
		// the place's cell ends before the name's begins, and every column ends on the screen
		Matcher place = Pattern.compile("CellDataComponent \\[(\\d+),\\d+ (\\d+)x[^\\n]*\\n(?:[^\\n]*\\n){3}[^\\n]*CellDataComponent \\[(\\d+),").matcher(row);
		assertTrue(local, place.find() && Integer.parseInt(place.group(1)) + Integer.parseInt(place.group(2)) <= Integer.parseInt(place.group(3)));
		for (Matcher cell = Pattern.compile("CellDataComponent \\[(\\d+),\\d+ (\\d+)x").matcher(row); cell.find();) {
			assertTrue(local, Integer.parseInt(cell.group(1)) + Integer.parseInt(cell.group(2)) <= 800);
		}
		// the ten level tabs lie on the screen
		Matcher tab = Pattern.compile("PositionTab \\[(-?\\d+),\\d+ (\\d+)x").matcher(local);
		for (int i = 0; i < 10; i++) {
			assertTrue(local, tab.find() && Integer.parseInt(tab.group(1)) >= 0 && Integer.parseInt(tab.group(1)) + Integer.parseInt(tab.group(2)) <= 800);
		}
	}

	@Test
	public void tournamentLeaderboardOpensFromTheMap() throws Exception {
		String[] screens = screens(run("press RACE AGAINST A RIVAL\npress Tournament\npress Race to win rewards\npress LEADERBOARD\nwait 100\ndump\n"
				+ "press 10 in PositionTab\nwait 100\ntap 696 465\nwait 60\ndump\n"));
		String tournament = screens[0];
		assertTrue(tournament, tournament.startsWith("screen com.telrilin.bikes.screen.leaderboard.TournamentLeaderBoardScreen\n")
				&& tournament.contains("text=\"Stage\"") && tournament.contains("text=\"Details\""));
		// level 10's board fails to load, so no period data is stored for it: the reward info still opens
		assertTrue(screens[1], screens[1].contains("RewardInfoPopup "));
	}

	/** The first word text (not a number) shown inside the first actor of the class. */
	private static String text(String screen, String type) {
		Matcher m = Pattern.compile("\\n( *)\\S*\\." + type + " \\[[^\\n]*((?:\\n\\1 .*)*)").matcher(screen);
		assertTrue(screen, m.find());
		Matcher t = Pattern.compile("text=\"([^\"]*[^\\d\" ][^\"]*)\"").matcher(m.group(2));
		assertTrue(screen, t.find());
		return t.group(1);
	}

	private static int count(String text, String what) {
		return text.split(Pattern.quote(what), -1).length - 1;
	}

	private static String[] screens(String dump) {
		return dump.substring(dump.indexOf("screen ")).split("(?=\\nscreen )\\n");
	}

	/** Runs the commands after the way to the garage (GameScript; "press" lines press an actor by its text). */
	private static String run(String commands) throws Exception {
		return GameScript.run(GameScript.TO_GARAGE + commands);
	}
}
