/*
 * Runs after the billing client finishes setup and, on success, loads the owned-purchase history
 * into the owner's purchaseHistory, where the owner's sync logic later reads it. A failed setup is
 * only logged and leaves the history untouched.
 */
package com.cm.purchase.check;

import android.app.Activity;

import com.cm.purchase.check.support.GpcBillingClient;
import com.cm.purchase.check.support.OwnedPurchase;
import com.cm.purchase.check.support.PurchaseResult;

import java.util.Map;

/**
 * Loads the purchase history once billing setup has finished.
 */
final class HistoryQueryCallback implements GpcBillingClient.SetupFinishedListener {
	
	final PurchaseCheckerAsync owner;
	
	final Activity activity;
	
	HistoryQueryCallback(PurchaseCheckerAsync owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onSetupFinished(PurchaseResult result) {
		try {
			PurchaseCheckLogger.verbose("GPC history support is fully set up");
			if(!result.isSuccess()) {
				PurchaseCheckLogger.verbose("Problem setting up history support : " + result);
			} else {
				try {
					// Both the activity and the owner's billing client feed the lookup; a null
					// result leaves any earlier history in place, so needsPurchaseSync sees no
					// change.
					Map<String, OwnedPurchase> history = PlayServicesUtil.loadPurchaseHistory(activity, owner.purchaseHelper.getOwnedPurchases());
					if(history != null) {
						owner.purchaseHistory.set(history);
					}
				} catch (Exception e) {
					PurchaseCheckLogger.error("Failed to load purchase history", e);
				}
			}
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not query", e);
		}
	}
}
