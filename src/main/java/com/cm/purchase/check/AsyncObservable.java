/*
 * Contract for tracking asynchronous calls: listeners register, each finished call reports its
 * CallbackId, and a count can be read or reset.
 */
package com.cm.purchase.check;

interface AsyncObservable {

    public static enum CallbackId {
        GetServerTime, GetOrderPayload, CheckPurchase, CheckIfOrderExist, StoreOrder;

    }

    void addListener(Lifecycle lifecycle);

    void removeListener(Lifecycle lifecycle);

    void notifyCallback(CallbackId id);

    int getCount();

    void reset();
}
