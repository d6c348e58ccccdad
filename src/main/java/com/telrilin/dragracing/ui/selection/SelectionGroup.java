/*
 * Horizontal row of selectable actors that is rebuilt from a supplier on each showItem call.
 * loadItems swaps the old actors for the supplied ones and attaches one shared click listener to
 * each of them. A click is mapped back to the index of the clicked item and passed to the
 * listener. The selectFirst method marks items as selected by position.
 */
package com.telrilin.dragracing.ui.selection;

import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

public class SelectionGroup<T extends Actor & Selectable> extends CGroup {

	/**
	 * Replaced each time loadItems runs, and stays null before the first call.
	 */
	protected T[] items;
	protected int selectionOffset = 0;
	protected int selectedIndex;
	/**
	 * Package-private so TypedSelectionGroup can install its supplier from its constructor.
	 */
	Callbacks.IndexedSupplier<T[]> itemsProvider;
	/** Notifies about click */
	private Callbacks.IntSetter listener;

	private void setSelectionOffset(final int selectionOffset) {
		this.selectionOffset = selectionOffset;
	}

	public SelectionGroup() {
	}

	public void showItem(final int selectedIndex) {
		loadItems(selectedIndex);
		final float height = CreateHelper.maxHeight(items);
		// The group width becomes the row width returned by the layout, and its height is the
		// tallest item.
		ActorHelper.setSize(this, CreateHelper.layoutRowCentered(0, height * 0.5f, selectionOffset, -1, items), height);
	}

	/** Sets listener which will be notified about item click */
	public void setListener(Callbacks.IntSetter listener) {
		this.listener = listener;
	}

	public final void setItemsProvider(Callbacks.IndexedSupplier<T[]> itemsProvider) {
		this.itemsProvider = itemsProvider;
	}

	/**
	 * itemsProvider must be set before this runs. The old items go to ActorHelper.remove before the field is
	 * overwritten, so that step always receives the previous set.
	 */
	protected final void loadItems(final int selectedIndex) {
		this.selectedIndex = selectedIndex;
		ActorHelper.remove(items);
		items = itemsProvider.getAt(selectedIndex);
		ActorHelper.addActors(this, items);
		// The same listener instance is attached to every item, and clicked resolves which item
		// was hit.
		SimpleClickListener.addListenerToAll(clickListener, items);
	}

	ClickListener clickListener = new ClickListener() {
		@Override
		public final void clicked(InputEvent event, float x, float y) {
			Actor actor = event.getTarget();
			// Walks up from the clicked actor until it finds one of the items, so clicks on an
			// item's children still map to that item. An actor with no parent is never checked.
			while (actor.getParent() != null) {
				int index = ArrayUtils.indexOfIdentity(items, actor);
				if (index >= 0) {
					if (listener != null) {
						listener.setValue(index);
						break;
					}
				}
				actor = actor.getParent();
			}
		}
	};

	/** Set first selectionCount items as selected */
	public final void selectFirst(final int selectionCount) {
		Selectable.Selectables.setAllSelected(false, items);
		// selectionCount must not exceed items.length, or the loop indexes past the array.
		for (int i = 0; i < selectionCount; i++) {
			items[i].setSelected(true);
		}
	}

	/** @return count of selected items */
	private int countSelected() {
		return Selectable.Selectables.countSelected(items);
	}

	private void selectOnly(int pos) {
		Selectable.Selectables.setAllSelected(false, items);
		items[pos].setSelected(true);
	}
}
