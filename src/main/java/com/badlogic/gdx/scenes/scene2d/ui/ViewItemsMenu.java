/*
 * Shows one view actor for each linked model inside this group, lays the views out in a row or a
 * column, and sizes a hidden background cell to enclose them. link() builds the views from the
 * view class through LinkUtils, or through the given producer when there is one. It adds them as
 * children, passes this menu to passModelOnClick for them, and then lays them out. The border,
 * offset and mode setters re-run the layout on the current views. newArrays holds those views and
 * is null before the first link and after removeButtons.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.builder.ActorBuilders;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;
import cm.common.util.callback.LinkableModel;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Callbacks.Producer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

public class ViewItemsMenu<T, V extends Actor & LinkableModel<T>> extends LinkMultipleGroup<T> implements Callback<T>  {

    /**
     * refreshItems resizes this cell to the views' extent plus the border.
     */
    protected CCell cellBg = ActorBuilders.actor(this, new CCell()).untouchable().hide().done();

    /**
     * The gap passed to the layout and sum helpers between neighbouring views.
     */
    int itemsOffset = 0;
    /**
     * Half of it, truncated by integer division, is the start margin on each axis, and the whole
     * value is added to the background size; border 10 starts the views at (5, 5) and makes the
     * cell 10 larger each way.
     */
    int border = 0;
    AlignMode mode = AlignMode.VERTICAL;

    private Class<V> clazz;
    private Producer<V> factory;
    private Callback<T> callback;
    private V[] newArrays;


    /**
     * A null factory makes link() create the views through LinkUtils from clazz alone.
     */
    public ViewItemsMenu(Class<V> clazz, Producer<V> factory) {
        this.clazz = clazz;
        this.factory = factory;
    }

    public ViewItemsMenu(Class<V> clazz) {
        this(clazz, null);
    }

    /**
     * Like the offset and mode setters, this does nothing visible until link() has created views.
     */
    public void setBorder(int border) {
        this.border = border;
        refreshItems();
    }

    /**
     * While this is null, call() ignores the values passed to it.
     */
    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setItemsOffset(int itemsOffset) {
        this.itemsOffset = itemsOffset;
        refreshItems();
    }

    public void setMode(AlignMode mode) {
        this.mode = mode;
        refreshItems();
    }

    protected void refreshItems() {
        if (newArrays != null) {
            switch (mode) {
                case HORIZONTAL:
                    // Rows are centred on y = border/2 + maxHeight/2; with border 10 and views 20
                    // and 30 high, that is 5 + 15 = 20, and the cell becomes 40 high.
                    float maxHeight = CreateHelper.maxHeight(newArrays); {
                        CreateHelper.layoutRowCentered(border / 2, border / 2 + maxHeight / 2F, itemsOffset, -1,  newArrays);
                        float cellWidth = CreateHelper.sumWidthWithGap(itemsOffset, newArrays) + border;
                        ActorHelper.setSize(cellBg , cellWidth, maxHeight + border);
                    }
                    break;
                case VERTICAL:
                    // items are laid out in reverse order, then the original order is restored
                    ArrayUtils.reverse(newArrays); {
                        CreateHelper.layoutColumnRight(border / 2, border / 2, itemsOffset, -1,  newArrays);
                        // Restoring the order keeps newArrays in model order for getViewItems and
                        // refresh.
                        ArrayUtils.reverse(newArrays);
                        int maxWidth = CreateHelper.maxWidthInt(newArrays);
                        float sumHeight = CreateHelper.sumHeightGap(itemsOffset, newArrays);
                        ActorHelper.setSize(cellBg, maxWidth + border, sumHeight + border);
                    }
                    break;
            }
            // Runs only after cellBg has its new size.
            realign();
        }
    }

    @Override
    public void link(T... models) {
        super.link(models);

        // The old views are passed to ActorHelper.remove and dropped before the new ones replace them.
        removeButtons();

        this.newArrays = factory == null ? createLinkedVarargArray(clazz, models) :
                                           createLinkedArrayWithFactoryVarargs(clazz, factory, models);

        ActorHelper.addActors(this, newArrays);
        // This menu is passed here as the target, and its call() forwards values to the callback.
        SimpleClickListener.passModelOnClick(this, newArrays);

        refreshItems();
    }

    private V[] createLinkedVarargArray(Class<V> clazz, T[] models) {
        return (V[]) LinkUtils.createLinkedVarargArray(clazz, models);
    }

    private V[] createLinkedArrayWithFactoryVarargs(Class<V> clazz, Producer<V> factory, T[] models) {
        return (V[]) LinkUtils.createLinkedArrayWithFactoryVarargs(clazz, factory, models);
    }

    /**
     * Links every view again to its own model, then lays the views out.
     */
    public void refresh() {
        if (newArrays != null) {
            for (V view : newArrays)
                view.link(view.getModel());
            refreshItems();
        }
    }

    public void removeButtons() {
        ActorHelper.remove(newArrays);
        // After this, refresh and the setters do nothing until the next link.
        newArrays = null;
    }

    @Override
    public void call(T value) {
        if (callback != null) {
            callback.call(value);
        }
    }

    public V getViewItem(T model) {
        return (V) LinkUtils.findByModel(model, (LinkableModel[]) newArrays);
    }

    /**
     * Returns the field itself, not a copy, so changes to it affect this menu.
     */
    public V[] getViewItems() {
        return newArrays;
    }

    public static void setMode(AlignMode mode, ViewItemsMenu ... menus) {
        for (ViewItemsMenu menu : menus) {
            menu.setMode(mode);
        }
    }


    public enum AlignMode {
        VERTICAL,
        HORIZONTAL
    }

}
