/*
 * Payment handler that passes each purchase straight to PaymentApi.grantItem; its lifecycle,
 * result and purchase callbacks do nothing.
 */
package com.telrilin.bikes.api.ads;

import cm.common.gdx.lifecycle.GameApp;
import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.payment.PaymentHandler;

/** route purchases to the corresponding api */
public final class AdsPaymentListener extends PaymentHandler {

    @Override
    public void onPurchase(PaymentApi.PaymentItem item) {
            // No check is made on the item here; granting is left wholly to PaymentApi.
            GameApp.getService(PaymentApi.class).grantItem(item);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResult(int requestCode, int resultCode, Object data) {
    }

    @Override
    public void purchaseItem(PaymentApi.PaymentItem item) {
    }
}
