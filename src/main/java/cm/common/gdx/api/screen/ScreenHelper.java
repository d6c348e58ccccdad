/*
 * Holds viewport constants computed once, when the class loads. The viewport size comes from the
 * viewportWidth and viewportHeight system properties, defaulting to 800 by 480; a non-numeric
 * value makes Integer.valueOf throw and class loading fail. The ratios compare that size with two
 * reference widths that swap with portrait mode. The deprecated enum maps exact sizes to named
 * modes.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.SystemProperties;

public final class ScreenHelper {
    /**
     * Outside portrait mode the landscape reference is 1280 and the portrait one 768; portrait
     * mode swaps them.
     */
    public final static int VIEWPORT_WIDTH_LANDSCAPE = SystemProperties.isPortraitMode() ? 768 : 1280;
    public final static int VIEWPORT_WIDTH_PORTRAIT = !SystemProperties.isPortraitMode() ? 768 : 1280;

    public final static int viewportWidth = Integer.valueOf(System.getProperty("viewportWidth", "800")),
            viewportHeight = Integer.valueOf(System.getProperty("viewportHeight", "480"));

    /**
     * With the defaults outside portrait mode: widthRatio = 800 / 1280 = 0.625, heightRatio = 480
     * / 768 = 0.625, so maxRatio = 0.625.
     */
    public final static float widthRatio = viewportWidth / (float) VIEWPORT_WIDTH_LANDSCAPE,
            heightRatio = viewportHeight / (float) VIEWPORT_WIDTH_PORTRAIT,
            maxRatio = widthRatio > heightRatio ? widthRatio : heightRatio;

    @Deprecated
    public enum ResolutionMode {
        EXTRA_SMALL_400_240(400, 240), SMALL_800_480(800, 480),
        IPAD_1024_768(1024, 768), IPHONE_4_5_1280_720(1280, 720),
        IPHONE_0_3_1152_768(1152, 768), ANDROID_1280_768(1280, 768);

        private int width;
        private int height;

        ResolutionMode(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Needs an exact match on both sides: 800 by 480 gives SMALL_800_480, while 801 by 480
         * gives null, so each is* check returns false.
         */
        public static ResolutionMode getMode() {
            for (ResolutionMode m : ResolutionMode.values()) {
                if (m.width == viewportWidth && m.height == viewportHeight)
                    return m;
            }
            return null;
        }

        public static boolean isIPAD() {
            ResolutionMode mode = ResolutionMode.getMode();
            return mode == ResolutionMode.IPAD_1024_768;
        }

        public static boolean isIPhone_1152_768() {
            ResolutionMode mode = ResolutionMode.getMode();
            return mode == ResolutionMode.IPHONE_0_3_1152_768;
        }

        public static boolean isSmall() {
            ResolutionMode mode = ResolutionMode.getMode();
            return mode == ResolutionMode.SMALL_800_480;
        }

        public static boolean isExtraSmall() {
            ResolutionMode mode = ResolutionMode.getMode();
            return mode == ResolutionMode.EXTRA_SMALL_400_240;
        }
    }
}
