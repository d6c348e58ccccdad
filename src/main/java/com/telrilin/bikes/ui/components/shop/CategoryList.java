/*
 * Shows bank category groups in a horizontal, page-scrolling list with left and right arrows that
 * move one page at a time. link and setItems replace the list contents. selectCategory and
 * scrollToCategory turn a BankCategory into a page number from its position in
 * BankCategory.values(), so the groups are expected in that enum order. refresh also refreshes
 * every item, and setItemsState passes a selection value to each item, which must be a BankGroup.
 */
package com.telrilin.bikes.ui.components.shop;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Refreshable;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.ui.components.shop2.BankGroup;

public final class CategoryList extends LinkModelGroup<CGroup[]> {
    /**
     * Hidden 1200x440 cell that the list and both arrows are aligned against.
     */
    private CCell listBackground = ActorFactory.create(this, new CCell()).sizeInt(1200, 440).color(-16776976).visible(false).copyDimension().done();
    private ModelItemList itemList = ActorFactory.create(this, new ModelItemList()).sizeInt(1200, 600).align(listBackground, Align.CENTER).done();

    private Image leftArrow = ActorFactory.create(this, Region.controls.arrow_left)
            .align(listBackground, Align.BORDER_CENTER_LEFT).done();
    private Image rightArrow = ActorFactory.create(this, Region.controls.arrow_right)
            .align(listBackground, Align.BORDER_CENTER_RIGHT).done();

    @Override
    public void link(CGroup[] model) {
        setItems(model);
    }

    public CategoryList() {
        itemList.setPageScroll(true);
        itemList.setHorisontalMode(true);
        // Gives both arrows to the list; the click listeners added below move the list one page
        // back or forward.
        itemList.setArrows(0f, 0f, leftArrow, rightArrow);

        leftArrow.addListener(SimpleClickListener.previousPageListener(itemList));
        rightArrow.addListener(SimpleClickListener.nextPageListener(itemList));
    }

    public void setItems(CGroup[] items) {
        // super.link stores the array as the model. The old items are then cleared so that
        // repeated calls replace the contents rather than append to them.
        super.link(items);
        itemList.clearListItems();
        itemList.addItems(items);
    }

    public ModelItemList getItemList() {
        return itemList;
    }

    public void selectCategory(BankCategory category) {
        // The category is found by identity among the enum constants, and its position is passed
        // straight to setPage as the page number.
        int index = ArrayUtils.indexOfIdentity(BankCategory.values(), category);
        itemList.setPage(index);
    }

    public void scrollToCategory(BankCategory category) {
        // Same lookup as selectCategory; the order of the enum constants decides which page is
        // shown.
        int index = ArrayUtils.indexOfIdentity(BankCategory.values(), category);
        itemList.setPage(index);
        // updateVisualScroll moves the scroll pane's visual position to its target at once, so the
        // page jump shows without the usual animated scroll.
        itemList.getScrollPane().updateVisualScroll();
    }

    private BankCategory getSelectedCategory() {
        return BankCategory.values()[itemList.getPage() - 1];
    }

    @Override
    public void refresh() {
        super.refresh();
        // Refreshes every list item as well as the group itself.
        Refreshable.Refreshables.refreshList(itemList.getItems());
    }

    public void setItemsState(Integer data) {
        // Each item is cast to BankGroup, so any other actor in the list throws
        // ClassCastException. data is unboxed, so null throws NullPointerException.
        for (Actor actor : itemList.getItems()) {
            ((BankGroup) actor).onItemSelected(data.intValue());
        }
    }
}
