/*
 * Bank page that offers two gold purchase packs. The constructor passes them to setItems, so the
 * row is built on creation, and no title is set here.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.GoldBankItem;

import java.util.ArrayList;
import java.util.List;

public final class GoldBankPage extends BankGroup {

    public GoldBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new GoldBankItem(GoldBankItem.GoldPurchasePack.PACK_GOLD_1));
        items.add(new GoldBankItem(GoldBankItem.GoldPurchasePack.PACK_GOLD_2));

        setItems(items);
    }
}
