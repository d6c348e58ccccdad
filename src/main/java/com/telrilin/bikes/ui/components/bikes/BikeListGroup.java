/*
 * Horizontal, smoothly scrolling strip of BikeItem cards for a list of BikeSetup, with a bookmark
 * menu of levels below it. Each refresh sorts the linked list with BikeApi.ORDER_COMPARATOR,
 * rebuilds the cards and links the menu to the levels that BikeApi collects from the same list.
 * Picking a bookmark selects only that bookmark and scrolls to the first card whose bike has that
 * level. Clicking a card passes its BikeSetup to the onSelect callback.
 */
package com.telrilin.bikes.ui.components.bikes;

import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;
import cm.common.util.callback.LinkUtils;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class BikeListGroup extends LinkModelGroup<List<BikeSetup>> {
	private BikeItem[] items;
	/**
	 * This invisible 1150 by 320 cell is the anchor that the list, the two arrows and the bookmark
	 * menu are aligned to.
	 */
	private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(1150, 320).color(0xff000020).visible(false).pack().build();
	private ModelItemList itemList = ActorFactory.create(this, new ModelItemList()).sizeInt(1000, 210).align(cell, CreateHelper.Align.CENTER, 0, 25).build();

	private Image arrowLeft = (Image) ActorFactory.create(this, Region.controls.arrow_left).align(cell, CreateHelper.Align.BORDER_CENTER_LEFT).build();
	private Image arrowRight = (Image) ActorFactory.create(this, Region.controls.arrow_right).align(cell, CreateHelper.Align.BORDER_CENTER_RIGHT).build();
	private ViewItemsMenu<Integer, ?> bikeMenu = (ViewItemsMenu<Integer, ?>) ActorFactory.create(this, new ViewItemsMenu<Integer, BookmarkItem>(BookmarkItem.class)).align(cell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, 20).build();

	public BikeListGroup() {
		itemList.setPageScroll(false);
		itemList.setSmoothScroll(true);
		itemList.setHorisontalMode(true);
		itemList.setArrows(-40, 0, arrowLeft, arrowRight);
		bikeMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(0.0F));
		bikeMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
		bikeMenu.setCallback(new Callback<Integer>() {
            private void scrollToLevel(Integer level) {
                BookmarkItem item = (BookmarkItem) bikeMenu.getViewItem(level);
                Selectable.Selectables.selectOnly(item, (Selectable[]) bikeMenu.getViewItems());
                item.toFront();
                // Cards are walked in list order, so the scroll stops at the first card of that
                // level. If no card has the level, the bookmark is still selected but nothing
                // scrolls.
                for (Actor actor : itemList.getItems()) {
                    BikeItem bikeItem = (BikeItem) actor;
                    if (((BikeSetup) bikeItem.getModel()).computeLevel() == level) {
                        // Layout runs before setScrollX so that card positions are current when
                        // the card's x is used as the scroll offset.
                        itemList.getScrollPane().layout();
                        itemList.getScrollPane().setScrollX(bikeItem.getX());
                        break;
                    }
                }
            }

            @Override
			public void call(Integer level) {
                scrollToLevel(level);
			}
		});
	}

    public void setBikes(List<BikeSetup> bikes) {
        super.link(bikes);
    }
	@Override
	public void refresh() {
        super.refresh();

		// Sorting happens before the cards are built, so the card order follows the comparator,
		// and so does which card a bookmark scrolls to.
		ArrayUtils.sort(model, BikeApi.ORDER_COMPARATOR);
		populateList(model);

        // bookmarks
        List<Integer> added = new ArrayList<Integer>();
        for (BikeSetup bikeSetup : model) {
            if (!added.contains(bikeSetup.computeLevel())) {
                added.add(bikeSetup.computeLevel());
            }
        }
		bikeMenu.link(GameApp.getService(BikeApi.class).collectLevels(model));
		// Bookmarks are shown only for more than four bikes: with 4 the menu is hidden, and with 5
		// it appears.
		ActorHelper.setVisible(model.size() > 4, bikeMenu);

        realign();
	}

	private void populateList(List<BikeSetup> bikes) {
        // Old cards are removed first, so cards from an earlier refresh do not remain next to the
        // new ones.
        itemList.clearListItems();
		items = LinkUtils.createLinkedArray(BikeItem.class, bikes);
        SimpleClickListener.passModelOnClick(new Callback<BikeSetup>() {
            private void notifyOnSelect(BikeSetup model) {
                // onSelect is read at click time, so setOnSelect may be called before or after
                // refresh. While it is null, clicks are ignored.
                if (onSelect != null) {
                    onSelect.call(model);
                }
            }

            @Override
            public void call(BikeSetup value) {
                notifyOnSelect(value);
            }
        }, items);
		itemList.addItems(items);
	}

	/**
	 * Cards are matched by the timestamp field of their BikeSetup rather than by reference. items
	 * is filled by refresh, so call this after the first refresh.
	 */
	public void filterByBikeId(final BikeSetup bike) {
		Selectable.Selectables.selectWhere(new ElementPredicate<BikeItem>() {
			private boolean matchesItem(BikeItem item) {
				return ((BikeSetup) item.getModel()).timestamp == bike.timestamp;
			}

			@Override
			public boolean accepts(BikeItem item) {
				return matchesItem(item);
			}
		}, (BikeItem[]) items);
	}

	private void filterByModelId(final BikeSetup bike) {
		Selectable.Selectables.selectWhere(new ElementPredicate<BikeItem>() {
			private boolean matchesItem(BikeItem item) {
				return ((BikeSetup) item.getModel()).model.id == bike.model.id;
			}

			@Override
			public boolean accepts(BikeItem item) {
				return matchesItem(item);
			}
		}, (BikeItem[]) items);
	}

	private Callback<BikeSetup> onSelect;

	public void setOnSelect(Callback<BikeSetup> onSelect) {
		this.onSelect = onSelect;
	}
}
