/*
 * Runs Google Play purchases through IabHelper. onCreate binds billing and redelivers owned
 * permanent items, onPurchase records a PendingPurchase and launches the store flow with a freshly
 * generated payload, and onResult checks the returned purchase against that pending product. Every
 * delivered purchase goes through deliver, which passes its JSON and signature to
 * PurchaseVerifier, stores its payload and posts further handling to the libGDX thread.
 * purchaseListener grants an item only when its payload verifies for this device's id.
 */
package com.telrilin.bikes.android.payment;

import android.app.Activity;
import android.content.Intent;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.android.payment.google.util.IabException;
import com.telrilin.bikes.android.payment.google.util.IabHelper;
import com.telrilin.bikes.android.payment.google.util.IabResult;
import com.telrilin.bikes.android.payment.google.util.PayloadGenerator;
import com.telrilin.bikes.android.payment.google.util.Purchase;
import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.payment.PaymentHandler;

/**
 * Google Play billing for PaymentApi. Each purchase flow carries a developer payload issued here
 * for this device; a purchase the store returns is handed to the purchase check and, on the
 * libGDX thread, granted only if its payload is one of ours. Permanent items the store reports as
 * owned go the same way when billing starts.
 */
public final class GooglePaymentProvider extends PaymentHandler {
    /**
     * Tags the store's activity result so that onResult can tell it apart from other results.
     */
    private static final int REQUEST_CODE = 10001;

    private final Activity activity;
    private final IabHelper helper;
    /**
     * The one purchase flow in progress, or null when there is none, so a result that arrives
     * without a launched flow is dropped.
     */
    private PendingPurchase pending;
    String payload;
    PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public final void onPurchase(String productId, String payload) {
            // An unknown product id is ignored. A payload that fails verification does not grant
            // the item but fires an item notice instead.
            PaymentApi.PaymentItem item = PaymentApi.PaymentItem.get(productId);
            if (item == null) {
                return;
            }
            if (PayloadGenerator.getInstance(activity).verifyPayload(deviceId(), payload)) {
                GameApp.getService(PaymentApi.class).grantItem(item);
            } else {
                fireItemNotice(item);
            }
        }
    };

    interface PurchaseListener {
        void onPurchase(String productId, String payload);
    }

    static final class PendingPurchase {
        final String productId;

        PendingPurchase(String productId) {
            this.productId = productId;
        }
    }

    public GooglePaymentProvider(Activity activity) {
        this.activity = activity;
        this.helper = new IabHelper(activity);
    }

    private static String deviceId() {
        return System.getProperty("deviceId");
    }

    @Override
    public final void onCreate() {
        helper.startSetup(new Runnable() {
            @Override
            public final void run() {
                try {
                    for (Purchase purchase : helper.queryPurchases()) {
                        PaymentApi.PaymentItem item = PaymentApi.PaymentItem.get(purchase.sku);
                        // Only permanent items are restored here; other owned purchases are left
                        // alone.
                        if (item != null && item.type == PaymentApi.PaymentItemType.PERMANENT) {
                            deliver(purchase);
                        }
                    }
                } catch (IabException e) {
                    Log2.warn("owned purchases unknown: %s", e.getMessage());
                }
            }
        });
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        // Unbinding leaves the helper without a service, so purchase flows answer
        // BILLING_UNAVAILABLE and owned queries come back empty until setup runs again.
        helper.dispose();
    }

    @Override
    public final void onPurchase(final PaymentApi.PaymentItem item) {
        final String flowPayload = PayloadGenerator.getInstance(activity).generatePayload(deviceId(), SystemProperties.isDebug());
        // Recorded before the flow opens, so a result coming back from the store finds it set.
        pending = new PendingPurchase(item.sku);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                IabResult result = helper.launchPurchaseFlow(activity, item.sku, REQUEST_CODE, flowPayload);
                if (!result.isSuccess()) {
                    // A launch that did not succeed ends the flow, so no later result is accepted
                    // for it.
                    pending = null;
                    Log2.warn("purchase of %s ended: %s", item.sku, result);
                }
            }
        });
    }

    @Override
    public final void onResult(int requestCode, int resultCode, Object data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PendingPurchase flow = pending;
        // Cleared before handling, so a repeated result for the same flow is ignored.
        pending = null;
        try {
            Purchase purchase = helper.handleActivityResult(resultCode, (Intent) data);
            // A purchase of a product other than the one launched is not delivered: with product a
            // pending and b returned, the purchase is only logged.
            if (purchase != null && flow.productId.equals(purchase.sku)) {
                deliver(purchase);
            } else {
                Log2.warn("purchase of %s not completed", flow.productId);
            }
        } catch (IabException e) {
            Log2.warn("purchase of %s failed: %s", flow.productId, e.getMessage());
        }
    }

    private void deliver(Purchase purchase) {
        GameApp.getService(PurchaseVerifier.class).verifyPurchase(purchase.originalJson, purchase.signature);
        payload = purchase.developerPayload;
        GameApp.postAsync(new GooglePaymentProvider$4(this, new PendingPurchase(purchase.sku)));
    }
}
