/*
 * Declares the bitmap fonts the game generates at load time from TrueType files, each constant
 * fixing a base size, border width, shadow offset and source file. param() builds a FreeType
 * loader parameter for the font, scales its size to the screen, and shares one lazily filled
 * character set among all fonts. While building the parameter it also checks whether every other
 * font is already loaded; if so it drops the shared character set and attaches a callback that
 * unloads the generated intermediate file once this last font finishes.
 */
package com.telrilin.bikes.gen;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public enum Fonts implements AssetDescriptor {
    consola_35(40, 1, 1, "skins/consola.ttf"),
    leaguespartan_24(24, 1, 1, "skins/leaguespartan.ttf"),
    nulshock_18(18, 1, 1, "skins/nulshock.ttf"),
    nulshock_21(21, 1.2F, 1, "skins/nulshock.ttf"),
    nulshock_24(24, 1.5F, 1, "skins/nulshock.ttf"),
    nulshock_27(27, 1.8F, 2, "skins/nulshock.ttf"),
    nulshock_32(34, 2, 2, "skins/nulshock.ttf"),
    serpentine_24(24, 0, 0, "skins/SerpentineDEEBol.ttf"),
    serpentine_27(30, 0, 0, "skins/SerpentineDEEBol.ttf");

    public static final String ENGLISH_CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*\u00a5\u00a3\u20ac\u00bf\u00a1\u00ae\u2122";
    /**
     * Null until the first param() call fills it with ENGLISH_CHARSET; reset to null when the last
     * font's parameter is built, so a later call refills it.
     */
    public static String allChars;

    private final int size;
    private final float borderSize;
    private final int shadowSize;
    private final String name;

    Fonts(int size, float borderSize, int shadowSize, String name) {
        this.size = size;
        this.borderSize = borderSize;
        this.shadowSize = shadowSize;
        this.name = name;
    }

    /**
     * The asset key is the constant's name, such as nulshock_18, not the .ttf path; the path
     * reaches the loader only through fontFileName in param().
     */
    @Override
    public final String get() {
        return this.name();
    }

    @Override
    public final Class type() {
        return BitmapFont.class;
    }

    public final int size() {
        // Scales the base size by ScreenHelper.maxRatio and rounds up, e.g. base 24 with maxRatio
        // 1.5 gives 36, and with maxRatio 1.1 gives ceil(26.4) = 27.
        return (int) Math.ceil(this.size * ScreenHelper.maxRatio);
    }

    private static String getAllChars() {
        if (allChars == null) {
            allChars = ENGLISH_CHARSET;
        }
        return allChars;
    }

    @Override
    public final AssetLoaderParameters param() {
        final FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        param.fontFileName = this.name;
        param.fontParameters.characters = getAllChars();
        param.fontParameters.size = this.size();
        param.fontParameters.kerning = true;
        param.fontParameters.borderWidth = this.borderSize;
        // A fresh copy is needed because Color.BLACK is a shared static instance, and the next
        // line sets this colour's alpha to 0.2.
        param.fontParameters.borderColor = new Color(Color.BLACK);
        param.fontParameters.borderColor.a = 0.2F;
        param.fontParameters.borderStraight = true;
        param.fontParameters.shadowOffsetX = this.shadowSize;
        param.fontParameters.shadowOffsetY = this.shadowSize;
        param.fontParameters.shadowColor.a = 0.3F;
        param.fontParameters.magFilter = param.fontParameters.minFilter = Texture.TextureFilter.Linear;

        {   // the last font to load clears the shared charset and unloads its generated file
            final AssetApi api = GameApp.getService(AssetApi.class);
            boolean allLoaded = true;
            for (Fonts value : values()) {
                // This font itself is skipped since it is the one being loaded; with nine
                // constants, allLoaded stays true only when the other eight already report loaded.
                if (!api.isLoaded(value.get()) && value != this) {
                    allLoaded = false;
                }
            }
            if (allLoaded) {
                allChars = null;
                param.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
                    @Override
                    public void finishedLoading(AssetManager resolver, String key, Class type) {
                        // The key is the source path plus .gen, e.g. skins/nulshock.ttf.gen, and
                        // it is unloaded only if it is still loaded.
                        final String generatedFontFileName = param.fontFileName + ".gen";
                        if (api.isLoaded(generatedFontFileName)) {
                            api.unload(generatedFontFileName);
                        }
                    }
                };
            }
        }
        return param;
    }

    private void attachLoadedCallback(final FreetypeFontLoader.FreeTypeFontLoaderParameter param) {
        final AssetApi api = GameApp.getService(AssetApi.class);
        boolean allLoaded = true;
        for (Fonts value : values()) {
            if (!api.isLoaded(value.get()) && value != this) {
                allLoaded = false;
            }
        }
        if (allLoaded) {
            allChars = null;
            param.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
                @Override
                public void finishedLoading(AssetManager resolver, String key, Class type) {
                    final String generatedFontFileName = param.fontFileName + ".gen";
                    if (api.isLoaded(generatedFontFileName)) {
                        api.unload(generatedFontFileName);
                    }
                }
            };
        }
    }
}
