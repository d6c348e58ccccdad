/*
 * Shows a rating as an award label followed by a points readout, with the group sized to its
 * content. setRank maps the rating to an EloRank and asks LeaderBoardApi for the award id shown as
 * the label. It also passes the raw rating to the points item.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.EloRankUtils;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;

public final class LeaderBoardRankItem extends LinkModelGroup {
    private CCell cell = ActorFactory.add(this, new CCell()).color(0xFF000020).sizeInt(250, 40).autoRegister().fill().build();
    private CLabel label = ActorFactory.add(this, Fonts.nulshock_24).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private PointsItem points = ActorFactory.add(this, new PointsItem()).align(label, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 18, 0).build();

    @Override
    public void link(Object model) {
        setRank((Integer) model);
    }

    public final void setRank(Integer rating) {
        // Uses super.link rather than link so the override is not re-entered.
        super.link(rating);
        EloRank rank = EloRankUtils.rankForValue(rating);
        String awardId = GameApp.getService(LeaderBoardApi.class).getAwardId(rank);
        label.setText(awardId);
        points.setPoints(rating);
        // The width adds 18 to CreateHelper.totalWidth, the same offset used to place the points
        // item; if totalWidth gave 190, the cell would be 208.
        cell.setWidth(CreateHelper.totalWidth(label, points) + 18);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeAs(this, cell);
    }
}
