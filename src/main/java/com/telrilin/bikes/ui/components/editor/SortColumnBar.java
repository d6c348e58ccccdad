/*
 * Shows six sort-column check boxes in a row over a header half the landscape viewport wide, and
 * the constructor selects the id column first. A click hands the clicked column and the whole
 * array to Selectables.selectOnly, then passes that column's comparator to the sort listener if
 * one is set. getComparator reads the current choice on demand for callers that sort without
 * waiting for a click.
 */
package com.telrilin.bikes.ui.components.editor;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.model.race.RaceResult;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

import java.util.Comparator;

public final class SortColumnBar extends Group {

    private CCell header = ActorFactory.add(this, new CCell()).color(0x8040BB70).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, 40).copyDimension().get();
    private SortColumn[] columns = new SortColumn[6];

    private Callback<Comparator<? super RaceResult>> sortListener;

    public SortColumnBar() {
        // Only this first column is tied to the header. Each later one aligns to the outside right
        // edge of the column before it, so moving or resizing one shifts all that follow.
        columns[0] = ActorFactory.add(this, new SortColumn("id", new RaceResult.ById())).
                align(header, CreateHelper.Align.CENTER_LEFT).get();
        columns[1] = ActorFactory.add(this, new SortColumn("name", new RaceResult.ByName())).
                align(columns[0], CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).get();
        // Gap of 100 rather than 20, which leaves extra space after the name column.
        columns[2] = ActorFactory.add(this, new SortColumn("furlong", new RaceResult.ByFurlongTime())).
                align(columns[1], CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 100, 0).get();
        columns[3] = ActorFactory.add(this, new SortColumn("quarter", new RaceResult.ByQuarterTime())).
                align(columns[2], CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).get();
        columns[4] = ActorFactory.add(this, new SortColumn("half", new RaceResult.ByHalfTime())).
                align(columns[3], CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).get();
        columns[5] = ActorFactory.add(this, new SortColumn("level", new RaceResult.ByPosition())).
                align(columns[4], CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).get();
        // listener
        for (final SortColumn column : columns) {
            // Added next to the click listener CheckBoxField installs, so any callback set on a
            // column with setChangeListener would also fire.
            column.addListener(new SimpleClickListener() {
                @Override
                public void onClick() {
                    Selectable.Selectables.selectOnly(column, columns);
                    if (sortListener != null) sortListener.call(column.getComparator());
                }
            });
        }
        // first item
        Selectable.Selectables.selectOnly(columns[0], columns);
    }

    public final void setSortListener(Callback<Comparator<? super RaceResult>> sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Falls back to a new ByFurlongTime rather than the id comparator when Selectables finds no
     * column selected.
     */
    public final Comparator<? super RaceResult> getComparator() {
        SortColumn column = Selectable.Selectables.getFirstSelected(columns);
        return column == null ? new RaceResult.ByFurlongTime() : column.getComparator();
    }

}
