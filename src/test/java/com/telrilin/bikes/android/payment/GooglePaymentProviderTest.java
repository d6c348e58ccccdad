/*
 * Runs GooglePaymentProvider on a Robolectric activity through setup, a purchase of GOLD_1 and a
 * late activity result, and checks that no activity is started and that the purchase listener is
 * never called. Gdx.app is swapped for a proxy whose int methods return 0 and whose other methods
 * return null, and it is cleared at the end.
 */
package com.telrilin.bikes.android.payment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.api.PaymentApi;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePaymentProviderTest {

    /** On the store stand-in nothing is owned and a purchase flow ends cancelled: nothing is granted. */
    @Test
    public void purchaseEndsUnpaid() {
        // the provider logs through libGDX, as on the game's thread
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePaymentProvider provider = new GooglePaymentProvider(activity);
        // Collects each product id the listener receives; the test passes only if the list stays
        // empty.
        final List<String> granted = new ArrayList<String>();
        provider.purchaseListener = new GooglePaymentProvider.PurchaseListener() {
            @Override
            public void onPurchase(String productId, String payload) {
                granted.add(productId);
            }
        };
        provider.onCreate();
        // Runs what onCreate posted to the main looper, so setup has finished before the purchase
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        provider.onPurchase(PaymentApi.PaymentItem.GOLD_1);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the purchase flow started no activity for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // a result arriving for the ended flow is not a purchase
        Intent data = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + PaymentApi.PaymentItem.GOLD_1.sku + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "sig");
        // The extras carry GOLD_1's sku as productId and a signature, sent with RESULT_OK, so the
        // data alone looks like a completed GOLD_1 purchase.
        provider.onResult(10001, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted.isEmpty());
        provider.onStop();
        // Clears the global so the proxy set above does not carry into other tests.
        Gdx.app = null;
    }
}
