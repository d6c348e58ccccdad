/*
 * Models one purchasable bank entry. A subclass supplies a display pack and an optional server
 * gold pack. loadPrices fills price, offer and offerBonus from the price service, falling back to
 * the pack's local values, and deliver charges the price and grants the reward. Subclasses must
 * assign their pack before calling loadPrices, because getPack and getGoldPack read subclass
 * fields.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public abstract class BankItem {
    /**
     * Shared zero-amount value that packs return as their local bonus when they have none.
     */
    public static final ResourceValue EMPTY_VALUE = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
    public ResourceValue price;
    public ResourceValue offer;
    public ResourceValue offerBonus;
    protected PlayerApi api = GameApp.getService(PlayerApi.class);
    public BankCategory category;

    public BankItem(BankCategory category) {
        this.category = category;
    }

    /**
     * Subclass constructors call this after their pack field is set; called from the BankItem
     * constructor, getPack and getGoldPack would still see a null pack.
     */
    protected void loadPrices() {
        GoldPack goldPack = getGoldPack();
        PurchasePack pack = getPack();

        // Values from the price service win; the pack's local values are the fallback
        ResourceValue serverPrice = GameApp.getService(PriceManager.class).getGoldPackPrice(goldPack);
        price = serverPrice == null ? pack.getLocalPrice() : serverPrice;
        ResourceValue serverOffer = GameApp.getService(PriceManager.class).getGoldPackAmount(goldPack);
        offer = serverOffer == null ? pack.getLocalOffer() : serverOffer;
        ResourceValue serverBonus = GameApp.getService(PriceManager.class).getGoldPackBonus(goldPack);
        offerBonus = serverBonus == null ? pack.getLocalOfferBonus() : serverBonus;
    }

    public abstract PurchasePack getPack();

    public abstract GoldPack getGoldPack();

    /**
     * With a gold pack, the purchase goes through buyGoldPack once the price is spent; without
     * one, offer and bonus are added directly. If spendResource returns false, nothing is granted
     * on either path.
     */
    public void deliver() {
        GoldPack goldPack = getGoldPack();
        if (goldPack != null) {
            if (GameApp.getService(PlayerApi.class).spendResource(price)) {
                GameApp.getService(PlayerApi.class).buyGoldPack(goldPack, this);
            }
        } else {
            if (GameApp.getService(PlayerApi.class).spendResource(price)) {
                GameApp.getService(PlayerApi.class).addResource(offer);
                GameApp.getService(PlayerApi.class).addResource(offerBonus);
            }
        }
    }

}
