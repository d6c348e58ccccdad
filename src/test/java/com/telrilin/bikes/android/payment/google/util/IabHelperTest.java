/*
 * Exercises IabHelper on a Robolectric activity. Before startSetup, a purchase answers code 3.
 * After setup, it ends as a failed result with response 1, no purchases are listed, and a
 * cancelled result reads as no purchase. A RESULT_OK intent with purchase data and a signature is
 * parsed into a Purchase, unless a RESPONSE_CODE of 6 is added.
 */
package com.telrilin.bikes.android.payment.google.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    @Test
    public void purchaseFlowOnTheStoreEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IabHelper helper = new IabHelper(activity);
        assertEquals(3, helper.launchPurchaseFlow(activity, "sku", 1, "payload").getResponseCode());

        // A one-element array lets the lambda set a flag, since a captured local cannot be
        // assigned.
        boolean[] ready = new boolean[1];
        helper.startSetup(() -> ready[0] = true);
        // Idles the main looper so what startSetup posted runs before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready[0]);

        IabResult result = helper.launchPurchaseFlow(activity, "sku", 1, "payload");
        assertFalse(result.isSuccess());
        // Drops the "IabResult: " prefix that toString adds and compares the message alone.
        assertEquals("Unable to buy item (response: 1:User Canceled)", result.toString().substring("IabResult: ".length()));
        assertTrue(helper.queryPurchases().isEmpty());
        assertNull(helper.handleActivityResult(Activity.RESULT_CANCELED, new Intent()));
        helper.dispose();
    }

    @Test
    public void completedPurchaseIsReadFromTheResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent data = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"gold\",\"developerPayload\":\"p\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "sig");
        // A fresh helper that never ran startSetup still parses the result.
        Purchase purchase = new IabHelper(activity).handleActivityResult(Activity.RESULT_OK, data);
        assertEquals("gold", purchase.sku);
        assertEquals("p", purchase.developerPayload);
        assertEquals("sig", purchase.signature);
        // putExtra changes data itself, so this call sends the same purchase with RESPONSE_CODE 6
        // added, and that alone turns the answer into null.
        assertNull(new IabHelper(activity).handleActivityResult(Activity.RESULT_OK, data.putExtra("RESPONSE_CODE", 6)));
    }
}
