/*
 * Shows a loading backdrop taken from the map location passed under "LOCATION_BG", a random hint
 * and an overlay panel while a race loads. show() attaches a RaceLoadingAction to the overlay.
 * Each time that action's duration runs out, its end() reads the loader's LoadState and does one
 * of three things: schedules a fresh action, moves on to the countdown or race screen, or pops the
 * screen on failure. The location sits in a static field so the static nested action can hand it
 * to the next screen, which means show() must have run before the first action ends.
 */
package com.telrilin.bikes.screen.race;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.SystemProperties;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.api.ads.HintApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.screen.LoadingOverlay;

public class RaceLoadingScreen extends BaseScreen {
    /**
     * Static so the static RaceLoadingAction can read it in end(); it holds the location of the
     * most recently shown loading screen, shared by all instances.
     */
    private static CareerLocationStage.MapLocation location;
    private CImage background = ActorFactory.create(this, Region.loading_bg.loading).align(CreateHelper.Align.CENTER).build();

    private RaceLoaderApi loader = GameApp.getService(RaceLoaderApi.class);

    private CCell progressRow = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 100).color(0x7f).align(CreateHelper.Align.CENTER_BOTTOM).build();

    private CLabel hintLabel = ActorFactory.create(this, Fonts.nulshock_24)
            .align(progressRow, CreateHelper.Align.CENTER).sizeInt(1000, 100).contentAlign(CreateHelper.CAlign.CENTER).build();
    private LoadingOverlay hintPanel = ActorFactory.create(this, new LoadingOverlay())
            .align(CreateHelper.Align.BOTTOM_RIGHT, -20, 20).build();


    /**
     * The action comes from the Actions pool, which is why reset() clears its references. The
     * start argument only becomes the duration: update does nothing, so the action just waits that
     * long, then end() runs one check. Calls use 0.5f for the first check and 1.1f for each later
     * one.
     */
    private static RaceLoadingAction createLoadingAction(float start, RaceLoaderApi.LoadState state, LoadingOverlay panel) {
        RaceLoadingAction action = Actions.action(RaceLoadingAction.class);
        action.loadingPanel = panel;
        action.loadState = state;
        action.setDuration(start);
        return action;
    }

    @Override
    public final void update() {

    }

    {
        ready = true;
    }

    @Override
    public final void show() {
        super.show();
        // The param must be a MapLocation: another type throws ClassCastException here, and a null
        // one fails on the next line when bg is read.
        location = (CareerLocationStage.MapLocation) params.getParamA("LOCATION_BG");
        background.setImage(location.bg);

        // The same LoadState object is passed from each action to the next, so every check polls
        // one shared state.
        hintPanel.addAction(createLoadingAction(0.5f, loader.getLoadState(), hintPanel));
        hintPanel.show();
        hintLabel.setText(GameApp.getService(HintApi.class).randomHintText());
    }


    public static class RaceLoadingAction extends TemporalAction {
        private RaceLoaderApi.LoadState loadState;
        private LoadingOverlay loadingPanel;

        @Override
        protected final void update(float percent) {
            // NO OP
        }

        @Override
        public void reset() {
            // Pooled actions are reset when freed; clearing the panel and state keeps a freed
            // action from holding them until it is reused.
            super.reset();
            loadingPanel = null;
            loadState = null;
        }

        // checks the load state and schedules another check while loading goes on
        @Override
        protected final void end() {
            // Case order matters: PREPARE_RACE_DATA has no break and falls into default, so it
            // prepares and then reschedules, while any unlisted state only reschedules. IDLE
            // asserts only outside screenshot mode and when assertions are enabled; either way it
            // schedules no further check, so polling stops.
            switch (loadState.state) {
                case IDLE:
                    if (!SystemProperties.isScreenShotMode()) assert false : "invalid state " + loadState.state;
                    break;
                case PREPARE_RACE_DATA:
                    // Called at every check that still finds PREPARE_RACE_DATA, each followed by
                    // another check 1.1 s later.
                    loadState.prepare();
                default:
                    loadingPanel.addAction(createLoadingAction(1.1f, loadState, loadingPanel));
                    break;
                case DONE:
                    // With the tutorial off the countdown screen comes next; with it on, the race
                    // screen is shown directly. Both get the static location under "LOCATION_BG".
                    if (!GameApp.getService(TutorialApi.class).isEnabled()) {
                        GameApp.getService(ScreenApi.class).showScreen(RaceCountdownScreen.class, "LOCATION_BG", location);
                    } else {
                        GameApp.getService(ScreenApi.class).showScreen(RaceScreen.class, "LOCATION_BG", location);
                    }
                    loadingPanel.hide();
                    break;
                case FAILED:
                    GameApp.getService(ScreenApi.class).popScreen();
                    loadingPanel.hide();
                    break;
            }
        }
    }
}
