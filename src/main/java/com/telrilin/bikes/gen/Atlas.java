/*
 * Lists every texture atlas the game loads as an enum constant that implements the shared asset
 * descriptor interface, so asset code can ask for an atlas by constant rather than by file name.
 * Each constant stores its atlas file name, get() hands that name back as the load key, type()
 * always reports TextureAtlas, and param() supplies no loader parameters.
 */
package com.telrilin.bikes.gen;

import cm.common.gdx.api.assets.AssetDescriptor;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public enum Atlas implements AssetDescriptor {
    HD_XL_1200("HD_XL_1200.atlas"),
    career("career.atlas"),
    controls("controls.atlas"),
    career_bg_sf("career-bg-sf.atlas"),
    bonus("bonus.atlas"),
    upgrades("upgrades.atlas"),
    career_bg_ny("career-bg-ny.atlas"),
    race_selection_bg("race-selection-bg.atlas"),
    bank("bank.atlas"),
    stats("stats.atlas"),
    Busa("Busa.atlas"),
    cmLogo("cmLogo.atlas"),
    dealer_bg("dealer-bg.atlas"),
    Shiver_GT("Shiver_GT.atlas"),
    loading_bg("loading-bg.atlas"),
    controls_unscaled("controls-unscaled.atlas"),
    career_bg_london("career-bg-london.atlas"),
    V92SC("V92SC.atlas"),
    Ninja_1000R("Ninja_1000R.atlas"),
    career_map("career-map.atlas"),
    career_bg_sydney("career-bg-sydney.atlas"),
    B_1125("B_1125.atlas"),
    career_bg_paris("career-bg-paris.atlas"),
    career_bg_tokyo("career-bg-tokyo.atlas"),
    Thundercat("Thundercat.atlas"),
    career_bg_bangkok("career-bg-bangkok.atlas"),
    career_bg_rio("career-bg-rio.atlas"),
    F4_1000R("F4_1000R.atlas"),
    progress_loading("progress-loading.atlas"),
    career_bg_moscow("career-bg-moscow.atlas"),
    challenges("challenges.atlas"),
    Mille("Mille.atlas"),
    Ninja_1400("Ninja_1400.atlas"),
    flags("flags.atlas"),
    _1949_Trophy("1949_Trophy.atlas"),
    Boxer("Boxer.atlas"),
    Super_Blackbird("Super_Blackbird.atlas"),
    generic_bg("generic-bg.atlas"),
    Triple_Nine("Triple_Nine.atlas"),
    K1200S("K1200S.atlas"),
    race("race.atlas"),
    YZF_1000("YZF_1000.atlas"),
    race_selection("race-selection.atlas"),
    garage("garage.atlas"),
    Super_Slingshot("Super_Slingshot.atlas"),
    race_bg("race-bg.atlas"),
    Slingshot("Slingshot.atlas"),
    awards("awards.atlas"),
    Castiglioni("Castiglioni.atlas"),
    career_bg_johannesburg("career-bg-johannesburg.atlas"),
    Ninja_650("Ninja_650.atlas");
    
    /**
     * File name handed to the asset loader; constant names swap its hyphens for underscores, e.g.
     * career_bg_sf maps to career-bg-sf.atlas, and _1949_Trophy gains a leading underscore because
     * a Java identifier cannot start with a digit.
     */
    final String atlas;

    @Override
    public final Class type() {
        return TextureAtlas.class;
    }

    Atlas(String atlas) {
        this.atlas = atlas;
    }

    @Override
    public final String get() {
        return this.atlas;
    }

    @Override
    public final AssetLoaderParameters param() {
        // Returning null leaves the loader on its default settings for every atlas.
        return null;
    }
}
