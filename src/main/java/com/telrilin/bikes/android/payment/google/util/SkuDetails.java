/*
 * Parses a product listing JSON string into its fields and keeps the raw string for toString. The
 * public constructor fixes the item type to "inapp".
 */
package com.telrilin.bikes.android.payment.google.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public final class SkuDetails {
        String itemType;
        String productId;
        String type;
        String price;
        String title;
        String description;
        String json;

        public SkuDetails(String jsonSkuDetails) throws JSONException {
                this("inapp", jsonSkuDetails);
        }

        private SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
                this.itemType = itemType;
                json = jsonSkuDetails;
                // Malformed JSON throws JSONException here; optString turns missing keys into
                // empty strings, so the fields are never null.
                JSONObject o = new JSONObject(json);
                productId = o.optString("productId");
                type = o.optString("type");
                price = o.optString("price");
                title = o.optString("title");
                description = o.optString("description");
        }

        private String getProductId() {
                return productId;
        }

        private String getType() {
                return type;
        }

        public final String getPrice() {
                return price;
        }

        public final String getTitle() {
                return title;
        }

        public final String getDescription() {
                return description;
        }

        @Override
    public final String toString() {
                return "SkuDetails:" + json;
        }
}
