/*
 * Builds a horizontal row of bank category tabs above a thin divider strip and keeps one tab
 * highlighted. The tab menu reports a chosen category to call, which notifies the registered
 * listener first and then highlights that tab. showCategory changes only the highlight and
 * notifies no one. The menu starts on the gold category before any listener can be set, so that
 * first selection is never reported.
 */
package com.telrilin.bikes.ui.components.shop;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.screen.BankScreen;

public final class CategoryMenu extends CGroup implements Callback {
    /**
     * Optional outside listener. It stays null until setCallback is called, and call skips it
     * while it is null.
     */
    private Callback<BankCategory> callback;

    private CCell topSpacer = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).color(-65456).visible(false).copyDimension().done();

    private CCell bottomSpacer = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 3).align(topSpacer, Align.OUTSIDE_CENTER_BOTTOM).color(-7732993).done();

    private ViewItemsMenu<BankCategory, CategoryTab> categoryItems = ActorFactory.create(this,
            new ViewItemsMenu(CategoryTab.class))
            .align(topSpacer, Align.CENTER).done();

    public CategoryMenu() {
        categoryItems.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        // A negative offset makes neighbouring tabs overlap by 40 design units, scaled to the
        // screen.
        categoryItems.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40f));
        // Tabs are built only for BankScreen.BANK_CATEGORIES, so showCategory can only find a tab
        // for a category in that list.
        categoryItems.link(BankScreen.BANK_CATEGORIES);
        categoryItems.setCallback(this);

        showCategory(BankCategory.GOLD);
    }

    // CALLBACKS
    public void setCallback(Callback<BankCategory> callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object data) {
        // The cast assumes the tab menu passes BankCategory values only.
        BankCategory bankCategory = (BankCategory) data;
        if (callback != null) callback.call(bankCategory);
        showCategory(bankCategory);
    }

    public void showCategory(BankCategory category) {
        CategoryTab tab = categoryItems.getViewItem(category);
        // Selects the tab for this category and deselects every other tab.
        Selectable.Selectables.selectOnly(tab, categoryItems.getViewItems());
    }

    private void notifyAndShow(BankCategory category) {
        if (callback != null) callback.call(category);
        showCategory(category);
    }
}
