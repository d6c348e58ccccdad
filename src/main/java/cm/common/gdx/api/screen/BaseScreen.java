/*
 * Gives screens a default Screen implementation that owns a root actor group sized to the viewport
 * and a parameter holder with three key/value slots. The screen api is injected through
 * setScreenApi, and the navigation helpers forward to it, so they need that reference set first.
 * dispose drops the api reference, clears all actors from the root group and empties each
 * parameter slot; after that, any helper that uses screenApi throws NullPointerException. Actor
 * helpers all add to the one root group, whose child order sets draw order.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.KeyValueStore;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.notice.NoticeProducer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.CGroup;

public class BaseScreen implements Screen, NoticeConsumer {
    /**
     * Inner (non-static) store returned by getParams; its slots stay until dispose clears them.
     */
    protected final ScreenParamStore params = new ScreenParamStore();
    protected final CGroup rootGroup = new CGroup();

    public ScreenApi screenApi;
    protected boolean ready;

    public BaseScreen() {
        // The size is fixed at construction from ScreenHelper's values, which default to 800 by
        // 480 unless the viewportWidth and viewportHeight system properties are set.
        rootGroup.setSize(ScreenHelper.viewportWidth, ScreenHelper.viewportHeight);
    }

    @Override
    public final void setScreenApi(ScreenApi screenApi) {
        this.screenApi = screenApi;
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public final void onAppear() {
    }

    @Override
    public void onPopupHidden() {
    }

    @Override
    public final void dispose() {
        // The reference is dropped before actors and params are cleared; later calls to
        // pushScreenOf or update then fail on the null api.
        screenApi = null;
        rootGroup.clear();

        params.clearParams();
    }

    @Override
    public void update() {
        // The default update asks the screen api to pop a screen on each call; subclasses that
        // must stay shown override it.
        screenApi.popScreen();
    }

    @Override
    public void consumeNotice(Notice notice) {
    }

    private void consumeNotices(Class<? extends NoticeProducer>... events) {
        // Registers this screen as a consumer of notices from each given producer class; they
        // arrive through consumeNotice.
        NoticeConsumerBase.consumeEventsFor(this, events);
    }

    private void consumeNotice2(Class<? extends NoticeProducer> event) {
        NoticeConsumerBase.consumeEventsFor(this, event);
    }

    /**
     * Root group holding all actors of this screen
     */
    @Override
    public final Group getRootGroup() {
        return rootGroup;
    }

    @Override
    public final Stage getStage2() {
        // Returns null; the stage is reached as getRootGroup().getStage(), as Popup.show does.
        return null;
    }

    public final CGroup getRootActorGroup() {
        return rootGroup;
    }

    @Override
    public final ScreenParams getParams() {
        return params;
    }

    private void addActorAt(Actor actor, float x, float y) {
        // Position is set before adding, so the actor enters the group already placed.
        actor.setPosition(x, y);
        addActorAndReturn(actor);
    }


    private <T extends Actor> T addActorAndReturn(T actor) {
        rootGroup.addActor(actor);
        return actor;
    }

    private void addActors(Actor... actors) {
        for (Actor actor : actors)
            addActorAndReturn(actor);
    }

    private void addActorBefore(Actor before, Actor after) {
        // Insertion relative to an existing child changes draw order: later children draw on top.
        rootGroup.addActorBefore(before, after);
    }

    private void addActorAfter(Actor after, Actor before) {
        rootGroup.addActorAfter(after, before);
    }

    public void pushScreenOf(Class<? extends Screen> screenType) {
        screenApi.pushScreen(screenType);
    }

    private void popToScreen(Class<? extends Screen> screenType) {
        screenApi.getScreen(screenType);
    }

    /**
     * @param screenType screen to be shown
     * @param params     open parameters passed to the screen api
     */
    private void showScreenWith(Class<? extends Screen> screenType, Object... params) {
        screenApi.showScreen(screenType, params);
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    /**
     * Three independent KeyValueStore slots, A, B and C, each holding flat key/value pairs;
     * setParams replaces a slot's whole list, and the single-key getters cast to whatever type the
     * caller expects.
     */
    public final class ScreenParamStore implements ScreenParams {
        final KeyValueStore paramsA = new KeyValueStore();
        final KeyValueStore paramsB = new KeyValueStore();
        final KeyValueStore paramsC = new KeyValueStore();

        @Override
        public void setParamsB(Object... value) {
            paramsB.setPairs(value);
        }

        @Override
        public Object[] getParamsB() {
            return paramsB.getPairs();
        }

        @Override
        public void setParamsA(Object... value) {
            paramsA.setPairs(value);
        }

        @Override
        public void setParamsC(Object... value) {
            paramsC.setPairs(value);
        }

        @Override
        public Object[] getParamsA() {
            return paramsA.getPairs();
        }

        private Object[] getParamsC() {
            return paramsC.getPairs();
        }

        @SuppressWarnings("unchecked")
        public <T> T getParamC(String key) {
            // The cast is unchecked, so a wrong expected type surfaces as ClassCastException where
            // the caller assigns the result.
            return (T) paramsC.getByKey(key);
        }

        @SuppressWarnings("unchecked")
        public <T> T getParamA(String key) {
            return (T) paramsA.getByKey(key);
        }

        public <T> T putParamA(String key, Object params) {
            return (T) paramsA.replaceByKey(key, params);
        }

        private <T> T removeParamA(String key) {
            // Removal is done by storing null under the key.
            return (T) paramsA.replaceByKey(key, null);
        }

        private void clearParams() {
            // Each slot is reset by passing null as its pair list.
            paramsA.setPairs(null);
            paramsB.setPairs(null);
            paramsC.setPairs(null);
        }
    }
}
