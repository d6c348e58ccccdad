/*
 * Lays out one tab per BestRacesCategoryType in a horizontal strip, keeps one tab selected and
 * notifies the callback with the chosen category. Tab clicks go through selectCategory, which
 * selects only that tab and then calls the callback if one is set; the OVERALL tab is preselected
 * during construction without any notification.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu.AlignMode;
import com.telrilin.bikes.api.BestRacesApi.BestRacesCategoryType;

public final class BestRacesTabs extends CGroup {

    private CCell topCell = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68)
            .color(-65456)
            .untouchable()
            .copyDimension()
            .put();

    private ViewItemsMenu<BestRacesCategoryType, BestRacesTab> tabMenu = ActorFactory.create(this,
            new ViewItemsMenu(BestRacesTab.class))
            .align(topCell, Align.CENTER_LEFT, 20, 0)
            .link(BestRacesCategoryType.values());

    private Callback<BestRacesCategoryType> callback;

    {
        // Runs after the field initializers above, so topCell and tabMenu already exist here.
        tabMenu.setMode(AlignMode.HORIZONTAL);
        tabMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40f));
        tabMenu.setCallback(new Callback<BestRacesCategoryType>() {
            @Override
            public void call(BestRacesCategoryType value) {
                selectCategory(value);
            }
        });
        // Selects directly instead of through selectCategory, so no callback fires; the callback
        // field is still null at this point anyway.
        Selectables.selectByModel(BestRacesCategoryType.OVERALL, tabMenu.getViewItems());
    }

    public void setCallback(Callback<BestRacesCategoryType> callback) {
        this.callback = callback;
    }

    public BestRacesCategoryType getSelectedCategory() {
        BestRacesTab selectedItem = Selectables.getFirstSelected(tabMenu.getViewItems());
        // Relies on a tab being selected, which the construction-time OVERALL selection
        // establishes.
        return selectedItem.getModel();
    }

    public void selectCategory(BestRacesCategoryType category) {
        Selectables.selectOnly((BestRacesTab) tabMenu.getViewItem(category), tabMenu.getViewItems());
        if (callback != null) {
            callback.call(category);
        }
    }
}
