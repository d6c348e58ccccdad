/*
 * Drives the billing service through hand-built Parcels. startSetup binds the service, stores the
 * binder in service once connected and at once calls isBillingSupported, passing that code to the
 * listener. getOwnedPurchases needs that binder and calls getPurchases again with each
 * continuation token until none is returned, turning each purchase data string into an
 * OwnedPurchase. dispose unbinds and drops the binder; connection and service are the shared
 * state, so calls go setup, then purchases, then dispose.
 */
package com.cm.purchase.check.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cm.purchase.check.exception.IabException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the in-app purchases the user owns from the Play Store's billing service (in-app billing
 * API version 3, over its Binder interface). Setup binds the service and reports whether in-app
 * billing is supported; without a Play Store it reports the billing service unavailable.
 */
public final class GpcBillingClient {

    public interface SetupFinishedListener {
        void onSetupFinished(PurchaseResult result);
    }

    static final String SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String SERVICE_PACKAGE = "com.android.vending";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final int TRANSACTION_IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ERROR = 6;

    private final Context context;
    private ServiceConnection connection;
    private IBinder service;

    public GpcBillingClient(Context context) {
        // Prefers the application context, so the binding is not tied to the caller's activity;
        // the given context is used only when none is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startSetup(final SetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Stored before the support check, because isBillingSupported transacts on this
                // field.
                service = binder;
                int response;
                try {
                    // A RemoteException becomes RESULT_ERROR, so once connected the listener is
                    // always called.
                    response = isBillingSupported();
                } catch (RemoteException e) {
                    response = RESULT_ERROR;
                }
                listener.onSetupFinished(new PurchaseResult(response, response == PurchaseResult.RESULT_OK
                        ? "Setup successful." : "In-app billing is not supported."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        boolean bound = false;
        try {
            // bindService can throw SecurityException, which is treated the same as not bound.
            bound = context.bindService(new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // When the bind fails the listener gets RESULT_BILLING_UNAVAILABLE at once, and connection
        // is cleared so dispose does not unbind a connection that was never made.
        if (!bound) {
            connection = null;
            listener.onSetupFinished(new PurchaseResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    private int isBillingSupported() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The argument order must match the service method: interface token, API version,
            // package name, item type.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(API_VERSION);
            data.writeString(context.getPackageName());
            data.writeString(ITEM_TYPE_INAPP);
            service.transact(TRANSACTION_IS_BILLING_SUPPORTED, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The owned in-app purchases, page after page as the service hands them out.
     */
    public List<OwnedPurchase> getOwnedPurchases() throws IabException {
        // Before setup connects, and after dispose or a disconnect, service is null and the call
        // fails at once.
        if (service == null) {
            throw new IabException(RESULT_BILLING_UNAVAILABLE, "Billing service is not connected.");
        }
        List<OwnedPurchase> purchases = new ArrayList<OwnedPurchase>();
        String continuationToken = null;
        try {
            do {
                Bundle bundle = getPurchases(continuationToken);
                // A missing bundle (reply flag 0) counts as RESULT_ERROR, so the loop throws
                // instead of reading from it.
                int response = bundle == null ? RESULT_ERROR : bundle.getInt("RESPONSE_CODE");
                if (response != PurchaseResult.RESULT_OK) {
                    throw new IabException(response, "Can not get owned purchases.");
                }
                ArrayList<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (dataList != null) {
                    for (String purchaseData : dataList) {
                        purchases.add(new OwnedPurchase(purchaseData));
                    }
                }
                // An absent or empty token ends the loop. For example, two pages mean a first call
                // with null and a second with the token from the first page.
                continuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null && continuationToken.length() > 0);
        } catch (RemoteException e) {
            throw new IabException(RESULT_ERROR, "Remote exception while getting owned purchases.", e);
        } catch (JSONException e) {
            throw new IabException(RESULT_ERROR, "Bad purchase data.", e);
        }
        return purchases;
    }

    private Bundle getPurchases(String continuationToken) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(API_VERSION);
            data.writeString(context.getPackageName());
            data.writeString(ITEM_TYPE_INAPP);
            // Null on the first page.
            data.writeString(continuationToken);
            service.transact(TRANSACTION_GET_PURCHASES, data, reply, 0);
            reply.readException();
            // The int before the Bundle tells whether one follows: nonzero means present, and
            // createFromParcel then reads it from the same reply.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }
}
