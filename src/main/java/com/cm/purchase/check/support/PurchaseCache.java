/*
 * Keeps two in-memory maps, one of orders keyed by orderId and one of purchases keyed by
 * purchaseId. The put methods fill them and the id lookups read them. getPurchaseIdsFor links the
 * two maps by scanning the purchases for a matching orderId.
 */
package com.cm.purchase.check.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PurchaseCache {

    //The orders dictionary
    Map<String, Order> orders;
    //The purchases dictionary
    Map<String, OwnedPurchase> purchases;

    PurchaseCache() {
        orders = new HashMap<String, Order>();
        purchases = new HashMap<String, OwnedPurchase>();
    }

    private Order getOrder(String orderId) {
        return orders.get(orderId);
    }

    private OwnedPurchase getPurchase(String purchaseId) {
        return purchases.get(purchaseId);
    }

    private boolean hasPurchase(String purchaseId) {
        return purchases.containsKey(purchaseId);
    }

    private boolean hasOrder(String orderId) {
        return orders.containsKey(orderId);
    }

    /**
     * Removing an id that is absent leaves the map unchanged.
     */
    private void removePurchase(String purchaseId) {
        if (purchases.containsKey(purchaseId)) {
            purchases.remove(purchaseId);
        }
    }

    /**
     * Returns a new list of the keys, so callers can change the list without touching the map.
     */
    private List<String> purchaseKeys() {
        return new ArrayList<String>(purchases.keySet());
    }

    /**
     * 通过订单编号获取对应的购买证书列表
     * @param orderId 订单编号
     */
    final List<String> getPurchaseIdsFor(String orderId) {
        // This is a linear scan over every purchase. p.orderId.equals throws NullPointerException
        // if a stored purchase has a null orderId, while a null argument simply matches nothing
        // and yields an empty list.
        List<String> quests = new ArrayList<String>();
        for (OwnedPurchase p : purchases.values()) {
            if (p.orderId.equals(orderId)) {
                quests.add(p.purchaseId);
            }
        }
        return quests;
    }

    private List<OwnedPurchase> getPurchases() {
        return new ArrayList<OwnedPurchase>(purchases.values());
    }

    private void putOrder(Order order) {
        orders.put(order.orderId, order);
    }

    private void putPurchase(OwnedPurchase purchase) {
        purchases.put(purchase.purchaseId, purchase);
    }
}
