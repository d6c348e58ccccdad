/*
 * Shared leaderboard screen where a period selector, a distance selector and a type selector each
 * reload the board when changed. Each reload passes the changed selector's new value plus the
 * current values of the other two. Subclasses override loadLeaderBoard to fetch entries and
 * showEntries to render them, calling super in both: the base shows the info panel when a load
 * starts and hides it when entries arrive. show() resets the filters to the player's bike level,
 * QUARTER and GLOBAL and starts the first load. The Google button opens the matching platform
 * leaderboard, signing in first when needed.
 */
package com.telrilin.bikes.screen.leaderboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.api.LeaderBoardApi.LeaderBoardType;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.c.LeaderboardRating;
import com.telrilin.bikes.screen.ActorsProvider;
import com.telrilin.bikes.screen.BaseMenuScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.leaderboard.LeaderBoardTypeSelector;
import com.telrilin.bikes.ui.components.leaderboard.PositionSelector;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;

import java.util.List;

public abstract class BaseLeaderBoardScreen extends BaseMenuScreen implements ActorsProvider {
    public final static String DISTANCE_KEY = "KEY_DISTANCE";
    protected PositionSelector periodSelector = ActorFactory.of(this, new PositionSelector()).align(CreateHelper.Align.CENTER_TOP, 0, -90).get();
    protected DistanceSelector distanceSelector = ActorFactory.of(this, new DistanceSelector()).align(bottomBar, CreateHelper.Align.CENTER).get();
    protected LeaderBoardTypeSelector typeSelector = ActorFactory.of(this, new LeaderBoardTypeSelector()).align(bottomBar, CreateHelper.Align.CENTER_LEFT, 20, 0).get();
    protected MenuButton shareButton = ActorFactory.of(this, new MenuButton()).align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0).bindType(MenuButtonType.SHARE);
    /**
     * Field initializers run in textual order after BaseMenuScreen's fields, so bottomBar already
     * exists for the bar-aligned actors and shareButton is created before googleButton is aligned
     * against it.
     */
    protected MenuButton googleButton = ActorFactory.of(this, new MenuButton()).align(shareButton, CreateHelper.Align.CENTER_RIGHT, -90, 0).bindType(MenuButtonType.GOOGLE_LEADER_BOARD);
    /**
     * Looked up once per screen instance; show() fetches the service again only to clear its
     * cache.
     */
    protected LeaderBoardApi leaderBoardApi = GameApp.getService(LeaderBoardApi.class);

    public BaseLeaderBoardScreen() {
        // Each of the three callbacks rebuilds the whole query from the selector that changed plus
        // the live state of the other two, so one change leads to one loadLeaderBoard call.
        periodSelector.setCallback(new Callbacks.Callback<Integer>() {
            @Override
            public void call(Integer position) {
                loadLeaderBoard(distanceSelector.getSelectedDistance(), position, typeSelector.getType());
            }
        });

        distanceSelector.setSelectionListener(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance distance) {
                loadLeaderBoard(distance, periodSelector.getPosition(), typeSelector.getType());
            }
        });

        typeSelector.setCallback(new Callbacks.Callback<LeaderBoardType>() {
            @Override
            public void call(LeaderBoardType type) {
                loadLeaderBoard(distanceSelector.getSelectedDistance(), periodSelector.getPosition(), type);
            }
        });

        googleButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // The period is read once at click time and reused inside the sign-in callback,
                // while the distance is read again when that callback fires. Positions are
                // 1-based: position 3 reads column 2 of the leaderBoardIds row chosen by the
                // selected distance's ordinal.
                final int index = periodSelector.getPosition();
                final SocialApi socialApi = GameApp.getService(SocialApi.class);
                if (socialApi.isLoggedIn()) {
                    socialApi.displayLeaderboard(LeaderBoardApi.leaderBoardIds[distanceSelector.getSelectedDistance().ordinal()][index - 1]);
                } else {
                    // When not logged in, the board is displayed only if sign-in reports success;
                    // a failed sign-in shows nothing.
                    socialApi.signIn(new Callbacks.BooleanSetter() {
                        @Override
                        public void setFlag(boolean success) {
                            if (success) {
                                socialApi.displayLeaderboard(LeaderBoardApi.leaderBoardIds[distanceSelector.getSelectedDistance().ordinal()][index - 1]);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The cache is cleared before the selectors are reset, so the load below starts from an
        // empty cache.
        GameApp.getService(LeaderBoardApi.class).clearCache();
        int level = GameApp.getService(PlayerApi.class).getPlayerBike().computeLevel();
        // The bike's computed level sets the period position, and the same value goes into the
        // load, so the first query matches what the selectors show.
        periodSelector.selectPosition(level);
        distanceSelector.setSelectedDistance(Distance.QUARTER);
        typeSelector.selectType(LeaderBoardApi.LeaderBoardType.GLOBAL);
        // The load is started explicitly with the defaults just set rather than waiting on
        // selector callbacks.
        loadLeaderBoard(Distance.QUARTER, level, LeaderBoardType.GLOBAL);
    }

    /**
     * The base step only shows the info panel; overrides call super first and then fetch, and the
     * panel stays up until showEntries hides it.
     */
    protected void loadLeaderBoard(Distance distance, int position, LeaderBoardType type) {
        infoPanel.show();
    }

    @Override
    public Actor[] getActors() {
        // Only the share button and the menu panel are offered, passed through visibleOnly.
        return CreateHelper.visibleOnly(shareButton, menuPanel);
    }

    /**
     * Hides the info panel opened by loadLeaderBoard; subclasses call this before rendering the
     * rows.
     */
    protected void showEntries(List<LeaderboardRating> ratings) {
        infoPanel.hide();
    }
}
