/*
 * Keeps the tournament-side state for the client: cached stage per rating type, the countdown to
 * the end of the weekly period, the restore timer for tournament tickets, and the last known
 * position and time per rating. start must run first, because it registers the save storage and
 * builds both timers that every other method reads. Period data from the server goes through
 * applyPeriodResponse, which persists the period end. That call also sets the stored check time,
 * which checkWeeklyRewards later uses to ask for last week's rewards and then clear.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.popup.results.TournamentWeeklyRewardPopup;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Listens for notices from RacingApi, PlayerApi and BikesServerApi, which start subscribes to.
 */
public class TournamentApi extends NoticeConsumerBase implements Startable {
	public static final int MAX_TICKETS = 5;

	/**
	 * Thirty minutes between restored tickets: 1000 * 60 * 30 = 1,800,000 ms.
	 */
	private static final long RESTORE_DELAY_MS = 1000 * 60 * 30;

	private static final String RESTORE_TIME_KEY = "restore_time";
	private static final String CHECK_REWARD_TIME_KEY = "check_reward_time";
	private static final String WEEKLY_REWARD_TIME_KEY = "weekly_reward_time";

	public static final String RESTORE_TICKET_CHANGED_NOTICE = getNoticePrefix(TournamentApi.class) + "EVENT_RESTORE_TICKET_TIMER_CHANGED";

	public StringKeyStorable saveStorage;
	private Countdown weeklyTimer;
	private Countdown restoreTicketTimer;

	private int checkWeek;

	public TournamentApi() {
	}

	private Map<TRatingType, TournamentStage> stagesByRating = new HashMap<>();
	/**
	 * Looked up when the object is constructed, not in start, so PlayerApi must already be
	 * registered with GameApp by then.
	 */
	private PlayerApi inventory = GameApp.getService(PlayerApi.class);

	@Override
	public final void start() {
		saveStorage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("f8.save", "SAVE_KEY_PLACEHOLDER_F8"));

		// The stored value is an absolute end time, so the remaining delay is that time minus the
		// adjusted clock time; an end time already passed gives a negative delay.
		restoreTicketTimer = Countdown.createAfter(saveStorage.getLong(RESTORE_TIME_KEY) - GameApp.getService(GameClock.class).getAdjustedTime());

		// A nonzero stored period end, written by applyPeriodResponse, wins over the locally
		// computed week end.
		long weeklyTime = saveStorage.getLong(WEEKLY_REWARD_TIME_KEY);
		if (weeklyTime != 0) {
			setWeeklyTimer(weeklyTime);
		} else {
            // Finds the current week number in GMT, then builds a calendar for that week in the
            // player's target zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

			int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            // Week end is Saturday 23:59:59 at GMT-05:00, or at GMT in debug builds. Unset fields
            // such as milliseconds keep the current time's values.
            Calendar weekendCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT" + "-05:00"));

            if(SystemProperties.isDebug()) {
                weekendCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            }

            // Calendar.set is lazy, and these fields are resolved together by getTimeInMillis.
            // WEEK_OF_YEAR and DAY_OF_WEEK follow the calendar's locale rules for the first day of
            // the week.
            weekendCalendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);
            weekendCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            weekendCalendar.set(Calendar.HOUR_OF_DAY, 23);
            weekendCalendar.set(Calendar.MINUTE, 59);
            weekendCalendar.set(Calendar.SECOND, 59);

			setWeeklyTimer(weekendCalendar.getTimeInMillis());
		}

		consumeEventsFor(RacingApi.class, PlayerApi.class, BikesServerApi.class);
	}

	// BEGIN WEEKLY EVENT

	private static int currentWeekOfYear() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.WEEK_OF_YEAR);
	}

    /**
     * Builds the same Saturday 23:59:59 week end as start does, for the given week number.
     */
    private static Calendar weekEndCalendar(int weekOfYear) {
        Calendar weekendCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-05:00"));

        if(SystemProperties.isDebug()) {
            weekendCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        }

        weekendCalendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);
        weekendCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        weekendCalendar.set(Calendar.HOUR_OF_DAY, 23);
        weekendCalendar.set(Calendar.MINUTE, 59);
        weekendCalendar.set(Calendar.SECOND, 59);

        return weekendCalendar;
    }

	/**
	 * Converts an absolute time in ms into a countdown relative to the adjusted game clock.
	 */
	private void setWeeklyTimer(long timeMs) {
		weeklyTimer = Countdown.createAfter(timeMs - GameApp.getService(GameClock.class).getAdjustedTime());
	}

	/**
	 * Emptying the cache makes the next loadStages call go back to the server.
	 */
	public final void clearStages() {
		stagesByRating.clear();
	}

	/**
	 * Uses the first owned bike whose computed level equals the location's level. A stage above
	 * ONE gives PROGRESS, and ONE or no stored stage gives UNLOCKED. With no bike at that level
	 * the location is LOCKED.
	 */
	public final CareerLocationStage.MapLocationState getMapLocationState(CareerLocationStage.MapLocation location, Distance distance) {
		for (BikeSetup bikeSetup : GameApp.getService(PlayerApi.class).getBikes()) {
			if (bikeSetup.computeLevel() == location.getLevel()) {
				TournamentStage tournamentStage = getStage(distance, bikeSetup.computeLevel());
				return tournamentStage.getValue() > TournamentStage.ONE.getValue() ? CareerLocationStage.MapLocationState.PROGRESS
						: CareerLocationStage.MapLocationState.UNLOCKED;
			}
		}
		return CareerLocationStage.MapLocationState.LOCKED;
	}

	/**
	 * The second argument is passed on to toRatingType together with the distance, which maps the
	 * pair to a rating key. A rating with no stored stage reads as ONE.
	 */
	public final TournamentStage getStage(Distance distance, int bikeIndex) {
		TRatingType ratingType = GameApp.getService(BikesServerApi.class).toRatingType(distance, bikeIndex);

		TournamentStage tournamentStage = this.stagesByRating.get(ratingType);
		if (tournamentStage == null) {
			return TournamentStage.ONE;
		}

		return tournamentStage;
	}

	public final void loadStages(Callbacks.Callback<Map<TRatingType, TournamentStage>> callback) {
		// A non-empty cache is returned without a server call. An empty map, including one the
		// server returned, triggers a fresh request each time.
		if (!stagesByRating.isEmpty()) {
			// cached values here
			callback.call(stagesByRating);
			return;
		}

        GameApp.getService(BikesServerApi.class).getTournamentStages(new Callbacks.Callback<Map<TRatingType, TournamentStage>>() {
            @Override
            public void call(Map<TRatingType, TournamentStage> value) {
                applyStages(value);
            }

            private void applyStages(Map<TRatingType, TournamentStage> stages) {
                if (stages != null) {
                    // A null response keeps the current map, and the callback is still called with
                    // it.
                    stagesByRating = new HashMap<>(stages);
                }

                callback.call(stagesByRating);
            }
        });
    }

	/**
	 * Once any stage is put, loadStages serves the cache and stops asking the server.
	 */
	public final void putStage(TRatingType ratingType, TournamentStage tournamentStage) {
		stagesByRating.put(ratingType, tournamentStage);
	}

	public final Countdown getWeeklyTimer() {
		return weeklyTimer;
	}

	// END WEEKLY EVENT

	// BEGIN TICKETS

	public final Countdown getRestoreTicketTimer() {
		return restoreTicketTimer;
	}

	/**
	 * Only starts a restore when the previous timer has run out, so a call while a restore is
	 * pending is ignored. The end time is persisted so start can rebuild the timer after a
	 * restart.
	 */
	protected final void scheduleTicketRestore(long endTime) {
		if (restoreTicketTimer.getRemaining() <= 0) {
			long adjustedTime = GameApp.getService(GameClock.class).getAdjustedTime();
			long delay = endTime - adjustedTime;

			Log2.verbose("schedule restore ticket in: %d", delay / 1000);
			restoreTicketTimer = Countdown.createAfter(delay);
			fireNotice(RESTORE_TICKET_CHANGED_NOTICE);

			saveStorage.put(RESTORE_TIME_KEY, endTime);

			GameApp.postAfter(new Runnable() {
				@Override
				public void run() {
					inventory.addResource(new ResourceValue(ResourceValue.ResourceType.TICKET, 1));

					// Each restore adds one ticket and chains the next one 30 minutes later until
					// the count reaches MAX_TICKETS. For example, with 4 tickets the restore
					// brings the count to 5, which is not below 5, so the chain stops and the
					// stored time is set to 0.
					if (inventory.getResource(ResourceValue.ResourceType.TICKET) < MAX_TICKETS) {
						scheduleTicketRestore(RESTORE_DELAY_MS + GameApp.getService(GameClock.class).getAdjustedTime());
					} else {
						saveStorage.put(RESTORE_TIME_KEY, 0L);
					}
				}
			}, restoreTicketTimer.getRemaining());
		}
	}

	// END TICKETS

	// BEGIN REWARDS

	public static ResourceValue rewardFor(TournamentStage stage) {
		// Only stages THREE to SEVEN give a reward: gold for THREE and one mod of a growing tier
		// for FOUR to SEVEN. Any other stage gets NONE with amount 0.
		switch (stage) {
			case SEVEN: {
				return new ResourceValue(ResourceValue.ResourceType.PROT_MOD, 1);
			}
			case SIX: {
				return new ResourceValue(ResourceValue.ResourceType.PRO_MOD, 1);
			}
			case FIVE: {
				return new ResourceValue(ResourceValue.ResourceType.RACE_MOD, 1);
			}
			case FOUR: {
				return new ResourceValue(ResourceValue.ResourceType.STREET_MOD, 1);
			}
			case THREE: {
				return new ResourceValue(ResourceValue.ResourceType.GOLD, 5);
			}
		}
		return new ResourceValue(ResourceValue.ResourceType.NONE, 0);
	}

	// END REWARDS

	// BEGIN REWARDS WEEKLY

	public final void checkWeeklyRewards() {
		// A stored check time of 0 means no period end is known yet. In that case this call only
		// fetches one and checks no rewards.
		long checkTime = saveStorage.getLong(CHECK_REWARD_TIME_KEY);
		if (checkTime == 0) {
			// no stored check time yet: fetch the current period end from the server

			Log2.debug("get check weekly reward time");

            GameApp.getService(BikesServerApi.class).getTournamentWorldTop(Distance.QUARTER, 1, new Callbacks.Callback<TTournamentTopResponse>() {
                @Override
                public void call(TTournamentTopResponse value) {
                    handleResponse(value);
                }

                private void handleResponse(TTournamentTopResponse response) {
                    if (response != null) {
                        // A null rating type makes applyPeriodResponse store only the period end
                        // and skip the position and time.
                        applyPeriodResponse(null, response);
                    }
                }
            });
			return;
		}

		long adjustedTime = GameApp.getService(GameClock.class).getAdjustedTime();

		// In debug builds a positive checkWeek moves the current time into that week of the year,
		// which makes the reward check fire early.
		if(SystemProperties.isDebug() && checkWeek > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(GameApp.getService(GameClock.class).getAdjustedTime());
			calendar.set(Calendar.WEEK_OF_YEAR, checkWeek);

			adjustedTime = calendar.getTimeInMillis();
		}

		// Once the stored period end has passed, its week number, taken in the default time zone,
		// is the week whose rewards are requested.
		if (checkTime <= adjustedTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(checkTime);

			int lastWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);

			// check rewards
			GameApp.getService(BikesServerApi.class).getTournamentReward(lastWeekOfYear, new Callbacks.Callback<Map<TRatingType, TReward>>() {
                @Override
                public void call(Map<TRatingType, TReward> value) {
                    handleRewards(value);
                }

                private void handleRewards(Map<TRatingType, TReward> rewards) {
					if (rewards != null && rewards.size() > 0) {
						List<Upgrade2> modsPack = new ArrayList<Upgrade2>();
						for (Map.Entry<TRatingType, TReward> groupEntry : rewards.entrySet()) {
							TRatingType ratingType = groupEntry.getKey();
							TReward reward = groupEntry.getValue();
							// higher tiers also receive the packs of the lower tiers
							switch (reward.getTopInfo().getStanding()) {
								case TOP_10:
									modsPack.addAll(GameApp.getService(PlayerApi.class).rollModsPack(ModsBankItem.ModsPack.PACK_REWARD_TOP_10, ratingType.getBikeLevel().getValue()));
								case TOP_10_PERCENT:
									modsPack.addAll(GameApp.getService(PlayerApi.class).rollModsPack(ModsBankItem.ModsPack.PACK_REWARD_TOP_10_PERCENT, ratingType.getBikeLevel().getValue()));
								case TOP_20_PERCENT:
									modsPack.addAll(GameApp.getService(PlayerApi.class).rollModsPack(ModsBankItem.ModsPack.PACK_REWARD_TOP_20_PERCENT, ratingType.getBikeLevel().getValue()));
								default:
									break;
							}
						}
						GameApp.getService(PlayerApi.class).addMods(modsPack);

						FramedPopup popup = new TournamentWeeklyRewardPopup();
						popup.putData("mods", modsPack);
						GameApp.getService(ScreenApi.class).showPopup(popup);

						// Clearing the check time makes the next call fetch the new period end. A
						// null or empty reward map leaves it set, so the next call asks again.
						saveStorage.put(CHECK_REWARD_TIME_KEY, 0L);
					}
                }
            });
		}
	}

	private void setCheckWeek(int weekOfYear) {
		this.checkWeek = weekOfYear;
	}

	/**
	 * Writes only when no check time is stored, so later period responses cannot move a pending
	 * check past an unrewarded week.
	 */
	private void setCheckRewardTime(long timeMs) {
		long checkTime = saveStorage.getLong(CHECK_REWARD_TIME_KEY);
		if (checkTime == 0) {
			Log2.debug("set check weekly reward time: %s", new Date(timeMs).toString());

			saveStorage.put(CHECK_REWARD_TIME_KEY, timeMs);
		}
	}

	// END REWARDS WEEKLY

	// BEGIN POSITIONS

	private Map<TRatingType, Integer> positionsByRating = new HashMap<TRatingType, Integer>();

	private void putPosition(TRatingType ratingType, int position) {
		positionsByRating.put(ratingType, position);
	}

	public final Integer getPosition(TRatingType ratingType) {
		// Null until applyPeriodResponse stored a position for this rating.
		return positionsByRating.get(ratingType);
	}

	// END POSITIONS

	// BEGIN TIMES

	private Map<TRatingType, Long> timesByRating = new HashMap<TRatingType, Long>();

	private void putTime(TRatingType ratingType, long timeMs) {
		timesByRating.put(ratingType, timeMs);
	}

	public final Long getTime(TRatingType ratingType) {
		// Null until applyPeriodResponse stored a time for this rating.
		return timesByRating.get(ratingType);
	}

	// END TIMES

	// BEGIN PERIODIC

	public final void applyPeriodResponse(TRatingType ratingType, TTournamentTopResponse response) {

		// The response must be non-null, because it is read without a check.
		long endOfPeriodTime = response.getEndOfPeriod();

		Log2.debug("end of period: " + new Date(endOfPeriodTime));

		// Persisted so start can restore the weekly timer without recomputing the week end.
		saveStorage.put(WEEKLY_REWARD_TIME_KEY, (endOfPeriodTime));

		setWeeklyTimer(endOfPeriodTime);
		setCheckRewardTime(endOfPeriodTime);

		if (ratingType != null) {
			// The position map receives the top info's percent, and the time map receives its
			// place.
			int position = response.getTopInfo().getPercent();
			// apply position
			putPosition(ratingType, position);
			// apply time
			long time = response.getTopInfo().getPlace();
			putTime(ratingType, time);
		}
	}

	// END PERIODIC
}
