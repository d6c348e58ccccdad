package com.telrilin.bikes.android.payment.google.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public final class Inventory {
       /**
        * Both maps are keyed by product ID, so adding an entry with an existing ID replaces the
        * earlier one.
        */
       Map<String,SkuDetails> skuDetailsMap = new HashMap<String,SkuDetails>();
    Map<String, Purchase> purchaseMap = new HashMap<String,Purchase>();

    Inventory() { }

    /** Returns the listing details for an in-app product. */
    public final SkuDetails getSkuDetails(String sku) {
      // Null when no details are stored for this product.
      return skuDetailsMap.get(sku);
    }

    /** Returns purchase information for a given product, or null if there is no purchase. */
    private Purchase getPurchase(String sku) {
      return purchaseMap.get(sku);
    }

    /** Returns whether or not there exists a purchase of the given product. */
    private boolean hasPurchase(String sku) {
      return purchaseMap.containsKey(sku);
    }

    /** Returns whether or not we know about the details of a given product. */
    private boolean hasSkuDetails(String sku) {
      return skuDetailsMap.containsKey(sku);
    }

    /** Erase a purchase (locally) from the inventory, given its product ID. */
    private void erasePurchase(String sku) {
      // Erasing an absent product does nothing.
      if (purchaseMap.containsKey(sku)) purchaseMap.remove(sku);
    }

    /** Returns a list of all owned product IDs. */
    private List<String> getAllPurchasedSkus() {
      // A new list each time, so changing it leaves the inventory unchanged.
      return new ArrayList<String>(purchaseMap.keySet());
    }

    /** Returns a list of all owned product IDs of a given type */
    public final List<String> getSkusByType(String itemType) {
       List<String> result = new ArrayList<String>();
       for (Purchase p : purchaseMap.values()) {
           // Exact, case-sensitive match; each purchase needs a non-null itemType.
           if (p.itemType.equals(itemType))
               result.add(p.sku);
       }
       return result;
    }

    /** Returns a list of all purchases. */
    public final List<Purchase> getAllPurchases() {
      return new ArrayList<Purchase>(purchaseMap.values());
    }

    private void addSkuDetails(SkuDetails d) {
      skuDetailsMap.put(d.productId, d);
    }

    private void addPurchase(Purchase p) {
      purchaseMap.put(p.sku, p);
    }
}
