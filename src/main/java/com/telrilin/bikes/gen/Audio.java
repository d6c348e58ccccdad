/*
 * Describes the game's audio assets as two enums, one for music and one for sound effects, both
 * implementing the shared asset descriptor interface. Each constant builds its file name once,
 * when the enum is initialised, by appending an extension picked from a JVM system property, and
 * carries a length that param() passes to the loader in an AudioParameter.
 */
package com.telrilin.bikes.gen;

import cm.common.gdx.api.assets.AssetDescriptor;

import com.badlogic.gdx.assets.loaders.AudioParameter;

public interface Audio {

    enum Music implements AssetDescriptor {
        menu_music("music/menu_music");

        final String name;
        final int length;

        private Music(String name) {
            // Boolean.getBoolean is true only when the system property spAudioEnabled equals
            // "true" in any case, giving music/menu_music.aac; otherwise the name is
            // music/menu_music.ogg. The property is read at class initialisation, so setting it
            // later changes nothing.
            this.name = name + (Boolean.getBoolean("spAudioEnabled") ? ".aac" : ".ogg");
            this.length = 14572118;
        }

        @Override
        public final AudioParameter param() {
            return new AudioParameter(this.length);
        }

        @Override
        public final String get() {
            return this.name;
        }

        @Override
        public final Class type() {
            return com.badlogic.gdx.audio.Music.class;
        }
    }

    enum Sound implements AssetDescriptor {
        bike_1_high("sounds/bike_1_high", 177052),
        bike_1_idle("sounds/bike_1_idle", 257161),
        bike_1_mid("sounds/bike_1_mid", 147446),
        btn_click("sounds/btn_click", 31782),
        first_Race_win("sounds/first_Race_win", 287346),
        Game_Start("sounds/Game_Start", 83591),
        gearchange("sounds/gearchange", 53551),
        Loading_screen("sounds/Loading_screen", 295183),
        Losing_1("sounds/Losing_1", 175020),
        Losing_2("sounds/Losing_2", 112326),
        Losing_3("sounds/Losing_3", 237714),
        nitro_loop("sounds/nitro_loop", 83591),
        nitro_start("sounds/nitro_start", 189061),
        nitro_stop("sounds/nitro_stop", 123458),
        Race_win_1("sounds/Race_win_1", 342204),
        Race_win_2("sounds/Race_win_2", 175020),
        Race_win_3("sounds/Race_win_3", 182857),
        Race_win_4("sounds/Race_win_4", 104489),
        tires_1("sounds/tires_1", 35120);

        final String name;
        final int length;

        private Sound(String name, int length) {
            // Same extension rule as Music, e.g. btn_click becomes sounds/btn_click.ogg with
            // length 31782 when the property is unset.
            this.name = name + (Boolean.getBoolean("spAudioEnabled") ? ".aac" : ".ogg");
            this.length = length;
        }

        @Override
        public final AudioParameter param() {
            return new AudioParameter(this.length);
        }

        @Override
        public final String get() {
            return this.name;
        }

        @Override
        public final Class type() {
            return com.badlogic.gdx.audio.Sound.class;
        }
    }

}
