/*
 * Plain leaderboard screen that lists fetched ratings in rows placed under a points header, which
 * sits below the period selector. Each load goes through LeaderBoardApi.fetchLeaderBoard, and its
 * callback hands the list to showEntries. showEntries hides the info panel and then, on a posted
 * task, links the ratings to the row menu and passes the rows to IndexConsumers.acceptFrom
 * starting at 0.
 */
package com.telrilin.bikes.screen.leaderboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.LeaderBoardApi.LeaderBoardType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.c.LeaderboardRating;
import com.telrilin.bikes.ui.components.leaderboard.PointsRankHeaderRow;
import com.telrilin.bikes.ui.components.leaderboard.PointsRankRow;

import java.util.List;

public class LocalLeaderBoardScreen extends BaseLeaderBoardScreen {
    private PointsRankHeaderRow headerMenu = ActorFactory.of(this, new PointsRankHeaderRow()).align(periodSelector, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).get();
    /**
     * Aligned against headerMenu, so this field has to be declared after it.
     */
    private ViewItemsMenu<LeaderboardRating, PointsRankRow> itemsMenu = ActorFactory.of(this, new ViewItemsMenu<LeaderboardRating, PointsRankRow>(PointsRankRow.class))
            .align(headerMenu, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).get();

    @Override
    protected final void showEntries(final List<LeaderboardRating> entries) {
        super.showEntries(entries);
        // Super hides the info panel at once, while linking the rows waits for the posted task;
        // the captured list is converted to an array only when that task runs.
        GameApp.postAsync(new Runnable() {
            @Override
            public void run() {
                // show entries
                itemsMenu.link(ArrayUtils.toArray2(LeaderboardRating.class, entries));
                IndexConsumer.IndexConsumers.acceptFrom(0, (IndexConsumer[]) itemsMenu.getViewItems());
            }
        });
    }

    @Override
    protected final void loadLeaderBoard(Distance distance, int position, LeaderBoardType type) {
        super.loadLeaderBoard(distance, position, type);

        // The query uses the arguments rather than rereading the selectors, so it matches exactly
        // what the caller passed.
        leaderBoardApi.fetchLeaderBoard(distance, position, type, new Callbacks.Callback<List<LeaderboardRating>>() {
            @Override
            public void call(List<LeaderboardRating> entries) {
                showEntries(entries);
            }
        });
    }
}
