package com.telrilin.bikes.payment;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PaymentApi;

/** Represents a handler to process payment requests and results. */
public abstract class PaymentHandler {

    // ======================= Public API =============================//
    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Request to start a purchase flow in the store.
     **/
    public abstract void onPurchase(PaymentApi.PaymentItem item);

    /**
     * Receives the outcome of a store request. The subclass decides what requestCode, resultCode
     * and data mean.
     */
    public abstract void onResult(int requestCode, int resultCode, Object data);

    /**
     * Public entry point that only forwards to onPurchase, so subclasses start the purchase flow
     * there.
     */
    public void purchaseItem(final PaymentApi.PaymentItem item) {
        onPurchase(item);
    }

    private static void fireCancelNotice() {
        GameApp.getService(PaymentApi.class).fireNotice(PaymentApi.EVENT_ALREADY_PURCHASED_ITEM);
    }

    /**
     * Lets subclasses report an item that failed verification; the item travels as the notice
     * argument.
     */
    protected static void fireItemNotice(PaymentApi.PaymentItem item) {
        GameApp.getService(PaymentApi.class).fireNotice(PaymentApi.EVENT_VERIFY_FAILED_ITEM, item);
    }
}
