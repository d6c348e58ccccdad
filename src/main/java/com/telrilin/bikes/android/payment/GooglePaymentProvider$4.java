/*
 * Runnable that, when run, passes the pending purchase's productId and the owner's payload to the
 * owner's purchase listener.
 */
package com.telrilin.bikes.android.payment;

final class GooglePaymentProvider$4 implements Runnable {

    final GooglePaymentProvider              owner;
    final GooglePaymentProvider.PendingPurchase purchase;

               GooglePaymentProvider$4(GooglePaymentProvider externalClass,
                          GooglePaymentProvider.PendingPurchase purchase) {
        super();
        this.owner = externalClass;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        owner.purchaseListener.onPurchase(purchase.productId, owner.payload);
    }

}
