/*
 * Shows screens on one libGDX stage, with popups queued per target screen. showScreen runs the
 * routes over a pooled ScreenContext, then builds or reuses the target through getScreen and
 * attaches its root group to screenLayer. The previous screen is detached either at once or after
 * its asset bundle loads, and only then is transitioning cleared. While that flag is set, or while
 * another screen is current, popups wait in pendingPopups until update finds their screen current.
 * create must run first, since it builds the batch, the stage and the layers; showScreen,
 * showScreenWithTask and showPopupOn repost themselves onto the gdx thread when called from
 * elsewhere.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.AssetBundle;
import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.api.screen.debug.DebugPanel;
import cm.common.gdx.lifecycle.LifecycleListener;
import cm.common.gdx.lifecycle.Updatable;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Shows one screen at a time on its stage, with popups on top of the screens and overlays on top
 * of everything. Every screen change goes through the routes first; they may change the target
 * screen and its params. Draws the stage in update, since GameApp draws nothing itself.
 */
public class ScreenApiImpl extends NoticeProducer implements ScreenApi, LifecycleListener, Updatable {
    /**
     * Written by KeyboardFocusListener on every focus change; package-private so the nested
     * classes can set it directly.
     */
    boolean keyboardFocused;
    /**
     * Set by FocusedClickListener and cleared by KeyboardFocusStage each time keyboard focus is
     * set.
     */
    boolean clickedWhileFocused;
    /**
     * True from attaching a new screen's root until the previous screen is detached; while it is
     * true, showPopupOn queues popups instead of showing them.
     */
    boolean transitioning;
    /**
     * Popups waiting for their targetScreen to become current; update drains it.
     */
    final Array<Popup> pendingPopups = new Array<Popup>();

    private final InputProcessorGroup inputProcessorGroup;
    private final AssetApi assetApi;
    private final Settings settings;
    /**
     * At most one instance per screen class, built lazily by getScreen and kept until
     * disposeScreen or dispose.
     */
    private final ObjectMap<Class<? extends Screen>, Screen> screens = new ObjectMap<Class<? extends Screen>, Screen>();
    /**
     * Classes saved by pushScreen; popScreen returns to the newest one.
     */
    private final Array<Class<? extends Screen>> screenStack = new Array<Class<? extends Screen>>();
    /**
     * Shown popups in show order; the back key searches it from the end, so the newest one closes
     * first.
     */
    private final Array<Popup> popups = new Array<Popup>();
    private final Array<ScreenRoute> routes = new Array<ScreenRoute>();
    /**
     * Each showScreen and showRoute call obtains a context and frees it on every return path.
     */
    private final Pool<ScreenContext> contextPool = Pools.get(ScreenContext.class);
    /**
     * Optional map from screen class to the bundle that must load before the previous screen is
     * detached; null when settings name no supplier.
     */
    private ObjectMap<Class<? extends Screen>, AssetBundle> screenBundles;
    private Batch batch;
    private Stage stage;
    /**
     * screenLayer is added to the stage before overlayLayer, so overlays draw above every screen
     * and popup.
     */
    private final Group screenLayer = new Group();
    private final Group overlayLayer = new Group();
    private Screen currentScreen;
    private DebugPanel debugPanel;
    /**
     * Fade-in time for a newly attached root; 0 or less attaches it fully opaque.
     */
    private float transitionDuration;

    public ScreenApiImpl(InputProcessorGroup inputProcessorGroup, AssetApi assetApi) {
        this.inputProcessorGroup = inputProcessorGroup;
        this.assetApi = assetApi;
        settings = ReflectUtils2.injectSystemProperties(new Settings());
    }

    @Override
    public void create() {
        // A configured batch class needs a no-argument constructor; newInstance turns any failure
        // into a RuntimeException.
        batch = settings.screenBatch != null ? newInstance(settings.screenBatch) : new SpriteBatch();
        // The viewport stretches the fixed ScreenHelper size to the window, so resize only has to
        // update the viewport.
        stage = new KeyboardFocusStage(this, new StretchViewport(ScreenHelper.viewportWidth, ScreenHelper.viewportHeight), batch);
        stage.addListener(new KeyboardFocusListener(this));
        stage.addListener(new FocusedClickListener(this));
        stage.addActor(screenLayer);
        stage.addActor(overlayLayer);

        if (settings.screenBundles != null) {
            // The configured class is instantiated and its call() supplies the map.
            screenBundles = newInstance(settings.screenBundles).call();
        }

        // The back key closes the top popup shown on the current screen, as its own close does,
        // else goes to the current screen's update, before the stage sees it.
        inputProcessorGroup.add(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK && currentScreen != null) {
                    // Only popups on the current screen's root group that are visible can be
                    // closed this way.
                    for (int i = popups.size - 1; i >= 0; i--) {
                        if (popups.get(i).getParent() == currentScreen.getRootGroup() && popups.get(i).isVisible()) {
                            popups.get(i).hide();
                            return true;
                        }
                    }
                    // Returning true here as well stops the stage from handling the same BACK key.
                    currentScreen.update();
                    return true;
                }
                return false;
            }
        });
        inputProcessorGroup.add(stage);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true also recenters the camera on the new size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

    @Override
    public void dispose() {
        // Every built screen is disposed and the cache cleared; the stage is disposed before the
        // batch it draws with, which is disposed separately.
        for (Screen screen : screens.values()) {
            screen.dispose();
        }
        screens.clear();
        // Clearing currentScreen makes later pause and resume calls do nothing.
        currentScreen = null;
        stage.dispose();
        batch.dispose();
    }

    @Override
    public void update(float deltaTime) {
        if (!transitioning && currentScreen != null) {
            // Popups are shown only once no transition is running and their target is the current
            // screen.
            for (int i = 0; i < pendingPopups.size; i++) {
                Popup popup = pendingPopups.get(i);
                if (popup.targetScreen == currentScreen.getClass()) {
                    // i-- keeps the loop on the item that shifted into the freed slot: with [A, B]
                    // both due, removing A at 0 leaves B at 0, and the next pass reads it there.
                    pendingPopups.removeIndex(i--);
                    showNow(popup);
                }
            }
        }

        // Clears to opaque black every frame before the stage acts and draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(deltaTime);
        stage.draw();
    }

    // **************** SCREENS **************** //

    @Override
    public void showScreen(final Class<? extends Screen> type, final Object... params) {
        // Off the gdx thread the call runs on a later frame, so the screen has not changed when
        // this returns.
        if (!PlatformUtils.isGdxThread()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showScreen(type, params);
                }
            });
            return;
        }

        // Built with the first screen: the actor factory starts after this service.
        if (debugPanel == null && SystemProperties.isDebug()) {
            debugPanel = new DebugPanel();
            debugPanel.setScreenApi(this);
            debugPanel.screenClass = settings.debugScreen;
            addOverlay(debugPanel.getRootGroup());
        }

        Screen previous = currentScreen;
        // The context carries the screen being left, the target and the params through every
        // route.
        ScreenContext context = contextPool.obtain();
        context.currentScreenType = previous != null ? previous.getClass() : null;
        context.nextScreenType = type;
        context.openParams = params;

        // Routes run in the order they were added, and each sees any change made by the ones
        // before it.
        for (int i = 0; i < routes.size; i++) {
            routes.get(i).applyRoute(this, context);
        }
        // A route that showed another screen itself wins over this change.
        if (currentScreen != previous) {
            // The context is returned to the pool on this early return too.
            contextPool.free(context);
            return;
        }

        // A route may have sent the change to another screen or changed its params.
        Class<? extends Screen> nextType = context.nextScreenType;
        Object[] openParams = context.openParams;
        contextPool.free(context);

        // The target is built here if it is not cached yet.
        Screen next = getScreen(nextType);
        next.getParams().setParamsA(openParams);

        // Showing the current screen again skips attach, fade and detach, but still sets the
        // params, calls show and onAppear and fires the notice.
        if (previous != next) {
            transitioning = true;
            Group root = next.getRootGroup();
            screenLayer.addActor(root);
            if (transitionDuration > 0) {
                // The fade starts from full transparency.
                root.getColor().a = 0;
                root.addAction(Actions.fadeIn(transitionDuration));
            }
            AssetBundle bundle = screenBundles != null ? screenBundles.get(nextType) : null;
            // With no previous screen there is nothing to detach, so the transition ends at once;
            // with a bundle, the previous screen stays attached until the bundle has loaded.
            if (previous == null) {
                transitioning = false;
            } else if (bundle != null) {
                assetApi.loadBundleWithCallback(bundle, new DetachScreenCallback(this, previous, screenLayer));
            } else {
                // With no bundle the previous screen is paused and detached right away, which also
                // clears transitioning.
                new DetachScreenCallback(this, previous, screenLayer).onFinished();
            }
        }
        // currentScreen changes only after the detach branch has been chosen, so the callback
        // still holds the old screen.
        currentScreen = next;
        next.show();
        next.onAppear();

        // The first screen counts as coming from itself: consumers key maps by the screen left.
        fireNotice(SCREEN_SHOWN_EVENT, previous != null ? previous.getClass() : nextType, nextType);
    }

    @Override
    public void pushScreen(Class<? extends Screen> type) {
        // With no current screen nothing is pushed, so a later popScreen cannot come back to it.
        if (currentScreen != null) {
            screenStack.add(currentScreen.getClass());
        }
        showScreen(type);
    }

    @Override
    public void popScreen() {
        // With an empty stack popScreen falls back to restoreScreen.
        if (screenStack.size > 0) {
            showScreen(screenStack.pop());
        } else {
            restoreScreen();
        }
    }

    /**
     * Builds the screen (or takes the built one), then runs the task.
     */
    @Override
    public void showScreenWithTask(final Class<? extends Screen> screen, final ScreenTask task) {
        if (!PlatformUtils.isGdxThread()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showScreenWithTask(screen, task);
                }
            });
            return;
        }

        // The returned screen is not used; the call only builds and caches it before the task runs
        // on the gdx thread.
        getScreen(screen);
        task.run();
    }

    /**
     * Goes to the screen, built before through showScreenWithTask or preloadScreen.
     */
    @Override
    public void unloadScreen(Class<? extends Screen> screenType) {
        showScreen(screenType);
    }

    @Override
    public void hideScreen(Class<? extends Screen> screenType) {
        // The screen is hidden only when it is the current one. Afterwards currentScreen is null,
        // so the next showScreen treats its target as a first screen: nothing is detached and the
        // notice names the target as both the screen left and the screen shown.
        if (currentScreen != null && currentScreen.getClass() == screenType) {
            currentScreen.pause();
            screenLayer.removeActor(currentScreen.getRootGroup());
            currentScreen = null;
        }
    }

    @Override
    public Screen getCurrentScreen() {
        return currentScreen;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Screen> T getScreen(Class<T> screenType) {
        // A missing screen is created, given this service, and cached before it is returned.
        Screen screen = screens.get(screenType);
        if (screen == null) {
            screen = newInstance(screenType);
            screen.setScreenApi(this);
            screens.put(screenType, screen);
        }
        return (T) screen;
    }

    @Override
    public Array<Class<? extends Screen>> getScreenTypes() {
        // Lists only the screens built so far.
        return screens.keys().toArray();
    }

    @Override
    public <T extends Screen> void preloadScreen(Class<T> screenType) {
        getScreen(screenType);
    }

    @Override
    public <T extends Screen> void preloadScreens(Class<T>... screenTypes) {
        for (Class<T> screenType : screenTypes) {
            getScreen(screenType);
        }
    }

    @Override
    public <T extends Screen> void cacheScreen(Class<T> screenType) {
        getScreen(screenType);
    }

    @Override
    public <T extends Screen> void disposeScreen(Class<T> screenType) {
        // The screen leaves the cache before disposal, so a later getScreen builds a fresh
        // instance; if it was current, it is hidden first.
        Screen screen = screens.remove(screenType);
        if (screen != null) {
            if (screen == currentScreen) {
                hideScreen(screenType);
            }
            screen.dispose();
        }
    }

    /**
     * Goes back to the resume screen from a shown one. A debug start calls this before its first
     * screen, the splash, has loaded the player's data that the resume screen needs: it shows none.
     */
    @Override
    public void restoreScreen() {
        if (settings.resumeScreen != null && currentScreen != null) {
            showScreen(settings.resumeScreen);
        }
    }

    @Override
    public void pauseAll() {
        // Pauses every built screen, not only the current one.
        for (Screen screen : screens.values()) {
            screen.pause();
        }
    }

    @Override
    public void resumeAll() {
        for (Screen screen : screens.values()) {
            screen.resume();
        }
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void addOverlay(Actor overlay) {
        overlayLayer.addActor(overlay);
    }

    @Override
    public DebugPanel getDebugPanel() {
        return debugPanel;
    }

    // **************** POPUPS **************** //

    @Override
    public void showPopup(Popup popup) {
        showPopupOn(popup, currentScreen != null ? currentScreen.getClass() : null);
    }

    /**
     * Shows the popup now when its screen is the current one, else once that screen is shown.
     */
    @Override
    public void showPopupOn(final Popup popup, final Class<? extends Screen> screenType) {
        if (!PlatformUtils.isGdxThread()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showPopupOn(popup, screenType);
                }
            });
            return;
        }

        // The popup's screenApi and targetScreen are set before either branch runs.
        popup.screenApi = this;
        popup.targetScreen = screenType;
        if (!transitioning && currentScreen != null && currentScreen.getClass() == screenType) {
            showNow(popup);
        } else {
            // The PENDING state marks a queued popup until update shows it.
            popup.state = Popup.PopupState.PENDING;
            pendingPopups.add(popup);
        }
    }

    private void showNow(Popup popup) {
        // Adding the popup to popups lets the back key and isPopupShowing find it.
        popup.show(currentScreen);
        popups.add(popup);
        fireNotice(POPUP_SHOWN_EVENT, popup);
    }

    void hidePopup(Popup popup) {
        // Removal compares by identity, then consumers are told and the current screen gets
        // onPopupHidden.
        popups.removeValue(popup, true);
        fireNotice(POPUP_HIDE_EVENT, popup);
        if (currentScreen != null) {
            currentScreen.onPopupHidden();
        }
    }

    @Override
    public boolean isPopupShowing(Popup popup) {
        return popups.contains(popup, true);
    }

    @Override
    public Array<Popup> getPopups() {
        // Returns the live array, so changes made by a caller change this service's state.
        return popups;
    }

    @Override
    public Array<Popup> getPendingPopups() {
        return pendingPopups;
    }

    // **************** ROUTES **************** //

    @Override
    public void addRoute(ScreenRoute route) {
        routes.add(route);
    }

    @Override
    public void removeRoute(ScreenRoute route) {
        routes.removeValue(route, true);
    }

    @Override
    public Array<ScreenRoute> getRoutes() {
        return routes;
    }

    /**
     * Applies the routes of the given type to a change from the current screen to itself.
     */
    @Override
    public void showRoute(Class<? extends ScreenRoute> type) {
        ScreenContext context = contextPool.obtain();
        // The screen being left and the target are both the current screen. The context is freed
        // afterwards without showing anything, so a route that only changes nextScreenType here
        // has no effect.
        context.currentScreenType = context.nextScreenType = currentScreen != null ? currentScreen.getClass() : null;
        for (int i = 0; i < routes.size; i++) {
            // Only routes of exactly this class run; subclasses are skipped.
            if (routes.get(i).getClass() == type) {
                routes.get(i).applyRoute(this, context);
            }
        }
        contextPool.free(context);
    }

    // **************** TRANSITIONS **************** //

    @Override
    public boolean isTransitioning() {
        return transitioning;
    }

    @Override
    public void setTransitionDuration(float duration) {
        transitionDuration = duration;
    }

    @Override
    public float getTransitionDuration() {
        return transitionDuration;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            // Uses the no-argument constructor; any failure is rethrown as a RuntimeException
            // naming the class.
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + type.getName(), e);
        }
    }

    /**
     * Mirrors keyboard focus changes into screenApi.keyboardFocused. The last event wins, so focus
     * leaving an actor sets it to false.
     */
    static final class KeyboardFocusListener extends FocusListener {
        final ScreenApiImpl screenApi;

        KeyboardFocusListener(ScreenApiImpl screenApi) {
            this.screenApi = screenApi;
        }

        @Override
        public final void keyboardFocusChanged(FocusListener.FocusEvent event, Actor actor,
                                               boolean focused) {
            screenApi.keyboardFocused = focused;
        }
    }

    /**
     * When the asset callback finishes, the screen is paused before its root group is detached. Only
     * after both steps is transitioning cleared.
     */
    static final class DetachScreenCallback implements AssetApi.Callback {
        final ScreenApiImpl screenApi;
        final Screen screen;
        final Group group;

        DetachScreenCallback(ScreenApiImpl screenApi, Screen screen, Group group) {
            this.screenApi = screenApi;
            this.screen = screen;
            this.group = group;
        }

        @Override
        public final void onFinished() {
            screen.pause();
            group.removeActor(screen.getRootGroup());
            // Reached either from the asset callback or directly from showScreen when the target
            // has no bundle.
            screenApi.transitioning = false;
        }
    }

    /**
     * Stage that clears clickedWhileFocused every time setKeyboardFocus runs, after the base call has
     * completed.
     */
    static final class KeyboardFocusStage extends Stage {
        final ScreenApiImpl screenApi;

        KeyboardFocusStage(ScreenApiImpl screenApi, Viewport viewport, Batch batch) {
            super(viewport, batch);
            this.screenApi = screenApi;
        }

        @Override
        public final boolean setKeyboardFocus(Actor actor) {
            boolean focused = super.setKeyboardFocus(actor);
            screenApi.clickedWhileFocused = false;
            return focused;
        }
    }

    /**
     * Records a click that arrives while keyboardFocused is set. KeyboardFocusStage resets the flag in
     * its setKeyboardFocus override.
     */
    static final class FocusedClickListener extends ClickListener {
        final ScreenApiImpl screenApi;

        FocusedClickListener(ScreenApiImpl screenApi) {
            this.screenApi = screenApi;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            if (screenApi.keyboardFocused)
                screenApi.clickedWhileFocused = true;
        }
    }
}
