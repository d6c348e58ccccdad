/*
 * One row of the friends list, showing the name, a country flag, a rank icon derived from the
 * rating and a selection outline. link fills the widgets from a FriendRecord. setSelected shows or
 * hides the outline. accept is called with the row's position and alternates the background tint,
 * so neighbouring rows differ.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.EloRankUtils;

import cm.common.gdx.lifecycle.GameApp;

public class FriendRow extends SelectionLinkModelGroup implements IndexConsumer {
    private CCell rowCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, 60).color(-16711904).fill().build();
    /**
     * Ten units larger than the row in each dimension and centred on it, so the outline sticks out
     * five units on every side.
     */
    private CImage selectionImage = ActorFactory.create(this, Region.controls.row_selection_PATCH).size(rowCell.getWidth() + 10.0F,rowCell.getHeight() + 10.0F).align(rowCell, CreateHelper.Align.CENTER).autoRegister().build();

    private CImage ratingIcon = ActorFactory.create(this).align(rowCell, CreateHelper.Align.CENTER_LEFT, 15, 0).alpha(0.4f).build();
    private CImage countryFlag = ActorFactory.create(this).align(rowCell, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    private CLabel nameLabel = ActorFactory.create(this, Fonts.leaguespartan_24).color(-7732993).align(rowCell, CreateHelper.Align.CENTER_LEFT, 100, -3).build();
    private CLabel ownerLabel = ActorFactory.create(this, Fonts.nulshock_18).align(rowCell, CreateHelper.Align.BOTTOM_LEFT, 100, 3).autoRegister().build();

    @Override
    public void link(Object model) {
        FriendRecord friend = (FriendRecord) model;
        super.link(friend);

        nameLabel.setText(friend.name);
        // flag
        for (Region.flags flag : Region.flags.values()) {
            if (flag.region().equals(((FriendRecord) this.model).country)) {
                countryFlag.setImage(flag);
                break;
            }
        }
        // rating
        ratingIcon.setImage(GameApp.getService(LeaderBoardApi.class).getAwardImage(EloRankUtils.rankForValue(friend.rating)));
        ownerLabel.setText("Alex");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, selectionImage);
        // Raises the row whether it is selected or not, so a row that has just been selected has
        // its enlarged outline drawn over neighbouring rows.
        toFront();
    }

    @Override
    public final void accept(int index) {
        // Even positions get one colour value and odd positions another: rows 0, 2 and 4 share one
        // tint, rows 1 and 3 the other.
        ActorHelper.setColor(index % 2 != 0 ? 0 : -2004383745, new CActor[]{rowCell});
    }
}
