/*
 * Binds to the Google Play services advertising id service, then waits up to ten seconds on a
 * one-slot queue for the binder that the connection callback delivers. It makes one raw binder
 * transaction, reads the id string from the reply, and unbinds whatever the outcome.
 */
package in.co.cc.nsdk.utils.adinfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the Google Play services id service. Must not run on the main
 * thread; throws when the service is missing or does not answer.
 */
public class AdvertisingIdClient {

    public static class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Checked first because the poll below can block this thread for ten seconds.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        // Throws NameNotFoundException when this package is not installed, ending the lookup
        // before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        // Capacity one: offer never blocks the callback thread, and any binder after the first is
        // dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // This throw comes before the try, so unbindService is not called on this path.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            throw new IllegalStateException("Advertising id service not found");
        try {
            // Returns null after ten seconds without a connection, which the next line turns into
            // an exception.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null)
                throw new IllegalStateException("Advertising id service did not answer");
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Synchronous call; the reply holds a possible remote exception, then the id
                // string.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // Rethrows any exception the service reported before the id is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // In finally, so the service is unbound whether the id was read or an exception was
            // thrown after a successful bind.
            context.unbindService(connection);
        }
    }
}
