/*
 * Tournament variant of the leaderboard, where rows show stage times under their own header and
 * loads go through fetchTournamentLeaderBoard. Fetched entries take the same deferred path to the
 * rows as on the local screen. A rank panel bound to the weekly timer and a reward-info button
 * appear only for the GLOBAL type, and getActors adds both to the base actors. The reward button
 * opens a popup for the current distance and period, reading the period position as a TBikeLevel
 * value. The screen also registers itself for TournamentApi notices, which consumeNotice forwards
 * to the base.
 */
package com.telrilin.bikes.screen.leaderboard;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.LeaderBoardApi.LeaderBoardType;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.c.LeaderboardRating;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.popup.results.RewardInfoPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.leaderboard.PointsRankRow2;
import com.telrilin.bikes.ui.components.leaderboard.StageTimeRow;
import com.telrilin.bikes.ui.components.tournament.ModelDetailGroup;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.race.TRatingType;

import java.util.List;

public class TournamentLeaderBoardScreen extends BaseLeaderBoardScreen {
    private PointsRankRow2 headerMenu = ActorFactory.of(this, new PointsRankRow2()).align(periodSelector, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).get();
    private ViewItemsMenu<LeaderboardRating, StageTimeRow> itemsMenu = ActorFactory.of(this, new ViewItemsMenu<LeaderboardRating, StageTimeRow>(StageTimeRow.class))
            .align(headerMenu, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).get();
    private ModelDetailGroup rankPanel = ActorFactory.of(this, new ModelDetailGroup()).align(distanceSelector, CreateHelper.Align.OUTSIDE_CENTER_RIGHT).get();
    private MenuButton rewardButton = ActorFactory.of(this, new MenuButton()).align(shareButton, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -20, 0).bindType(MenuButtonType.TOURNAMENT_REWARD_INFO);

    public TournamentLeaderBoardScreen() {
        // Subscribes this screen to TournamentApi notices at construction, so they arrive whether
        // or not the screen is shown.
        NoticeConsumerBase.consumeEventsFor(this, TournamentApi.class);
        rewardButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                FramedPopup rewardInfoPopup = new RewardInfoPopup();
                // The period position doubles as the bike level value, which matches show()
                // selecting the position from the player's computed level.
                TBikeLevel stage = TBikeLevel.findByValue(periodSelector.getPosition());
                final TRatingType ratingType = new TRatingType(distanceSelector.getSelectedDistance().tDistance, stage);
                // Keys and values alternate in this call, and both TournamentApi values are looked
                // up for the same rating type built just above.
                rewardInfoPopup.putData("dist", distanceSelector.getSelectedDistance(),
                        "level", periodSelector.getPosition(),
                        "percent", GameApp.getService(TournamentApi.class).getPosition(ratingType),
                        "position", GameApp.getService(TournamentApi.class).getTime(ratingType));
                GameApp.getService(ScreenApi.class).showPopup(rewardInfoPopup);
            }
        });
    }

    @Override
    public final void show() {
        super.show();
        // Linked after super.show(), so the rank panel is rebound to the weekly timer each time
        // the screen opens.
        rankPanel.linkModel(GameApp.getService(TournamentApi.class).getWeeklyTimer());
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
    }

    @Override
    protected final void showEntries(final List<LeaderboardRating> entries) {
        super.showEntries(entries);
        // As on the local screen, the info panel is hidden immediately and the stage-time rows are
        // filled on a posted task.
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
        // Visibility is set before the fetch, so any non-GLOBAL type hides the rank panel and
        // reward button while the new board loads, and getActors then passes them through
        // visibleOnly.
        ActorHelper.setVisible(type == LeaderBoardType.GLOBAL, rankPanel, rewardButton);

        leaderBoardApi.fetchTournamentLeaderBoard(distance, position, type, new Callbacks.Callback<List<LeaderboardRating>>() {
            @Override
            public void call(List<LeaderboardRating> entries) {
                showEntries(entries);
            }
        });
    }

    @Override
    public final Actor[] getActors() {
        return CreateHelper.visibleOnly(shareButton, menuPanel, rankPanel, rewardButton);
    }
}
