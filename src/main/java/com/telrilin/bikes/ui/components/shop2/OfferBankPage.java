/*
 * Bank page that always offers three offer packs. A fourth pack is added only while the ad service
 * reports that ads are not disabled. That check runs once in the constructor, so a later change to
 * the ad setting does not alter a page that already exists.
 */
package com.telrilin.bikes.ui.components.shop2;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.OfferBankItem;

import java.util.ArrayList;
import java.util.List;

public final class OfferBankPage extends BankGroup {

    public OfferBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new OfferBankItem(OfferBankItem.OfferPurchasePack.PACK_OFFER_1));
        items.add(new OfferBankItem(OfferBankItem.OfferPurchasePack.PACK_OFFER_2));
        items.add(new OfferBankItem(OfferBankItem.OfferPurchasePack.PACK_OFFER_3));
        if (!GameApp.getService(AdManager.class).isAdsDisabled())
            items.add(new OfferBankItem(OfferBankItem.OfferPurchasePack.PACK_OFFER_4));
        setItems(items);
    }
}
