/*
 * Helpers for the purchase check that talk to the device's Play services package. A
 * package-manager lookup tells whether the package is installed, and a blocking Binder call reads
 * the advertising id. Owned purchases are filtered down to this app. fetchAdvertisingId binds the
 * identifier service, waits on a one-slot queue for the connection callback, makes one raw
 * transaction and unbinds in a finally block whenever the bind succeeded. The two async checks
 * return true on the main thread, so callers know to move the work off it.
 */
package com.cm.purchase.check;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.cm.purchase.check.support.OwnedPurchase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Google Play services as the purchase check needs them: whether they are installed, the
 * advertising id (read from their identifier service over its Binder interface), and the rule that
 * network work never runs on the main thread.
 */
final class PlayServicesUtil {
    static final String GMS_PACKAGE = "com.google.android.gms";
    static final String ADVERTISING_ID_ACTION = "com.google.android.gms.ads.identifier.service.START";
    static final String ADVERTISING_ID_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private PlayServicesUtil() {
    }

    /**
     * True when the package manager knows the package at all; its version is not checked.
     */
    static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Blocks while the identifier service answers, so it must not run on the main thread. Null
     * when the service can't be bound.
     */
    static String fetchAdvertisingId(Context context) throws Exception {
        // Android delivers the connection callback on the main thread, so waiting for it there
        // would only block until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Capacity one: only the first binder handed to onServiceConnected is kept, and a later
        // offer fails without blocking.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(new Intent(ADVERTISING_ID_ACTION).setPackage(GMS_PACKAGE), connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            // Waits at most 10 seconds for the connection; on a timeout this returns null, and the
            // outer finally still unbinds.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ADVERTISING_ID_DESCRIPTOR);
                // Uses the first transaction code of the identifier interface; readException
                // rethrows a remote failure before the reply string is read.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    /** This app's owned purchases, by order id. */
    static Map<String, OwnedPurchase> loadPurchaseHistory(Context context, List<OwnedPurchase> ownedPurchases) {
        Map<String, OwnedPurchase> history = new LinkedHashMap<String, OwnedPurchase>();
        for (OwnedPurchase purchase : ownedPurchases) {
            // Keeps only purchases whose package name matches this app. A repeated order id
            // replaces the earlier purchase but keeps its first position in the LinkedHashMap.
            if (context.getPackageName().equals(purchase.getPackageName())) {
                history.put(purchase.getOrderId(), purchase);
            }
        }
        return history;
    }

    static boolean shouldConnectAsync() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static boolean shouldRunAsync() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
