/*
 * Shows a list of BikeSetup entries grouped by their computed level. setItems collects the
 * distinct levels in ascending order and builds one BookmarkItem tab per level below the panel.
 * Selecting a level, either by clicking its tab or automatically for the lowest level, fills the
 * BikeShowcase with that level's setups and shows the first setup's best times in the row right of
 * the divider. The linked list is the model that selectGroup filters, so setItems must run before
 * any group is selected.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.creation.Create;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.bikes.BookmarkItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ItemGroupPanel extends LinkModelGroup {

	private CCell cell = Create.actor(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 400).color(127).copyDimension().build();

	/**
	 * The divider has zero width and the cell's full height, and sits at the top center shifted 5
	 * units left.
	 */
	private CImage divider = Create.image(this, Region.controls_unscaled.table_divider_PATCH).size(0.0F, cell.getHeight()).align(cell, CreateHelper.Align.CENTER_TOP, -5, 0).build();

	/**
	 * The best-times row sits 25 units outside the divider's right edge.
	 */
	private BikeBestTimesRow detailPanel = Create.actor(this, new BikeBestTimesRow()).align(divider, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 25, 0).build();

	/**
	 * The showcase sits at the bottom center, shifted 320 left and 80 down, and is drawn at 90%
	 * scale.
	 */
	private BikeShowcase partPanel = Create.actor(this, new BikeShowcase((byte) 0)).align(cell, CreateHelper.Align.CENTER_BOTTOM, -320, -80).scale(0.9F).build();

	/**
	 * The level tabs hang just below the cell's bottom edge and overlap it by 20.
	 */
	private ViewItemsMenu<Integer, ?> itemsMenu = Create.actor(this, new ViewItemsMenu(BookmarkItem.class)).align(cell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20).build();

	{
		itemsMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(0.0F));
		itemsMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
		// The podium is hidden here and again after every setBikes call in selectGroup.
		partPanel.hidePodium();
	}

	@Override
	public final void link(Object item) {
		// The argument must be a List of BikeSetup; anything else fails with ClassCastException
		// when it is cast or iterated.
		setItems((List<BikeSetup>) item);
	}

	/**
	 * An empty list leaves levels empty, and the final levels.get(0) then throws
	 * IndexOutOfBoundsException.
	 */
	public final void setItems(List<BikeSetup> newModel) {
		// This stores the list as the model that selectGroup and getItemsById read.
		super.link(newModel);

		// collect levels
		List<Integer> levels = new ArrayList<>();
		for (BikeSetup item : newModel) {
			// Distinct levels are kept with a linear search by int value; for example, levels 3,
			// 1, 3, 2 give [3, 1, 2], which the sort turns into [1, 2, 3].
			if (!ArrayUtils.anyMatchInList(levels, Integer.valueOf(item.computeLevel()), new PairMatcher<Integer, Integer>() {
				@Override
				public boolean matches(Integer o1, Integer o2) {
					return o1.intValue() == o2.intValue();
				}
			})) {
				levels.add(Integer.valueOf(item.computeLevel()));
			}
		}
		ArrayUtils.sort(levels, new Comparator<Integer>() {
			@Override
			public int compare(Integer o1, Integer o2) {
				return o1.intValue() - o2.intValue();
			}
		});

		// set into menu
		itemsMenu.link(ArrayUtils.toArray(Integer.class, levels));
		// setupListener
		itemsMenu.setCallback(new Callbacks.Callback<Integer>() {
			@Override
			public void call(Integer item) {
				// This selection also happens inside selectGroup; here the clicked tab is
				// additionally raised above its overlapping neighbours.
				final BookmarkItem viewItem = (BookmarkItem) itemsMenu.getViewItem(item);
				Selectable.Selectables.selectOnly(viewItem, (Selectable[]) itemsMenu.getViewItems());
				// keep the clicked item drawn above the others
				viewItem.toFront();

				selectGroup(item.intValue());
			}
		});
		// select first group
		selectGroup(levels.get(0).intValue());
	}

	private void selectGroup(int group) {
		// Selecting the tab here means the startup selection from setItems also highlights its
		// tab.
		Selectable.Selectables.selectOnly((BookmarkItem) itemsMenu.getViewItem(Integer.valueOf(group)), (Selectable[]) itemsMenu.getViewItems());

		// separate items per groups
		List<BikeSetup> setups = new ArrayList<>();
		for (BikeSetup ent : (List<BikeSetup>) model) {
			if (ent.computeLevel() == group) {
				setups.add(ent);
			}
		}
		// show the first bike of the group
		partPanel.setBikes(setups);
		partPanel.hidePodium();
		// The group always comes from a level found in the model, so setups has at least one
		// entry.
		partPanel.setBike(setups.get(0));

		// Each time a group is chosen, its first setup's stats are shown.
		detailPanel.setStats(setups.get(0));

		// The selection listener is replaced on each selection, so the stats row always follows the
		// showcased group.
		partPanel.setOnSelect(new Callbacks.Callback<BikeSetup>() {
			@Override
			public void call(BikeSetup setup) {
				detailPanel.setStats(setup);
			}
		});

	}

	/**
	 * This uses the same filter as selectGroup: a new list of the model's setups whose computed
	 * level equals group, in model order.
	 */
	private List<BikeSetup> getItemsById(int group) {
		List<BikeSetup> setups = new ArrayList<>();
		for (BikeSetup ent : (List<BikeSetup>) model) {
			if (ent.computeLevel() == group) {
				setups.add(ent);
			}
		}
		return setups;

	}

}
