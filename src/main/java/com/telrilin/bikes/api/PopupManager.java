/*
 * Keeps one popup instance per class and shows it through ScreenApi, either on the current screen
 * or on a given screen. openPopup looks up the cache by exact class and, on a miss, creates an
 * instance by reflection and caches it. It asks ScreenApi to show the popup only when it isn't
 * already showing. Nothing here removes entries, so the same instance and its state are reused on
 * every showing.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;

import lorvario.util.reflect.ReflectionUtils;

import java.util.ArrayList;

public class PopupManager extends NoticeConsumerBase {
    /**
     * Fetched when the manager is constructed, so the ScreenApi service must already be available
     * then.
     */
    private final ScreenApi screenApi = GameApp.getService(ScreenApi.class);
    private ArrayList<Popup> popups = new ArrayList<Popup>();

    public final <T extends Popup> T showPopup(Class<T> popup) {
        return openPopup(popup, null);
    }

    public final <T extends Popup> T showPopupInScreen(Class<T> popup, Class<? extends Screen> screen) {
        return openPopup(popup, screen);
    }

    @SuppressWarnings("unchecked")
    private <T extends Popup> T openPopup(Class<T> popupClass, Class<? extends Screen> screenClass) {
        T result = findPopup(popupClass);
        if (result == null) {
            result = (T) ReflectionUtils.newInstance(popupClass);
            popups.add(result);
        }
        // Reopening a popup that is already visible returns the same instance without showing it
        // twice.
        if (!screenApi.isPopupShowing(result)) {
            if (screenClass == null) { // current screen
                screenApi.showPopup(result);
            } else {
                screenApi.showPopupOn(result, screenClass);
            }
        }
        return result;
    }

    /**
     * Same cache lookup and creation as openPopup, but without showing anything.
     */
    @SuppressWarnings("unchecked")
    private <T extends Popup> T getOrCreatePopup(Class<T> popupClass) {
        T result = findPopup(popupClass);
        if (result == null) {
            result = (T) ReflectionUtils.newInstance(popupClass);
            popups.add(result);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public final <T extends Popup> T findPopup(Class<T> popupClass) {
        return (T) ArrayUtils.find(popups, popupClass, popupClassMatcher);
    }

    /**
     * Matches on exact class identity, so an instance of a subclass does not satisfy a lookup for
     * its parent class.
     */
    private PairMatcher popupClassMatcher = new PairMatcher() {
        @Override
        public final boolean matches(Object object, Object patternOrType) {
            Popup popup = (Popup) object;
            Class<Popup> clazz = (Class<Popup>) patternOrType;
            return clazz == popup.getClass();
        }

        private boolean isPopupOfClass(Popup object, Class<Popup> clazz) {
            return clazz == object.getClass();
        }
    };
}
