/*
 * Parses the purchase data JSON once, in the constructor. optString gives a default value for any
 * missing field instead of throwing, so only text that is not a JSON object raises JSONException.
 */
package com.cm.purchase.check.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the store reports as owned, read from the purchase data JSON it signed. Its purchase
 * id is the purchase token.
 */
public final class OwnedPurchase {
    /**
     * orderId and purchaseId are package-visible and not final, unlike the other fields.
     */
    String orderId;
    String purchaseId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final String developerPayload;

    public OwnedPurchase(String originalJson) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        this.orderId = json.optString("orderId");
        this.packageName = json.optString("packageName");
        this.productId = json.optString("productId");
        // Falls back to the token field when purchaseToken is absent, and to an empty value when
        // both are absent.
        this.purchaseToken = json.optString("purchaseToken", json.optString("token"));
        this.developerPayload = json.optString("developerPayload");
        this.purchaseId = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
