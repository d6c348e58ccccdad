/*
 * Bank page that offers four nitro purchase packs in one row. Unlike the credit and gold pages, it
 * then sets the translated default title from BankGroup.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.NitroBankItem;

import java.util.ArrayList;
import java.util.List;

public final class NitroBankPage extends BankGroup {

    public NitroBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new NitroBankItem(NitroBankItem.NitroPurchasePack.PACK_NITRO_1));
        items.add(new NitroBankItem(NitroBankItem.NitroPurchasePack.PACK_NITRO_2));
        items.add(new NitroBankItem(NitroBankItem.NitroPurchasePack.PACK_NITRO_3));
        items.add(new NitroBankItem(NitroBankItem.NitroPurchasePack.PACK_NITRO_4));

        setItems(items);
        // Runs after setItems; the title label is separate from the item row, so the order of the
        // two calls does not change the layout.
        setDefaultTitle();
    }
}
