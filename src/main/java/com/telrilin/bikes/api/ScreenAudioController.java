/*
 * Listens for ScreenApi, RacingApi and MenuNoticeHandler notices to preload screens and queue
 * sound assets. When a screen is shown, it cancels pending preload tasks. If the screen just left
 * has an entry in screenPreloads, it starts a pooled PreloadTask that shows each listed screen in
 * turn through showScreenWithTask. When a race is prepared, every loaded Sound is unloaded and the
 * race's sounds are queued. Entering RaceScreen queues the UI click sound again. create must run
 * before any notice arrives because it fills the maps, and start queues the UI sounds.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.debug.StringUtils;
import cm.common.util.debug.TextBuilder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.telrilin.bikes.gen.Audio;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.PaintBikeScreen;
import com.telrilin.bikes.screen.RaceSelectScreen;
import com.telrilin.bikes.screen.UpgradeScreen;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;
import com.telrilin.bikes.screen.race.RaceResultScreen;
import com.telrilin.bikes.screen.race.RaceScreen;

public final class ScreenAudioController extends NoticeConsumerBase implements Startable, NoticeConsumer {
    private ScreenApi screenApi = GameApp.getService(ScreenApi.class);
    private AssetApi assetApi = GameApp.getService(AssetApi.class);

    /**
     * Keyed by the screen being left: showing GarageScreen after it preloads RaceSelect, Upgrade
     * and Paint screens in that order.
     */
    private ObjectMap<Class<? extends Screen>, Class<? extends Screen>[]> screenPreloads;
    /**
     * UI sound descriptors that playUiSounds queues; only the button click sound is listed.
     */
    private AssetDescriptor[] preloadAssets;

    /**
     * A task does work only while preloadQueue.first() returns that task; the others wait until reset
     * starts the next one.
     */
    private Array<PreloadTask> preloadQueue = new Array<PreloadTask>(3);
    /**
     * Freeing a task calls its reset, which removes it from preloadQueue and starts the next
     * queued task, so tasks run one after another.
     */
    Pool<PreloadTask> taskPool = new Pool<PreloadTask>(3) {
        @Override
		protected PreloadTask newObject() {
            return new PreloadTask();
        }
    };

    /**
     * When true, consumeNotice drops every notice, including screen-shown ones, so no preloads
     * start.
     */
    private boolean paused;

    @Override
    public void create() {
        // Subscribes to notices from these three services; consumeNotice only acts on screen-shown
        // and race-prepared ids.
        NoticeConsumerBase.consumeEventsFor(this, ScreenApi.class, RacingApi.class, MenuNoticeHandler.class);

        preloadAssets = new AssetDescriptor[] {Audio.Sound.btn_click};

        screenPreloads = new ObjectMap<Class<? extends Screen>, Class<? extends Screen>[]>();
        // Each value lists screens that will be preloaded once a notice reports leaving the key
        // screen.
        screenPreloads.put(GarageScreen.class, new Class[] {RaceSelectScreen.class, UpgradeScreen.class, PaintBikeScreen.class});
        screenPreloads.put(RaceSelectScreen.class, new Class[] {RaceLoadingScreen.class});
        screenPreloads.put(RaceLoadingScreen.class, new Class[] {RaceScreen.class, RaceResultScreen.class});
    }

	private void initScreenPreloads() {
        // Puts the same three entries as create; a repeated put replaces the existing array for
        // that key.
        screenPreloads.put(GarageScreen.class, new Class[] {RaceSelectScreen.class, UpgradeScreen.class, PaintBikeScreen.class});
        screenPreloads.put(RaceSelectScreen.class, new Class[] {RaceLoadingScreen.class});
        screenPreloads.put(RaceLoadingScreen.class, new Class[] {RaceScreen.class, RaceResultScreen.class});
	}


	private void playEngineSounds() {
		// Does nothing when sounds are off in settings; nitro sounds are queued only if the
		// player's race variables report nitro.
		if (SettingsApi.GameSettings.SOUNDS.isEnabled()) {
			RacingApi api = GameApp.getService(RacingApi.class);
			assetApi.queueAssetWithLoader(Audio.Sound.tires_1.get(), Sound.class, Audio.Sound.tires_1.param());
			assetApi.queueAssetWithLoader(Audio.Sound.gearchange.get(), Sound.class, Audio.Sound.gearchange.param());
			// Idle, high and mid engine sounds are chosen by the "1" suffix pattern built in
			// findSoundBySuffix.
			Audio.Sound sound = findSoundBySuffix("_idle");
			assetApi.queueAssetWithLoader(sound.get(), Sound.class, sound.param());
			sound = findSoundBySuffix("_high");
			assetApi.queueAssetWithLoader(sound.get(), Sound.class, sound.param());
			sound = findSoundBySuffix("_mid");
			assetApi.queueAssetWithLoader(sound.get(), Sound.class, sound.param());
			if (api.getPlayerPhysics().raceVariables.isNitroAvailable()) {
				assetApi.queueAssetWithLoader(Audio.Sound.nitro_start.get(), Sound.class, Audio.Sound.nitro_start.param());
				assetApi.queueAssetWithLoader(Audio.Sound.nitro_loop.get(), Sound.class, Audio.Sound.nitro_loop.param());
				assetApi.queueAssetWithLoader(Audio.Sound.nitro_stop.get(), Sound.class, Audio.Sound.nitro_stop.param());
			}
		}
	}
	private static Audio.Sound findSoundBySuffix(String postfix) {
		// The suffix is "1" plus the postfix, for example "1_idle"; the first matching value of
		// Audio.Sound wins, and null is returned if none matches.
		String suffix = TextBuilder.getInstance().concatTwo(StringUtils.valueOf(1), postfix);
		for (Audio.Sound sound : Audio.Sound.values()) {
			String res = sound.get();
			if (hasSuffix(res, suffix)) return sound;
		}
		return null;
	}
	private static boolean hasSuffix(String string, String suffix) {
        // the file type is 3 letters + dot
        return string.startsWith(suffix, string.length() - 4 - suffix.length());
    }

	private void playUiSounds() {
		// Queues each descriptor in preloadAssets as a Sound, but only while sounds are enabled.
		if (SettingsApi.GameSettings.SOUNDS.isEnabled()) {
			for (AssetDescriptor descriptor : preloadAssets) {
				assetApi.queueAssetWithLoader(descriptor.get(), Sound.class, descriptor.param());
			}
		}
	}

	private void setActive(boolean active) {
        paused = !active;
    }

    @Override
    public void consumeNotice(Notice notice) {
        if (paused) return;
        if (notice.matchesId(ScreenApi.SCREEN_SHOWN_EVENT)) {
            // Canceling only sets a flag; each task frees itself the next time it runs while first
            // in the queue.
            for (PreloadTask task : preloadQueue) {
                task.cancel();
            }

            // Argument 0 is the screen left and argument 1 the screen shown; the preload list is
            // looked up by the screen left.
            Class<? extends Screen> from = (Class<? extends Screen>) notice.getArgChecked(0);
            Class<? extends Screen> to = (Class<? extends Screen>) notice.getArgChecked(1);

            Class<? extends Screen>[] screens = screenPreloads.get(from);
            if (screens != null) {
                PreloadTask task = taskPool.obtain();
                task.setScreens(screens);
                // The new task is added at the end, so run does nothing until the tasks ahead of
                // it are freed.
                preloadQueue.add(task);
                task.run();
            }

            // Entering the race re-queues the UI sounds. The race's sounds were loaded when it was
            // prepared, and the race screen has already started its engine sounds.
            if (to == RaceScreen.class) {
                playUiSounds();
            }
        } else if (notice.matchesId(RacingApi.RACE_PREPARED_NOTICE)) {
        	// All Sound assets are unloaded first, including the click sound, which is queued
        	// again once RaceScreen is shown.
        	assetApi.unloadType(Sound.class);
			playEngineSounds();
        }
    }

    @Override
    public void dispose() {
        // Only marks queued tasks canceled; they are not freed here.
        for (PreloadTask task : preloadQueue) {
            task.cancel();
        }
        screenPreloads.clear();
    }

    @Override
    public void start() {
        playUiSounds();
    }

	/** Shows the queued screens one after another so their assets get preloaded. */
	final class PreloadTask implements Pool.Poolable, Runnable {
        Class<? extends Screen>[] screens;
        int index;
        boolean canceled;

        /**
         * ScreenApi calls this after each preload screen, which advances the task to the next
         * screen unless assets have been disposed.
         */
        ScreenApi.ScreenTask listener = new ScreenApi.ScreenTask() {
            @Override
            public void run() {
                if (!assetApi.isDisposed()) PreloadTask.this.run();
            }
        };

        @Override
        public void reset() {
            // Besides clearing fields, reset removes the task from the queue and runs the new
            // head, so freeing one task starts the next.
            screens = null;
            index = 0;
            canceled = false;

            preloadQueue.removeValue(this, true);
            if (preloadQueue.size > 0) {
                preloadQueue.first().run();
            }
        }

        private void cancel() {
            canceled = true;
        }

        @Override
        public void run() {
            // Only the head of the queue acts: with three screens it shows index 0, 1 and 2
            // through the listener, then at index 3 it frees itself.
            if (preloadQueue.first() == this) {
                if (canceled || index >= screens.length) {
                    taskPool.free(this);
                } else {
                	screenApi.showScreenWithTask(screens[index++], listener);
                }
            }
        }

        private void setScreens(Class<? extends Screen>[] screens) {
            this.screens = screens;
        }

        @Override
		public String toString() {
            return "PreloadTask [index=" + index + ", canceled=" + canceled + "]";
        }
    }
}
