/*
 * Limits how many riders-battle races can be entered and refills the allowance after a delay,
 * keeping both the remaining count and the absolute refill time in a registered storable. start()
 * either resumes a pending refill or resets the count, then listens to RacingApi notices. Each
 * prepared riders-battle race spends one entry and, if no refill is pending, starts one. Every
 * count change fires RACE_COUNT_CHANGED_NOTICE with the new count.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.gdx.notice.Notice;
import cm.common.util.MathUtils;

import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.model.race.GameMode;

public class RaceLimitApi extends NoticeConsumerBase implements Startable {
	/**
	 * How many races the player can enter before the count has to be restored
	 */
	public static final int RACE_LIMIT = 3;

	/**
	 * Three hours
	 */
	private static final long RESTORE_DELAY_MS = 10800000L;

	private static final String RESTORE_TIME_KEY = "restore_time";
	private static final String RACE_COUNT_KEY = "race_count";

	public static final String RACE_COUNT_CHANGED_NOTICE = getNoticePrefix(RaceLimitApi.class) + "RACE_COUNT_CHANGED";

	public StringKeyStorable save;

	private Countdown restoreTimer;

	@Override
	public final void start() {
		StorageManager storageManager = GameApp.getService(StorageManager.class);
		save = storageManager.register(new StringKeyStorable("f10.save", "SAVE_KEY_PLACEHOLDER_F10"));

		restoreTimer = Countdown.createAfter(0L);
		// The deadline is stored in GameClock elapsed time. For example, a stored 10000 with now
		// at 4000 resumes a 6000 ms timer, while 0 (nothing saved yet) counts as expired and
		// refills the count.
		long restoreTime = (Long) save.getOrDefault(RESTORE_TIME_KEY, Long.valueOf(0L));
		long now = GameApp.getService(GameClock.class).getElapsed();
		if (restoreTime > now) {
			startRestoreTimer(restoreTime - now);
		} else {
			save.put(RACE_COUNT_KEY, Integer.valueOf(RACE_LIMIT));
			fireNotice(RACE_COUNT_CHANGED_NOTICE, getRaceCount());
		}

		if (storageManager.isReady() && restoreTime <= now) {
			save.put(RACE_COUNT_KEY, Integer.valueOf(RACE_LIMIT));
		}

		consumeEventsFor(RacingApi.class);
	}

	@Override
	public void consumeNotice(Notice notice) {
		super.consumeNotice(notice);
		if (notice.matchesId(RacingApi.RACE_PREPARED_NOTICE)) {
			GameMode gameMode = (GameMode) notice.getArg(0);
			if (gameMode == GameMode.RIDERS_BATTLE) {
				int raceCount;
				raceCount = getRaceCount() - 1;
				raceCount = MathUtils.clampIndex(raceCount, RACE_LIMIT);
				save.put(RACE_COUNT_KEY, Integer.valueOf(raceCount));
				fireNotice(RACE_COUNT_CHANGED_NOTICE, getRaceCount());
				// Example: 3 entries become 2 and this first spend starts a full-length timer.
				// Later spends while it runs start no new timer, so the whole allowance refills
				// together when it ends.
				if (restoreTimer.getRemaining() == 0L) {
					startRestoreTimer(RESTORE_DELAY_MS);
				}
			}
		}
	}

	private void startRestoreTimer(long delayMs) {
		restoreTimer = Countdown.createAfter(delayMs);
		// The absolute deadline is saved so that start() can resume the same refill after a
		// restart.
		save.put(RESTORE_TIME_KEY, Long.valueOf(GameApp.getService(GameClock.class).getElapsed() + delayMs));
		GameApp.postAfter(new Runnable() {
			@Override
			public void run() {
				save.put(RACE_COUNT_KEY, Integer.valueOf(RACE_LIMIT));
				fireNotice(RACE_COUNT_CHANGED_NOTICE, getRaceCount());
				// Going back to a zero countdown lets the next spend start a fresh timer.
				restoreTimer = Countdown.createAfter(0L);
			}
		}, restoreTimer.getRemaining());
	}

	private void decrementRaceCount() {
		int raceCount = getRaceCount() - 1;
		raceCount = MathUtils.clampIndex(raceCount, RACE_LIMIT);
		save.put(RACE_COUNT_KEY, Integer.valueOf(raceCount));
		fireNotice(RACE_COUNT_CHANGED_NOTICE, getRaceCount());
	}

	private void incrementRaceCount() {
		int raceCount = getRaceCount() + 1;
		raceCount = MathUtils.clampIndex(raceCount, RACE_LIMIT);
		save.put(RACE_COUNT_KEY, Integer.valueOf(raceCount));
		fireNotice(RACE_COUNT_CHANGED_NOTICE, getRaceCount());
	}

	public final Countdown getRestoreTimer() {
		return restoreTimer;
	}

	public final int getRaceCount() {
		// Reads 0 when no count has been stored yet.
		return save.getInt(RACE_COUNT_KEY, 0);
	}
}
