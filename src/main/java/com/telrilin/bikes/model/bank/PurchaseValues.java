/*
 * Holds a price, offer and bonus for a purchase, either given directly or built from a server gold
 * or real-money purchase record. Each group of record fields is reduced to one resource value by
 * taking the first non-zero amount in a fixed order. Any value a constructor does not set keeps
 * its NONE 0 default.
 */
package com.telrilin.bikes.model.bank;

import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;
import com.telrilin.drbikes.server.protocol.resources.TRealPurchase;

public class PurchaseValues {
    private ResourceValue price = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
    private ResourceValue offer = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
    private ResourceValue bonus = new ResourceValue(ResourceValue.ResourceType.NONE, 0);

    public PurchaseValues(ResourceValue price, ResourceValue offer, ResourceValue bonus) {
        this.price = price;
        this.offer = offer;
        this.bonus = bonus;
    }

    /**
     * Gold purchases set no bonus, so bonus keeps its NONE 0 default.
     */
    public PurchaseValues(TGoldPurchase purchase) {
        this.price = new ResourceValue(ResourceValue.ResourceType.GOLD, purchase.getGoldPrice());
        this.offer = goldOffer(purchase);
    }

    /**
     * Real-money purchases set no price, so price keeps its NONE 0 default.
     */
    public PurchaseValues(TRealPurchase purchase) {
        this.offer = realOffer(purchase);
        this.bonus = realBonus(purchase);
    }

    /**
     * Checks shields, then tickets, then nitro, and keeps only the first non-zero amount. For
     * example, shields 0, tickets 5, nitro 3 gives TICKET 5, and all zero gives NONE 0.
     */
    private static ResourceValue goldOffer(final TGoldPurchase purchase) {
        ResourceValue value = null;
        int amount = purchase.getShields();
        if (amount != 0) {
            value = new ResourceValue(ResourceValue.ResourceType.SHIELD, amount);
        } else {
            amount = purchase.getTickets();
            if (amount != 0) {
                value = new ResourceValue(ResourceValue.ResourceType.TICKET, amount);
            } else {
                amount = purchase.getNitro();
                if (amount != 0) {
                    value = new ResourceValue(ResourceValue.ResourceType.NITRO, amount);
                } else {
                    value = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
                }
            }
        }
        return value;
    }

    /**
     * Gold is checked before credits, and if both are non-zero only gold is kept; gold 100 with
     * credits 500 gives GOLD 100.
     */
    private static ResourceValue realOffer(final TRealPurchase purchase) {
        ResourceValue value = null;
        int amount = purchase.getGold();
        if (amount != 0) {
            value = new ResourceValue(ResourceValue.ResourceType.GOLD, amount);
        } else {
            amount = purchase.getCredits();
            if (amount != 0) {
                value = new ResourceValue(ResourceValue.ResourceType.CREDITS, amount);
            } else {
                value = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
            }
        }
        return value;
    }

    /**
     * Same order as realOffer, applied to the bonus fields: bonus gold 0 with bonus credits 50
     * gives CREDITS 50.
     */
    private static ResourceValue realBonus(final TRealPurchase purchase) {
        ResourceValue value = null;
        int amount = purchase.getBonusGold();
        if (amount != 0) {
            value = new ResourceValue(ResourceValue.ResourceType.GOLD, amount);
        } else {
            amount = purchase.getBonusCredits();
            if (amount != 0) {
                value = new ResourceValue(ResourceValue.ResourceType.CREDITS, amount);
            } else {
                value = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
            }
        }
        return value;
    }

    public final ResourceValue getOffer() {
        return offer;
    }

    public final ResourceValue getPrice() {
        return price;
    }

    public final ResourceValue getBonus() {
        return bonus;
    }

    @Override
    public String toString() {
        // Prints the three amounts only, without their resource types.
        return String.format("price: %d; offer: %d; bonus: %d", price.amount.getValue(), offer.amount.getValue(), bonus.amount.getValue());
    }
}
