/*
 * Lays out one BikeRow per race result beneath a header cell and keeps a single row selected.
 * setRows rebuilds every row from scratch. selectedRow survives between calls, so the new row
 * whose name matches the previous selection is selected again.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable.Selectables;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.model.race.RaceResult;

import java.util.List;

public final class BikeRowList extends Group implements Acceptor {
    private static final int halfWidth = ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2;

    private CCell headerCell;

    private BikeRow selectedRow;

    public BikeRowList() {
        // The header is half the landscape width wide and as tall as the portrait viewport width.
        // Rows are positioned from its top left.
        headerCell = ActorFactory.add(this, new CCell()).color(1087127552)
                .sizeInt(halfWidth, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT)
                .fill()
                .build();
    }

    @Override
    public void link(Object linkModel) {
        setRows((List<RaceResult>) linkModel);
    }

    public void setRows(List<RaceResult> results) {
        clear();
        final BikeRow[] rows = new BikeRow[results.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new BikeRow();
            rows[i].bind(results.get(i));
            // Rows step 30 units down from the header's top left while each is 20 tall, which
            // leaves a 10-unit gap. For example, the third row (i = 2) sits 60 units down.
            ActorFactory.add(this, rows[i]).align(headerCell, CreateHelper.Align.TOP_LEFT, 0, i * -30).build();
            rows[i].setOnSelect(new Callback<BikeRow>() {
                @Override
                public void call(BikeRow row) {
                    selectedRow = row;
                    Selectables.selectOnly(row, rows);
                }
            });
        }
        // selectedRow still holds a row from the previous setRows, so a match on name text picks
        // the matching new row. If no row was ever clicked, nothing is selected.
        for (BikeRow row : rows) {
            if (selectedRow != null && selectedRow.equals(row)) {
                Selectables.selectOnly(row, rows);
            }
        }
    }

}
