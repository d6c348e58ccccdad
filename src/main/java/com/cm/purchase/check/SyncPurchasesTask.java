/*
 * Posts one batch of purchase records to the service's syncPurchases after waiting for the owner's
 * init, and reports through the owner's syncCallback.
 */
package com.cm.purchase.check;

import java.util.List;
import java.util.concurrent.ExecutorService;

final class SyncPurchasesTask extends AsyncCallTask {
	
	final PurchaseCheckerAsync owner;
	
	final List purchases;

	SyncPurchasesTask(PurchaseCheckerAsync owner, ExecutorService executor, List purchases) {
		super(executor);
		this.owner = owner;
		this.purchases = purchases;
	}

	@Override
	final void doCall() throws Exception {
		owner.awaitInit(null);
		// The flag keeps a second sync from being sent while one is in flight; with no client,
		// nothing is sent and the flag is left untouched.
		if(owner.serviceClient.get() != null && !owner.syncInProgress.get()) {
			owner.syncInProgress.set(true);
			owner.serviceClient.get().syncPurchases(purchases, owner.syncCallback);
		}
	}
}
