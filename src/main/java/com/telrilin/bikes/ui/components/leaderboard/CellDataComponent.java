/*
 * A single leaderboard table cell that shows either text or an image inside a box whose width and
 * content alignment come from a CellDataType. Linking a type sizes the box and the group to match.
 * setText and setImage then fit and align their content against that box using the linked type's
 * alignment, so a type has to be linked before content is set. Rows and header rows place these
 * cells by each type's xOff, so a column lines up across all of them.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;

public class CellDataComponent extends LinkModelGroup implements TextTarget, AssetImageBindable {
    protected CLabel label = ActorFactory.label(this, Fonts.leaguespartan_24).done();
    /**
     * Layout box for the content. It is 40 tall and starts 200 wide until setDataType rescales its
     * width; label and image are both aligned against it.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(200, 40).untouchable().color(-16777175).done();
    private CImage image = ActorFactory.emptyImage(this).done();

    /**
     * Each constant lists title, alignment, width and then xOff, so the third argument is the
     * width: NAME is 344 wide and starts 220 from the row's left edge. Columns of one layout
     * follow each other, e.g. BEST_RACES_NAME starts at 150 + 140 + 10 = 300, right after
     * BEST_RACES_TIME (starting at 150, 140 wide) plus a 10 gap, and Hs_TIME starts at 280 =
     * Hs_NAME's 40 + its width 240.
     */
    public enum CellDataType {
        POSITION((short) 225, CreateHelper.Align.CENTER_RIGHT, 30 * 6, 0),
        NAME((short) 226, CreateHelper.Align.CENTER_LEFT, 344, 220),
        POINTS((short) 227, CreateHelper.Align.CENTER_LEFT, 200, 550),
        RANK((short) 228, CreateHelper.Align.CENTER_LEFT, 180, 860),
        COUNTRY((short) 229, CreateHelper.Align.CENTER_RIGHT, 200, 1050),
        STAGE((short) 247, CreateHelper.Align.CENTER_LEFT, 200, 600),
        TIME((short) 248, CreateHelper.Align.CENTER_LEFT, 180, 860),

        LEVEL((short) 7, CreateHelper.Align.CENTER_RIGHT, 180, 0),
        BIKE((short) 268, CreateHelper.Align.CENTER_RIGHT, 300, 400),

        BEST_RACES_DIST((short) 269, CreateHelper.Align.CENTER_RIGHT, 100, 0),
        BEST_RACES_TIME((short) 248, CreateHelper.Align.CENTER_LEFT, 140, 150),
        BEST_RACES_NAME((short) 226, CreateHelper.Align.CENTER_LEFT, 300, 150 + 140 + 10),

        H_POSITION((short) 225, CreateHelper.Align.CENTER_RIGHT, 40, 0),
        H_NAME((short) 226, CreateHelper.Align.CENTER_LEFT, 450, 60),
        H_TIME((short) 248, CreateHelper.Align.CENTER_LEFT, 100, 500),

        Hs_POSITION((short) 225, CreateHelper.Align.CENTER_RIGHT, 28 + 2, 2),
        Hs_NAME((short) 226, CreateHelper.Align.CENTER_LEFT, 200 + 40, 40),
        Hs_TIME((short) 248, CreateHelper.Align.CENTER_LEFT, 140, 280);

        public final short title;
        public final CreateHelper.Align contentAlign;
        public final int xOff;
        public final int width;

        CellDataType(short title, CreateHelper.Align contentAlign, int width, int xOff) {
            this.title = title;
            this.contentAlign = contentAlign;
            this.xOff = xOff;
            this.width = width;
        }
    }

    @Override
    public void link(Object model) {
        // Any model other than a CellDataType fails this cast.
        setDataType((CellDataType) model);
    }

    public void setDataType(CellDataType cellDataType) {
        super.link(cellDataType);
        // Only the width is scaled to the screen; the 40 height stays as created. The group is
        // then resized to the cell so parent layouts see the column's real size.
        cell.setWidth(ActorHelper.scaleByMaxRatio(cellDataType.width));
        CreateHelper.sizeToMatch(this, cell);
    }

    @Override
    public void setText(CharSequence text) {
        label.setText(text);
        // Fitting uses the cell width truncated to int, and alignment runs afterwards so it uses
        // the label's size after fitting.
        ActorHelper.setTextScaledToFit(label, text, (int) cell.getWidth());
        CreateHelper.alignRelative(label, cell, ((CellDataType) model).contentAlign);
    }

    @Override
    public void setColor(Color color) {
        // Tints only the label, leaving the cell and the image as they are.
        label.setColor(color);
    }

    @Override
    public void setImage(RegionDescriptor regionDescriptor) {
        image.setImage(regionDescriptor);
        CreateHelper.alignRelative(image, cell, ((CellDataType) model).contentAlign);
    }

    public final void resetColor() {
        label.setColor(255);
    }
}
