/*
 * A vertical, page-scrolling list that shows one StageRow for each stage of a CareerLocationStage.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.scenes.scene2d.ui.ItemsList;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;

public final class StageList extends ItemsList<StageRow> implements Acceptor {

    public StageList() {
        setPageScroll(true);
        setHorisontalMode(false);
    }

    /** prepare
     * @param value the mapList */
    @Override
    public void link(Object value) {
        // Anything other than a CareerLocationStage makes this cast throw ClassCastException.
        CareerLocationStage mapList = (CareerLocationStage) value;

        // The old rows are cleared first, so linking again replaces the rows instead of adding to
        // them.
        clearListItems();
        setSize(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 600);
        for (CareerStage stage : mapList.stages) {
            StageRow row = new StageRow();
            row.linkStage(stage);
            addItem(row);
        }
    }
}
