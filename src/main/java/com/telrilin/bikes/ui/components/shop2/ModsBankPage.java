/*
 * Bank page for mods packs, where a horizontal bookmark menu numbered 1 to 10 picks a number and
 * the body row shows four packs built for that number. Picking a bookmark runs onItemSelected,
 * which rebuilds the row through buildModsList, selects only that bookmark and brings it to the
 * front. The callback then calls buildModsList again with the same number. No bookmark is picked
 * during construction, so the body holds no pack views until the first pick.
 */
package com.telrilin.bikes.ui.components.shop2;

import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.ui.components.bikes.BookmarkItem;
import cm.common.gdx.builder.ActorFactory;

import java.util.ArrayList;
import java.util.List;

public final class ModsBankPage extends BankGroup {
    /**
     * The bookmark menu sits centred just outside the body cell's bottom edge, lowered by 15.
     */
    private ViewItemsMenu<Integer, ?> modsMenu = ActorFactory.create(this, new ViewItemsMenu(BookmarkItem.class)).align(bodyCell, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).build();

    public ModsBankPage() {
        // Scaling zero still gives zero, so the bookmarks are placed with no gap between them.
        modsMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(0.0F));
        modsMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);

        modsMenu.setCallback(new Callbacks.Callback() {
            @Override
            public final void call(Object value) {
                onSelected((Integer) value);
            }

            private void onSelected(Integer info) {
                onItemSelected(info);
                buildModsList(info);
            }
        });

        // One bookmark is created per value, giving ten bookmarks whose models are the numbers 1
        // to 10.
        modsMenu.link(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        setTitle("Mods will help you to get better race results");
    }

    /**
     * Builds the four packs, each tagged with the chosen number, installs them through setItems
     * and returns the same list.
     */
    private List<BankItem> buildModsList(int info) {
        List<BankItem> items = new ArrayList<>();

        ModsBankItem b1 = new ModsBankItem(ModsBankItem.ModsPack.PACK_MODS_1, info);
        ModsBankItem b2 = new ModsBankItem(ModsBankItem.ModsPack.PACK_MODS_2, info);
        ModsBankItem b3 = new ModsBankItem(ModsBankItem.ModsPack.PACK_MODS_3, info);
        ModsBankItem b4 = new ModsBankItem(ModsBankItem.ModsPack.PACK_MODS_4, info);
        
        items.add(b1);
        items.add(b2);
        items.add(b3);
        items.add(b4);
        
        setItems(items);
        return items;
    }

    @Override
    public final void onItemSelected(int index) {
        buildModsList(index);
        BookmarkItem selected = (BookmarkItem) modsMenu.getViewItem(index);
        Selectable.Selectables.selectOnly(selected, (Selectable[]) modsMenu.getViewItems());
        // With no gap between bookmarks, bringing the chosen one to the front keeps it drawn above
        // its neighbours.
        selected.toFront();
    }
}
