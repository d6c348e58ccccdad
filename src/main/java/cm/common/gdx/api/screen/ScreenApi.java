/*
 * Defines the screen manager's contract: showing, pushing, popping, caching, preloading, unloading
 * and disposing screens by class. It also covers popups queued and shown on target screens, routes
 * run on transitions, overlays and the transition duration. The constants give drawing layers 0 to
 * 3 and notice ids built from a prefix derived for this interface. Nested types add a no-argument
 * task, plain settings of class references, and ScreenContext, a poolable record of one transition
 * whose open parameters are flat key/value pairs.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.api.assets.AssetBundle;
import cm.common.gdx.api.screen.debug.DebugPanel;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.util.Callbacks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Arrays;

public interface ScreenApi {
    /**
     * Layer numbers rise from LOW at 0 to TOP at 3.
     */
    public static final int LAYER_TOP = 3;
    public static final int LAYER_HIGH = 2;
    public static final int LAYER_MEDIUM = 1;
    public static final int LAYER_LOW = 0;
    /**
     * Each event id appends a fixed suffix to this prefix, so all three share it.
     */
    public static final String NOTICE_PREFIX = NoticeProducer.getNoticePrefix(ScreenApi.class);
    public static final String SCREEN_SHOWN_EVENT = NOTICE_PREFIX + "EVENT_SCREEN_SHOWN";
    public static final String POPUP_SHOWN_EVENT = NOTICE_PREFIX + "EVENT_POPUP_SHOWN";
    public static final String POPUP_HIDE_EVENT = NOTICE_PREFIX + "EVENT_POPUP_HIDE";

    void hideScreen(Class<? extends Screen> screenType);

    Screen getCurrentScreen();

    void showPopupOn(Popup problemPopup, Class<? extends Screen> screenType);

    void addOverlay(Actor batchIgnorer);

    boolean isPopupShowing(Popup popup);

    void showScreen(Class<? extends Screen> type, Object... params);

    void removeRoute(ScreenRoute route);

    Array<Class<? extends Screen>> getScreenTypes();

    <T extends Screen> void preloadScreen(Class<T> screenType);

    Array<ScreenRoute> getRoutes();

    void unloadScreen(Class<? extends Screen> screenType);

    boolean isTransitioning();

    void setTransitionDuration(float duration);

    <T extends Screen> void cacheScreen(Class<T> screenType);

    void showRoute(Class<? extends ScreenRoute> type);

    DebugPanel getDebugPanel();

    Array<Popup> getPopups();

    void showPopup(Popup pendingPopup);

    void pushScreen(Class<? extends Screen> type);

    void showScreenWithTask(Class<? extends Screen> screen, ScreenTask task);

    float getTransitionDuration();

    void addRoute(ScreenRoute route);

    Stage getStage();

    <T extends Screen> T getScreen(Class<T> screenType);

    void popScreen();

    void restoreScreen();

    void resumeAll();

    void pauseAll();

    Array<Popup> getPendingPopups();

    <T extends Screen> void disposeScreen(Class<T> screenType);

    <T extends Screen> void preloadScreens(Class<T>... screenTypes);

    public interface ScreenTask {
        public abstract void run();
    }

    /**
     * Public class references with no defaults; a field left unset stays null.
     */
    public static class Settings {
        public Class<? extends Screen> debugScreen;
        public Class<? extends Batch> screenBatch;
        public Class<? extends Callbacks.Producer<ObjectMap<Class<? extends Screen>, AssetBundle>>> screenBundles;
        public Class<? extends Screen> resumeScreen;
    }

    /**
     * Pooled record of one transition; reset nulls every field so a reused instance carries
     * nothing over from the previous transition.
     */
    public final static class ScreenContext implements Pool.Poolable {
        public Class<? extends Screen> currentScreenType;
        public Class<? extends Screen> nextScreenType;
        public Object[] openParams;

        private void setContext(Class<? extends Screen> currentScreenType, Class<? extends Screen> nextScreenType, Object[] openParams) {
            this.currentScreenType = currentScreenType;
            this.nextScreenType = nextScreenType;
            // The array reference is stored as given, so putParam's in-place replacement also
            // changes the caller's array.
            this.openParams = openParams;
        }

        /**
         * Dynamically modifies open screen params accordingly to given key-value pair
         */
        private void putParam(String key, Object value) {
            // openParams is laid out as [key0, value0, key1, value1, ...]; null is treated as
            // empty.
            final int l = openParams != null ? openParams.length : 0;
            // search for given key in current openParams
            boolean paramReplaced = false;
            // Stepping by two with i + 1 < l skips a trailing unpaired element and stops at the
            // first match; key must not be null, since key.equals is called on it.
            for (int i = 0; !paramReplaced && i + 1 < l; i += 2) {
                if (key.equals(openParams[i])) {
                    openParams[i + 1] = value; // replace old one
                    paramReplaced = true;
                }
            }
            if (!paramReplaced) {
                // copy old params to a new array and append the given pair
                Object[] newParams = new Object[l + 2];
                if (openParams != null)
                    System.arraycopy(openParams, 0, newParams, 0, l);
                newParams[l] = key;
                newParams[l + 1] = value;
                openParams = newParams;
            }
        }

        @Override
        public void reset() {
            currentScreenType = null;
            nextScreenType = null;
            openParams = null;
        }

        @Override
        public String toString() {
            // Arrays.toString prints null params as "null" rather than throwing.
            return "ScreenContext [currentScreenType=" + currentScreenType +
                    ", nextScreenType=" + nextScreenType
                    + ", openParams=" + Arrays.toString(openParams) + "]";
        }
    }
}
