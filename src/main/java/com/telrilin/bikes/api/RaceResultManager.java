/*
 * Tracks the current race and works out its rewards once it ends, then shows the result screen for
 * the game mode. A race-start notice resets the shared RaceSession, the flags and the reward, and
 * start and shift bonus notices add to counters that saveBonuses later pays out. A finish or leave
 * notice calls processRace, which grants rewards locally or, for server-backed modes, inside the
 * server callback. Every mode in the switch ends by firing eventRewardCalculated. This class
 * consumes that notice too, and the screen opens only after both it and a race-end or leave notice
 * have arrived, in either order.
 */
package com.telrilin.bikes.api;

import static cm.common.gdx.lifecycle.GameApp.getService;
import static com.telrilin.bikes.model.ResourceValue.ResourceType.CREDITS;
import static com.telrilin.bikes.model.ResourceValue.ResourceType.STREET_MOD;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.geom.IntValueHolder;
import cm.common.util.impl.ProtectedInt;

import com.telrilin.bikes.api.BetAndRaceApi.Bet;
import com.telrilin.bikes.api.DailyBonusApi.RiderBattleDailyBonus;
import com.telrilin.bikes.api.StatisticsApi.BikesStatsItem;
import com.telrilin.bikes.logic.RaceValidator;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.EloRankUtils;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.dragracingtrucks.game.RacingPhysics.Bonus;
import com.telrilin.dragracingtrucks.game.RacingPhysics.VehicleState;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

import lombok.Getter;

/**
 * Collects the data of a race, calculates its rewards and shows the result screen.
 */
public class RaceResultManager extends NoticeConsumerBase {
	/**
	 * Both event ids below start with this class's prefix, so other consumers can match them by
	 * id.
	 */
	public static final String noticePrefix = getNoticePrefix(RaceResultManager.class);
	public static final String eventRewardCalculated = noticePrefix + "EVENT_REWARD_CALCULATED";
	public static final String eventNewEloRank = noticePrefix + "EVENT_NEW_ELO_RANK";
	/**
	 * Services are fetched in field initializers, so each must already be registered in GameApp
	 * when this manager is constructed.
	 */
	private final BikesServerApi serverApi = getService(BikesServerApi.class);
	private final RacingApi racingApi = getService(RacingApi.class);
	private final PlayerApi garageApi = getService(PlayerApi.class);
	private final ScreenApi screenApi = getService(ScreenApi.class);
	@Getter
	private RaceSession resultData = new RaceSession();
	@Getter
	private RaceRewards raceReward;
	/**
	 * Key/value pairs for the result screen. Whichever of the send-error notice or the reward
	 * computation runs last decides what the screen receives.
	 */
	private Object[] noticeArgs;
	/**
	 * This flag and raceFinished form a handshake: each notice sets its own flag and shows the
	 * screen only if the other flag is already set.
	 */
	private boolean rewardCalculated;
	private boolean raceFinished;

	/**
	 * The result of the race last finished.
	 */
	public final RaceSession getResultData() {
		return resultData;
	}

	/**
	 * The reward of the race last finished.
	 */
	public final RaceRewards getRaceReward() {
		return raceReward;
	}

	@Override
	public void create() {
		super.create();
		// Subscribing to this class's own events is what brings eventRewardCalculated back into
		// consumeNotice to drive the handshake.
		consumeEventsFor(RacingApi.class, getClass(), BikesServerApi.class, StatisticsApi.class);
	}

	@Override
	public void consumeNotice(Notice notice) {
		super.consumeNotice(notice);
		if (notice.matchesId(RacingApi.RACE_START_NOTICE)) {
			resultData.distance = null;
			resultData.gameMode = null;
			resultData.playerLogic = null;
			resultData.opponentLogic = null;
			resultData.raceResult = RaceResult.LOSE;
			resultData.speed = 0;
			resultData.topSpeed = 0;
			resultData.lap = 0;
			// Fresh counters are created rather than zeroed, so values still referenced from the
			// previous race's args are left alone.
			resultData.countdownTimer = new ProtectedInt();
			resultData.raceTimer = new ProtectedInt();
			resultData.fuelTimer = new ProtectedInt();
			resultData.boostTimer = new ProtectedInt();
			resultData.finished = false;
			resultData.started = false;
			resultData.paused = false;
			resultData.position = 0;
			resultData.rank = 0;
			// Mode, distance, bikes and name are read once at start; processRace later switches on
			// this stored mode.
			resultData.gameMode = racingApi.getGameMode();
			resultData.distance = racingApi.getDistance();
			resultData.playerLogic = racingApi.getPlayerBike();
			resultData.opponentLogic = racingApi.getOpponentBike();
			resultData.trackName = racingApi.getOpponentName();

			// With empty args, a TUTORIAL_RACE screen gets no arguments, since that branch never
			// sets noticeArgs, unless a send error filled them.
			rewardCalculated = false;
			raceFinished = false;
			noticeArgs = new Object[] {};
			raceReward = new RaceRewards();
		} else if (notice.matchesId(RacingApi.START_BONUS_NOTICE)) {
			// Start bonuses overwrite the counter, so only the last one counts: GOOD gives 25,
			// PERFECT gives 50 and also bumps rank. Other bonus values change nothing.
			switch ((Bonus) notice.getArg(0)) {
				case GOOD:
					resultData.countdownTimer.setValue(25);
					break;
				case PERFECT:
					resultData.countdownTimer.setValue(50);
					resultData.rank++;
					break;
			}
		} else if (notice.matchesId(RacingApi.SHIFT_BONUS_NOTICE)) {
			// Shift bonuses add up. For example, shifts GOOD, PERFECT, PERFECT give fuelTimer 15
			// and raceTimer 50, and with a PERFECT start saveBonuses pays 50+15+50 = 115.
			switch ((Bonus) notice.getArg(0)) {
				case GOOD:
					resultData.fuelTimer.setValue(resultData.fuelTimer.getValue() + 15);
					break;
				case PERFECT:
					resultData.raceTimer.setValue(resultData.raceTimer.getValue() + 25);
					resultData.position++;
					break;
			}
		} else if (notice.matchesId(eventRewardCalculated)) {
			rewardCalculated = true;
			if (raceFinished) {
				screenApi.showScreen(resultData.gameMode.resultScreen, noticeArgs);
			}
		} else if (notice.matchesId(RacingApi.RACE_ENDED_NOTICE)) {
			raceFinished = true;
			if (rewardCalculated) {
				screenApi.showScreen(resultData.gameMode.resultScreen, noticeArgs);
			}
		} else {
			// A server callback that runs after this notice overwrites these error args with its
			// own.
			if (notice.matchesId(BikesServerApi.EVENT_SEND_RACE_ERROR)) {
				com.telrilin.drbikes.api.Error error = (com.telrilin.drbikes.api.Error) notice.getArg(0);
				noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_RESPONSE_ERROR", error};
			}
			if (notice.matchesId(RacingApi.RACE_FINISH_NOTICE)) {
				processRace(resultData.gameMode, false);
			}
			if (notice.matchesId(StatisticsApi.EVENT_NEW_RECORD)) {
				// Compared by reference against the shared stat items. The three distance records
				// set finished, 0-60 sets started and top speed sets paused.
				IntValueHolder statItem = (IntValueHolder) notice.getArg(0);
				if (statItem == BikesStatsItem.BEST_TIME_1_4_MILE) {
					resultData.finished = true;
				}
				if (statItem == BikesStatsItem.BEST_TIME_1_2_MILE) {
					resultData.finished = true;
				}
				if (statItem == BikesStatsItem.BEST_TIME_1_8_MILE) {
					resultData.finished = true;
				}

				if (statItem == BikesStatsItem.BEST_TIME_0_60_MPH) {
					resultData.started = true;
				}
				if (statItem == BikesStatsItem.BEST_MAXIMUM_SPEED) {
					resultData.paused = true;
				}
			}
			if (notice.matchesId(RacingApi.RACE_LEAVE_NOTICE)) {
				// Marked finished before processing, so the screen opens as soon as the reward
				// notice arrives.
				raceFinished = true;
				VehicleState state = racingApi.getPlayerPhysics().getVehicleState();
				// Leaving while still preparing, on the start line or racing counts as a loss.
				// Leaving in any other state is scored like a normal finish.
				boolean lose = state == VehicleState.RACING || state == VehicleState.ON_START || state == VehicleState.PREPARING;
				processRace(resultData.gameMode, lose);
			}
		}
	}

	private void finishRace(GameMode gameMode) {
		processRace(gameMode, false);
	}

	private void processRace(GameMode gameMode, boolean lose) {
		final Distance distance = racingApi.getDistance();
		// Win needs the opponent's time to be strictly greater than the player's elapsed time, so
		// equal times count as a loss.
		final boolean win = !lose && racingApi.getOpponentTime() > racingApi.getPlayerPhysics().getElapsedTime();
		// Kept as a separate final so the callbacks below can capture it and pass it on in the
		// reward notice.
		final boolean reset = lose;

		resultData.topSpeed = racingApi.getOpponentTime();
		resultData.speed = racingApi.getPlayerPhysics().getElapsedTime();
		resultData.raceResult = win ? RaceResult.WIN : RaceResult.LOSE;

		if (lose) {
			// reset race data
			racingApi.reset();
			resultData.speed = 0;
			resultData.topSpeed = 0;
		}

		// Local modes finish synchronously. Server modes capture win, distance and reset and do
		// all reward work in their callbacks, and only a non-null response grants anything.
		switch (gameMode) {
			case HRITHIK_DRIVE:
				resultData.raceResult = RaceResult.TIE;
				noticeArgs = new Object[]{"KEY_RACE_REWARD", raceReward, "KEY_RACE_RESULT", resultData};
				fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
				if (false == reset) {
					// The score is the player's elapsed time, which is still intact because this
					// runs only when the race was not a loss.
					long score = (long) resultData.speed;
					// report a result
					getService(PlayerRegistration.class).submitScore(score, GameMode.HRITHIK_DRIVE);
				}
				break;
			case QUICK_RACE:
				// Example: with priceCoeff 1 and bike level 3, a win pays 200+25*2 = 250 credits
				// and a loss pays 40+5*2 = 50.
				grantRaceReward(win, distance, 200, 25);
				saveBonuses();

				noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_REWARD", raceReward};
				fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
				break;
			case TEST_DRIVE:
				resultData.raceResult = RaceResult.TIE;
				noticeArgs = new Object[] {"KEY_RACE_REWARD", raceReward, "KEY_RACE_RESULT", resultData};
				fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
				break;
			case FRIENDS: {
				getService(BikesServerApi.class).sendFriendsRace(racingApi.buildRaceData(), racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
					@Override
					public final void call(Object o) {
						TSaveRaceResponse response = (TSaveRaceResponse) o;
						if (response != null) {
							grantRaceReward(win, distance, 200, 25);
							saveBonuses();

							// The server's result replaces the locally computed win/lose, but the
							// reward above was already granted using the local win flag.
							resultData.raceResult = response.getResult();
						} else {
							//request problems
							resultData.raceResult = RaceResult.LOSE;
						}
						noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_REWARD", raceReward};
						fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
					}
				});
				break;
			}
			case FACE_TO_FACE:
				validateRace();
				serverApi.sendFaceToFaceRace(racingApi.buildRaceData(), racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
					@Override
					public final void call(Object o) {
						TFaceToFaceSaveRaceResponse response = (TFaceToFaceSaveRaceResponse) o;
						if (response != null) {
							// rewardCount is the gain over the stored rating plus stage. For
							// example, stored 1200, stage 3 and new 1230 give 27.
							int newPoints = response.getRating().getPoints();
							final int playerBikeRating = racingApi.getPlayerBike().computeLevel();
							int points = garageApi.getEloRating(distance, playerBikeRating);
							int stage = garageApi.getStage();
							int maxRatingToStage = points + stage;
							raceReward.rewardCount = (newPoints - maxRatingToStage);
							grantRaceReward(win, distance, 600, 100);
							saveBonuses();

							resultData.raceResult = response.getResult();
							noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_PLAYER_ELO_POINTS", newPoints,
								"KEY_OPPONENT_ELO_POINTS", response.getOpponentPoints(), "KEY_RACE_REWARD", raceReward};

							// fire rank changed
							EloRank newRank = EloRankUtils.rankForValue(newPoints);
							// The old rank is read from the stored rating before setEloRating
							// below. Moving that update earlier would make both ranks equal and no
							// rank-up reward would ever fire.
							EloRank oldRank = EloRankUtils.rankForValue(garageApi.getEloRating(distance, playerBikeRating));
							if (newRank.getValue() > oldRank.getValue()) {
								// Example: priceCoeff 1 and new rank ordinal 4 give 1500+500*5 =
								// 4000 credits.
								int reward = (int) (distance.priceCoeff * (1500 + 500 * (newRank.ordinal() + 1)));
								ResourceValue respectReward = new ResourceValue(CREDITS, reward);
								// Ordinals 3-7 give RACE, 8-12 give PRO and 13-17 give PROTOTYPE.
								// Ordinals 0-2, or 18 and above, keep STREET.
								int reverseOrder = 18 - newRank.ordinal();
								ModifierRarity rarity = ModifierRarity.STREET;
								if (reverseOrder <= 15 && reverseOrder >= 11) {
									rarity = ModifierRarity.RACE;
								} else if (reverseOrder <= 10 && reverseOrder >= 6) {
									rarity = ModifierRarity.PRO;
								} else if (reverseOrder <= 5 && reverseOrder > 0) {
									rarity = ModifierRarity.PROTOTYPE;
								}
								garageApi.addResource(respectReward);
								garageApi.addRandomMod(rarity, playerBikeRating);

								fireNotice(eventNewEloRank, newRank, respectReward, rarity, distance, playerBikeRating);
							}

							resultData.lap = newPoints;
							// update new Elo points
							garageApi.setEloRating(distance, playerBikeRating, newPoints);
							// Submitted only when the new points exceed stored rating plus stage.
							// The id table is indexed by distance ordinal and bike level minus
							// one, so the level must be at least 1.
							if (newPoints > maxRatingToStage) {
								SocialApi socialApi = getService(SocialApi.class);
								socialApi.submitScore(LeaderBoardApi.leaderBoardIds[distance.ordinal()][playerBikeRating - 1], (long) newPoints);
							}
						} else {
							//request problems
							noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_PLAYER_ELO_POINTS", 0,
								"KEY_OPPONENT_ELO_POINTS", 0, "KEY_RACE_REWARD", raceReward};
						}

						fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
					}
				}
				);
				break;
			case TOURNAMENT: {
				GameApp.getService(BikesServerApi.class).sendTournamentRace(
					racingApi.buildRaceData(), racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
						@Override
						public final void call(Object o) {
							TTournamentSaveRaceResponse response = (TTournamentSaveRaceResponse) o;
							// On a null response this ZERO goes out in the notice, while the
							// screen args below carry ONE.
							TournamentStage nextStage = TournamentStage.ZERO;
							if (response != null) {
								nextStage = response.getNewStage();
								TRatingType ratingType = GameApp.getService(BikesServerApi.class).toRatingType(racingApi.getDistance(), racingApi.getPlayerBike().computeLevel());
								// The stage is read before putStage stores nextStage, so the
								// multiplier and stage reward use the stage the race was run at.
								TournamentStage currentStage = GameApp.getService(TournamentApi.class).getStage(distance, racingApi.getPlayerBike().computeLevel());
								// Example: at stage THREE (multiplier 2), level 1 and priceCoeff
								// 1, a win pays 2*300 = 600. A loss ignores the multiplier and
								// pays 40.
								grantScaledReward(win, distance, getStageMultiplier(currentStage), 300, 50);
								saveBonuses();
								if (win) {
									applyTournamentStageReward(currentStage);
								}
								GameApp.getService(TournamentApi.class).putStage(ratingType, nextStage);

								resultData.raceResult = response.getResult();
								noticeArgs = new Object[] {"KEY_RACE_REWARD", raceReward, "KEY_TOURNAMENT_NEXT_STAGE", nextStage, "KEY_RACE_RESULT", resultData};
							} else {
								//unexpected errors
								resultData.raceResult = RaceResult.LOSE;
								noticeArgs = new Object[] {"KEY_RACE_REWARD", raceReward, "KEY_TOURNAMENT_NEXT_STAGE", TournamentStage.ONE, "KEY_RACE_RESULT", resultData};
							}
							fireNotice(eventRewardCalculated, resultData, distance, raceReward, nextStage, reset);
						}
					});
				break;
			}
			case BET_AND_RACE: {
				GameApp.getService(BikesServerApi.class).sendBetAndRaceRace(
					racingApi.buildRaceData(), racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
						@Override
						public final void call(Object o) {
							TBetAndRaceSaveRaceResponse response = (TBetAndRaceSaveRaceResponse) o;
							if (response != null) {
								final Bet bet = GameApp.getService(BetAndRaceApi.class).getBet();

								// Bet mode skips the distance-based reward and pays only the shift
								// bonus plus the bet outcome.
								saveBonuses();

								raceReward.raceReward.type = bet.resourceValue.type;
								if (response.getResult() == RaceResult.WIN) {
									// Only credit bets are paid here. For other resource types the
									// amount is shown but nothing is added.
									raceReward.raceReward.amount.setValue(bet.resourceValue.amount.getValue());
									if (raceReward.raceReward.type == CREDITS) {
										//reward = bet * 2
										garageApi.addResource(raceReward.raceReward);
										garageApi.addResource(raceReward.raceReward);
									}
								} else if (response.getResult() == RaceResult.LOSE) {
									raceReward.raceReward.amount.setValue(0);
								} else {
									// Any result other than WIN or LOSE returns the bet once for
									// credit bets.
									raceReward.raceReward.amount.setValue(bet.resourceValue.amount.getValue());
									if (raceReward.raceReward.type == CREDITS) {
										garageApi.addResource(raceReward.raceReward);
									}
								}
								resultData.raceResult = response.getResult();
							} else {
								//unexpected errors
								resultData.raceResult = RaceResult.LOSE;
							}
							noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_REWARD", raceReward};
							fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
						}
					});
				break;
			}
			case CAREER:
				final CareerStage stage = getService(CareerManager.class).getCurrentStage();
				if (win) {
					// The stage reward is paid only on a win while the stage is UNLOCKED.
					// onStageWon runs after the stage has been read and the rewards granted.
					if (stage.state == CareerStage.CareerStageState.UNLOCKED) {
						raceReward.raceBonus = stage.reward;
						garageApi.addResource(raceReward.raceBonus);
					}
				}
				grantRaceReward(win, distance, 200, 25);
				saveBonuses();

				if (win) {
					getService(CareerManager.class).onStageWon();
				}
				noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_REWARD", raceReward};
				fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
				break;
			case BEST_RACES:
				getService(BikesServerApi.class).sendBestRacesRace(racingApi.buildRaceData(),
					racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
						@Override
						public final void call(Object o) {
							TSaveRaceResponse response = (TSaveRaceResponse) o;
							if (response != null) {
								grantRaceReward(win, distance, 200, 25);
								saveBonuses();

								resultData.raceResult = response.getResult();
							} else {
								//unexpected errors
								resultData.raceResult = RaceResult.LOSE;
							}
							noticeArgs = new Object[] {"KEY_RACE_RESULT", resultData, "KEY_RACE_REWARD", raceReward};
							fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
						}
					});
				break;
			case TUTORIAL_RACE:
				// No reward is granted and noticeArgs is left as it was.
				fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
				break;
			case RIDERS_BATTLE:
				validateRace();
				serverApi.sendRidersBattleRace(racingApi.buildRaceData(),
					racingApi.getPlayerPhysics().getElapsedTime(), new Callbacks.Callback() {
						@Override
						public final void call(Object o) {
							TSaveRaceResponse response = (TSaveRaceResponse) o;
							if (response != null) {
								// Example: with priceCoeff 1 and level 2, a win pays 1800+300 =
								// 2100 credits.
								grantRaceReward(win, distance, 1800, 300);
								saveBonuses();

								resultData.raceResult = response.getResult();
								if (win) {
									//add rewards
									final int maxMaxBikeRating = garageApi.getMaxBikeRating();
									// One random level is used for both the street upgrade and the
									// daily bonus claim.
									final int randomInt = MathUtils.randomInt(1, maxMaxBikeRating);

									// The reward shows one STREET_MOD, while the actual upgrade,
									// of random type, is added separately just below.
									raceReward.raceBonus = new ResourceValue(STREET_MOD, 1);
									final Upgrade2 upgradeToAdd = new Upgrade2(ModifierRarity.STREET, ArrayUtils.pickRandom(UpgradeType.values()), randomInt);
									garageApi.addMod(upgradeToAdd);

									DailyBonusApi dailyBonusApi = getService(DailyBonusApi.class);
									final RiderBattleDailyBonus dailyBonus = dailyBonusApi.getCurrentBonus();
									// The daily bonus is paid at most once per day, on the first
									// won battle while it is unclaimed.
									if (false == dailyBonusApi.isTodayClaimed()) {
										raceReward.dailyBonus = dailyBonus.reward;

										dailyBonusApi.claimBonus(dailyBonus, randomInt);
									}
								}
							} else {
								resultData.raceResult = RaceResult.LOSE;
							}
							noticeArgs = new Object[] {"KEY_RACE_REWARD", raceReward, "KEY_RACE_RESULT", resultData};
							fireNotice(eventRewardCalculated, resultData, distance, raceReward, null, reset);
						}
					});
				break;
		}
	}

	/**
	 * Runs only in debug builds and only logs a failed validation. The race is still sent either
	 * way.
	 */
	private void validateRace() {
		if (SystemProperties.isDebug()) {
			RaceValidator validator = new RaceValidator(getService(BikeApi.class).getBikeInfos());
			try {
				validator.validateRace(racingApi.buildRaceData(), racingApi.getPlayerPhysics().getElapsedTime());
			} catch (com.telrilin.drbikes.api.Error.ValidateException e) {
				System.out.println("!!!" + e.getError().getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gold is added as a resource. Each mod type instead adds a random mod of matching rarity at
	 * the bike's level, and any other type is shown in raceBonus but not granted here.
	 */
	private void applyTournamentStageReward(TournamentStage currentStage) {
		raceReward.raceBonus = getService(TournamentApi.class).rewardFor(currentStage);
		switch (raceReward.raceBonus.type) {
			case GOLD:
				garageApi.addResource(raceReward.raceBonus);
				break;
			case STREET_MOD:
				garageApi.addRandomMod(ModifierRarity.STREET, racingApi.getPlayerBike().computeLevel());
				break;
			case RACE_MOD:
				garageApi.addRandomMod(ModifierRarity.RACE, racingApi.getPlayerBike().computeLevel());
				break;
			case PRO_MOD:
				garageApi.addRandomMod(ModifierRarity.PRO, racingApi.getPlayerBike().computeLevel());
				break;
			case PROT_MOD:
				garageApi.addRandomMod(ModifierRarity.PROTOTYPE, racingApi.getPlayerBike().computeLevel());
				break;
		}
	}

	/**
	 * Stages not listed, such as ZERO, yield 0, which makes a tournament win pay nothing while a
	 * loss still pays the flat amount.
	 */
	private static float getStageMultiplier(final TournamentStage currentStage2) {
		float multiplier = 0;
		switch (currentStage2) {
			case ONE:
				multiplier = 1;
				break;
			case TWO:
				multiplier = 1.5f;
				break;
			case THREE:
				multiplier = 2;
				break;
			case FOUR:
				multiplier = 4;
				break;
			case FIVE:
			case SIX:
				multiplier = 8;
				break;
			case SEVEN:
				multiplier = 10;
				break;
		}
		return multiplier;
	}

	private void grantRaceReward(boolean win, Distance race, int t1, int t2) {
		// Same as grantScaledReward with a multiplier of 1. The amount is written into the shared
		// raceReward and then added to the player.
		raceReward.raceReward.amount.setValue(computeReward(win, race, 1, t1, t2));
		garageApi.addResource(raceReward.raceReward);
	}

	private int computeReward(boolean win, Distance race, float stageMult, int t1, int t2) {
		int raceReward;
		if (win) {
			// The float result is cast to int, which drops the fraction. At level 1 the per-level
			// term is zero, so a win pays priceCoeff*stageMult*t1.
			raceReward = (int) (race.priceCoeff * stageMult * (t1 + t2 * (racingApi.getPlayerBike().computeLevel() - 1)));
		} else {
			// The loss amount ignores t1, t2 and the stage multiplier, so every mode pays the same
			// for a loss.
			raceReward = (int) (race.priceCoeff * (40 + 5 * (racingApi.getPlayerBike().computeLevel() - 1)));
		}
		return raceReward;
	}

	private void grantScaledReward(boolean win, Distance race, float stageMult, int t1, int t2) {
		raceReward.raceReward.amount.setValue(computeReward(win, race, stageMult, t1, t2));
		garageApi.addResource(raceReward.raceReward);
	}

	private void saveBonuses() {
		// The three counters filled by the bonus notices are summed into one shift bonus and paid.
		raceReward.shiftBonus.amount.setValue(resultData.countdownTimer.getValue() + resultData.fuelTimer.getValue() + resultData.raceTimer.getValue());
		garageApi.addResource(raceReward.shiftBonus);
	}
}
