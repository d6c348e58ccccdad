package com.telrilin.bikes.android.payment.google.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase, as the store reports it: its JSON and the store's
 * signature of that JSON.
 */
public final class Purchase {
        public String itemType;
        public String sku;
        public String developerPayload;
        public String originalJson;
        public String signature;

        public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
                this.itemType = itemType;
                this.originalJson = jsonPurchaseInfo;
                JSONObject o = new JSONObject(jsonPurchaseInfo);
                this.sku = o.optString("productId");
                this.developerPayload = o.optString("developerPayload");
                this.signature = signature;
        }
}
