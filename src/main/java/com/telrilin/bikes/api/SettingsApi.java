/*
 * Keeps on/off game settings in an enum-keyed store saved under f14.save, and applies changes to
 * music, sound and units when a setting is set. start must run before any setting is read or
 * written, because it creates and registers the store and then sets the music and sound volumes
 * from the stored values. Each GameSettings constant finds the service through GameApp to read or
 * write its own value, falling back to its default when nothing is stored.
 */
package com.telrilin.bikes.api;

import com.telrilin.bikes.gen.Audio;
import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.EnumArrayStorage;

public class SettingsApi extends NoticeConsumerBase implements Startable {
    /**
     * Music plays at this level when enabled; sounds use full volume 1 instead.
     */
    private static final float musicVolume = 0.5f;

    /**
     * Fired by applySetting whenever METRIC_UNITS is set, whether it is turned on or off.
     */
    public static final String metricUnitsChangedNotice = getNoticePrefix(PlayerApi.class) + "METRIC_UNITS_CHANGED";

    private EnumArrayStorage<GameSettings> store;

    public enum GameSettings {
        /**
         * Each constant pairs a default state with a localization code. The text is translated
         * once, when the enum class is initialized, so it keeps the language that is active at
         * that moment.
         */
        SOUNDS(true, (short) 27), MUSIC(true, (short) 28), VIBRATION(true, (short) 29),
        TIRE_SMOKE(true, (short) 30), METRIC_UNITS(false, (short) 31);
        public final boolean defValue;
        public final String text;

        private GameSettings(boolean defValue, short textCode) {
            this.defValue = defValue;
            this.text = LocalizationManager.translate(textCode);
        }

        /** Test if current {@link GameSettings} is enabled */
        public final boolean isEnabled() {
            // Returns defValue when the store holds no entry for this setting; before start has
            // created the store, this throws NullPointerException.
            return GameApp.getService(SettingsApi.class).store.getBoolean(this, defValue);
        }

        /** Stores the new state of current {@link GameSettings} and applies it */
        public final void setEnabled(boolean enabled) {
            SettingsApi service = GameApp.getService(SettingsApi.class);
            // Stores the value before applying it, so the store already matches by the time any
            // notice fires.
            service.store.put(this, enabled);
            service.applySetting(this, enabled);
        }
    }

    @Override
    public final void start() {
        StorageManager StorageManager = GameApp.getService(StorageManager.class);
        store = new EnumArrayStorage<GameSettings>("f14.save");
        StorageManager.register(store);

        Audio2 audio = GameApp.getService(Audio2.class);
        // Only volumes are set here; start does not begin playback itself.
        audio.getVolumeControl().setMusicVolume(GameSettings.MUSIC.isEnabled() ? musicVolume : 0f);
        audio.getVolumeControl().setSoundVolume(GameSettings.SOUNDS.isEnabled() ? 1f : 0f);
    }

    private void applySetting(GameSettings setting, boolean mode) {
        switch (setting) {
            case MUSIC:
                Audio2 audio = GameApp.getService(Audio2.class);
                audio.getVolumeControl().setMusicVolume(mode ? musicVolume : 0f);
                // Turning music on also plays the menu track looped; turning it off only mutes the
                // music volume.
                if (mode) {
                    audio.playMusicLooped(Audio.Music.menu_music.get());
                }
                break;
            case SOUNDS:
                audio = GameApp.getService(Audio2.class);
                audio.getVolumeControl().setSoundVolume(mode ? 1f : 0f);
                break;
            case METRIC_UNITS:
                fireNotice(metricUnitsChangedNotice);
                break;
            // VIBRATION and TIRE_SMOKE are only stored; setting them triggers no action here.
            default:
                break;
        }
    }
}
