/*
 * Bank page that offers two credit purchase packs. The constructor builds them and hands them to
 * setItems, so the row exists as soon as the page is created; no title is set here.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.CreditsBankItem;

import java.util.ArrayList;
import java.util.List;

public final class CreditsBankPage extends BankGroup {

    public CreditsBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new CreditsBankItem(CreditsBankItem.CreditsPurchasePack.PACK_CREDITS_1));
        items.add(new CreditsBankItem(CreditsBankItem.CreditsPurchasePack.PACK_CREDITS_2));

        setItems(items);
    }
}
