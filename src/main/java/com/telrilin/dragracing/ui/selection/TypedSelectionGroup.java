/*
 * Gives SelectionGroup a supplier that builds its items through LinkUtils.createArray for the
 * given class. The index requested by showItem is passed on as the element argument.
 */
package com.telrilin.dragracing.ui.selection;

import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class TypedSelectionGroup<T extends Actor & Selectable> extends SelectionGroup<T> {

    public TypedSelectionGroup(final Class<T> clazz) {
        super();
        itemsProvider = new Callbacks.IndexedSupplier<T[]>() {
            @Override
            @SuppressWarnings("unchecked")
            public final T[] getAt(int element) {
                return (T[]) LinkUtils.createArray(clazz, element);
            }
        };
    }
}
