/*
 * Row pairing a level badge with a leaderboard rank item. On refresh it asks PlayerApi for an Elo
 * rating from both linked models, shows that rating in the rank item, feeds the second model to
 * the badge, and centres both across the 400-wide cell with a gap of 10.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;

public final class DistanceRankRow extends LinkModel2Group<Distance, Integer> {
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(400, 40).color(0xFFFF0020).autoRegister().fill().build();
    private LevelBadge distanceItem = ActorFactory.add(this, new LevelBadge()).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private LeaderBoardRankItem rankItem = ActorFactory.add(this, new LeaderBoardRankItem()).align(distanceItem, CreateHelper.Align.OUTSIDE_CENTER_RIGHT).build();

    public void linkModels(Distance distance, Integer eloRank) {
        super.link(distance, eloRank);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Both models must be linked; a null model2 makes intValue throw NullPointerException.
        int rank = GameApp.getService(PlayerApi.class).getEloRating(model1, model2.intValue());
        rankItem.setRank(rank);
        distanceItem.accept(model2.intValue());
        // The layout runs after setRank has resized the rank item, so centring uses its new width.
        CreateHelper.layoutRowCentered(0.0F, cell.getHeight() / 2.0F, 10.0F, cell.getWidth(), new com.badlogic.gdx.scenes.scene2d.Actor[]{distanceItem, rankItem});
    }
}
