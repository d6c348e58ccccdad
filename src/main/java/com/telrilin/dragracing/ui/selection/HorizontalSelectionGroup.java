/*
 * Selection group that spreads its items in one centered row across its own width, using the typed
 * item supplier.
 */
package com.telrilin.dragracing.ui.selection;

import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;

@Deprecated
public final class HorizontalSelectionGroup<T extends Actor & Selectable> extends TypedSelectionGroup<T> {

	private HorizontalSelectionGroup(Class<T> clazz) {
        super(clazz);
    }

	@Override
	public final void showItem(final int selectedIndex) {
		loadItems(selectedIndex);
		// Splits the group width evenly by selectedIndex. For example, a width of 600 with index 3
		// gives each item 200.
		final int width = (int) (getWidth()/ selectedIndex);
		ActorHelper.setSizeScaled(items, width, (int) getHeight());
		// Items are centered at half the group height, and the spacing is scaled by the maximum
		// screen ratio.
		CreateHelper.layoutRowCentered(0, (int) getHeight() / 2,ActorHelper.scaleByMaxRatio(selectionOffset), getWidth(), items);
	}

}
