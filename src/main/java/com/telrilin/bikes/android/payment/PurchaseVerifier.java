/*
 * Wraps an asynchronous purchase checker bound to the app activity. Building it creates the
 * checker and starts a check-and-sync, and a lifecycle listener destroys the checker on onStop2
 * and runs check-and-sync again on onStart2. verifyPurchase hands signed purchase data to the
 * checker through storeOrder. Exceptions from the checker are printed and not rethrown.
 */
package com.telrilin.bikes.android.payment;

import cm.common.gdx.android.GdxAppActivity;

import com.cm.purchase.check.PurchaseCheckerAsync;
import com.cm.purchase.check.exception.PurchaseCheckException;
import com.cm.purchase.check.thrift.SignedPayload;

public class PurchaseVerifier {

    private PurchaseCheckerAsync checker;

    public PurchaseVerifier(GdxAppActivity androidLauncher) {
        try {
            checker = new PurchaseCheckerAsync(androidLauncher);
            startChecker();
        } catch (Exception e) {
            e.printStackTrace();
        }

        androidLauncher.getListeners().add(new GdxAppActivity.LifecycleListener.NoOpListener() {
            @Override
            public void onStop2() {
                try {
                    if (checker != null) {
                        checker.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart2() {
                startChecker();
            }
        });
    }

    private void startChecker() {
        try {
            checker.checkAndSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopChecker() {
        try {
            if (checker != null) {
                checker.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void verifyPurchase(String purchaseData, String signature) {
        // The checker is null when its construction failed; a missing data or signature string
        // also drops the purchase silently.
        if (checker == null || purchaseData == null || signature == null) {
            return;
        }
        try {
            SignedPayload payload = new SignedPayload(purchaseData, signature);
            checker.storeOrder(payload);
        } catch (PurchaseCheckException e) {
            e.printStackTrace();
        }
    }
}
