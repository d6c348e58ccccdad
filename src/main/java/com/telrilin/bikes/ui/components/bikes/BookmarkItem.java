/*
 * Bookmark tab for one level number in BikeListGroup's menu: a 120 by 65 patch with a title and a
 * coloured value label side by side. A larger selection patch is shown only while the tab is
 * selected.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;

public class BookmarkItem extends SelectionLinkModelGroup<Integer> {
    private CImage background = ActorFactory.create(this, Region.controls.bookmarks_tPATCH).sizeInt(120, 65).pack().build();
    /**
     * The selection patch is 17 wider and 10 taller than the tab, that is 137 by 75. It is shifted
     * 2 to the left and starts hidden.
     */
    private CImage selectionBg = ActorFactory.create(this, Region.controls.bookmarks_selection_PATCH).sizeInt(120 + 17, 65 + 10).align(background, CreateHelper.Align.CENTER, -2, 0).visible(false).build();
    private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_24).translated((short) 7).build();
    private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_24).color(0xff8a00ff).build();

    @Override
    public void refresh() {
        super.refresh();
        // The text is set before the row layout, so the value label's width reflects the new
        // number when the pair is centred across the tab's width.
        valueLabel.setText(String.valueOf(model));
        CreateHelper.layoutRowCentered(0.0F, ActorHelper.scaleByMaxRatio(35.0F), ActorHelper.getMaxRatio(), background.getWidth(), new Actor[]{titleLabel, valueLabel});
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, selectionBg);
    }
}
