/*
 * Checks and records in-app purchases against a Thrift service: each server call is posted as a
 * task and its answer comes back through a callback. The constructor starts an init pass on the
 * executor that checks permissions, reads the advertising ID and starts billing setup;
 * HistoryQueryCallback later fills purchaseHistory. Each server method first requires a network
 * and a client, which checkAndReconnect builds on demand, then posts a task whose doCall waits on
 * initLatch before calling the client. checkAndSync sends the loaded history, and syncInProgress
 * and purchasesSynced, both updated by syncCallback, keep it from being sent twice. destroy drops
 * the billing client and the service client, so the next connect builds a new one.
 */
package com.cm.purchase.check;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.purchase.check.support.GpcBillingClient;
import com.cm.purchase.check.support.OwnedPurchase;
import com.cm.purchase.check.exception.PurchaseCheckException;
import com.cm.purchase.check.thrift.PurchaseCheckService;
import com.cm.purchase.check.thrift.PurchaseCheckService.AsyncClient.checkIfOrderExist_call;
import com.cm.purchase.check.thrift.PurchaseCheckService.AsyncClient.checkPurchase_call;
import com.cm.purchase.check.thrift.PurchaseCheckService.AsyncClient.getOrderPayload_call;
import com.cm.purchase.check.thrift.PurchaseCheckService.AsyncClient.getServerTime_call;
import com.cm.purchase.check.thrift.PurchaseCheckService.AsyncClient.storeOrder_call;
import com.cm.purchase.check.thrift.PurchaseInfo;
import com.cm.purchase.check.thrift.SecureOrderInfo;
import com.cm.purchase.check.thrift.SignedPayload;
import com.cm.purchase.check.thrift.ThriftServerException;
import com.cm.purchase.check.thrift.UnsecureOrderInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.transport.TNonblockingSocket;
import org.apache.thrift.transport.TNonblockingTransport;

/**
 * Purchase checker whose server calls are posted to an executor.
 * Results are delivered through thrift callbacks.
 */
public final class PurchaseCheckerAsync extends PurchaseCheckerBase implements AsyncObservable {
	
	/**
	 * Construction time, used to log the init duration.
	 */
	private long startTime;
	
	/**
	 * Counted down once, at the end of initPurchaseChecker; awaitInit blocks on it so no task
	 * talks to the server before init has run.
	 */
	CountDownLatch initLatch;
	
	private Activity activity;
	
	/**
	 * Package-private because HistoryQueryCallback reads its owned purchases; it stays null when
	 * Play services are missing, and again after destroy.
	 */
	GpcBillingClient purchaseHelper;
	
	/**
	 * Guarded by listenerLock in addListener and notifyCallback; addListener skips a listener
	 * already present, so each one is held once.
	 */
	private List<Lifecycle> listeners = new ArrayList<Lifecycle>();
	
	/**
	 * Is set to true after init is done.
	 */
	AtomicBoolean initialized = new AtomicBoolean();
	
	/**
	 * Is set to true while a purchase sync call is in flight.
	 */
	AtomicBoolean syncInProgress = new AtomicBoolean();
	
	/**
	 * Set only by syncCallback when the server returns true; once it is set, needsPurchaseSync
	 * stays false for this instance.
	 */
	private AtomicBoolean purchasesSynced = new AtomicBoolean();
	
	private boolean playServicesAvailable;
	
	/**
	 * Kept so destroy can hand the same socket to DistanceStatsService.destroyAsyncClient.
	 */
	private TNonblockingTransport transport;
	
	private Object listenerLock = new Object();
	
	private ConnectivityManager connectivityManager;
	
	/**
	 * Stays null unless Play services were available and returned an ID; syncPendingPurchases does
	 * nothing while it is null.
	 */
	private AtomicReference<String> advertisingId;
	
	/**
	 * A null value means there is no client; isServiceConnected checks only this reference, not
	 * the socket itself.
	 */
	AtomicReference<PurchaseCheckService.AsyncClient> serviceClient;
	
	/**
	 * Written by HistoryQueryCallback and read by needsPurchaseSync and syncPendingPurchases; it
	 * stays null until a history load returns a non-null map.
	 */
	AtomicReference<Map<String, OwnedPurchase>> purchaseHistory;
	
	public PurchaseCheckerAsync(Activity activity) {
		// A null activity is rejected here because init, the permission checks and the network
		// lookups all use it.
		if(activity == null) {
			throw new IllegalArgumentException("Activity can not be null");
		}
		this.activity = activity;
		startTime = System.currentTimeMillis();
		initLatch = new CountDownLatch(1);
		advertisingId = new AtomicReference<String>();
		serviceClient = new AtomicReference<PurchaseCheckService.AsyncClient>();
		purchaseHistory = new AtomicReference< Map<String, OwnedPurchase> >();
		// Init runs on the executor so the constructor returns at once; code that needs init to be
		// done goes through awaitInit.
		executor = createExecutor();
		if(executor != null) {
			executor.execute(new Runnable(){
				@Override
				public void run(){
					initPurchaseChecker();
				}
			});
		}
	}
	
	private void initPurchaseChecker() {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.init()");
		PermissionChecker permissionChecker = createPermissionChecker();
		// A missing billing permission is only logged, but the two checks below throw, and they do
		// so before the latch is counted down, so on the pool thread the error reaches
		// UncaughtExceptionLogger and every awaitInit then waits its full 20 seconds.
		if(! permissionChecker.hasBillingPermission()) {
			PurchaseCheckLogger.verbose("Permission com.android.vending.BILLING not found");
		}
		if(! permissionChecker.hasInternetPermission()) {
			throw new IllegalStateException("Add permision android.permission.INTERNET to Android Manifest");
		}
		if(! permissionChecker.hasNetworkStatePermission()) {
			throw new IllegalStateException("Add permision android.permission.ACCESS_NETWORK_STATE to Android Mabifest");
		}
		try {
			playServicesAvailable = PlayServicesUtil.isAvailable(activity);
			if(playServicesAvailable) {
				String adId = PlayServicesUtil.fetchAdvertisingId(activity);
				if(adId != null) {
					advertisingId.set(adId);
				}
				
				// History is loaded by HistoryQueryCallback when billing setup finishes, not by
				// this method itself.
				queryPurchaseHistory(activity);
			} else {
				PurchaseCheckLogger.warn("Google Play services are not available!");
			}
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not init purchase check helper", e);
		}
		// Reached even when Play services are missing or their setup threw, so init counts as done
		// with no advertising ID and no history.
		initialized.set(true);
		initLatch.countDown();
		PurchaseCheckLogger.verbose("Init time is " + (System.currentTimeMillis() - startTime)  + " ms");
	}
	
	@Override
	public final void addListener(Lifecycle listener) {
		if(listener == null) {
			throw new IllegalArgumentException("Argument can not be null");
		}
		synchronized(listenerLock) {
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public final int getCount() {
		return listeners.size();
	}

	@Override
	public final synchronized void removeListener(Lifecycle listener) {
		listeners.remove(listener);
	}

	@Override
	public final synchronized void reset() {
		listeners.clear();
	}

	@Override
	public final void notifyCallback(CallbackId callbackId) {
		synchronized(listenerLock) {
			Lifecycle[] listItems = new Lifecycle[listeners.size()];
			listeners.toArray(listItems);
		}
		if(callbackId != null) {
			switch(callbackId) {
				case GetServerTime:
					break;
				case GetOrderPayload:
					break;
				case CheckPurchase:
					break;
				case CheckIfOrderExist:
					break;
				case StoreOrder:
					break;
				default:
					PurchaseCheckLogger.warn("Unknown callback id: " + callbackId);
					break;
			}
		}
	}
	
	private PermissionChecker createPermissionChecker() {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.checkAvailablePermissions()");
		return new PermissionChecker(activity);
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty map; otherwise it builds one
	 * PurchaseInfo per owned purchase, all stamped with the same advertising ID, so a map of two
	 * purchases gives a two-item list.
	 */
	private static List<PurchaseInfo> buildPurchaseInfos(Map<String, OwnedPurchase> purchases, String advertisingId) {
		PurchaseCheckLogger.verbose("PurchaseCheckerAsync.preparePurchases()");
		List<PurchaseInfo> purchaseRecords = null;
		if(purchases != null && purchases.size() > 0) {
			Collection<OwnedPurchase> ownedPurchases = purchases.values();
			purchaseRecords = new ArrayList<PurchaseInfo>();
			for(OwnedPurchase purchase : ownedPurchases) {
				PurchaseInfo record = new PurchaseInfo();
				record.orderId = purchase.getOrderId();
				record.packageName = purchase.getPackageName();
				record.productId = purchase.getProductId();
				record.advertisingId = advertisingId;
				record.purchaseToken = purchase.getPurchaseToken();
				record.developerPayload = purchase.getDeveloperPayload();
				PurchaseCheckLogger.verbose(record.toString());
				purchaseRecords.add(record);
			}
		}
		return purchaseRecords;
	}
	
	private void queryPurchaseHistory(Activity activity) {
		PurchaseCheckLogger.verbose("PurchaseCheckerAsync.query()");
		purchaseHelper = new GpcBillingClient(activity);
		purchaseHelper.startSetup(new HistoryQueryCallback(this, activity));
	}
	
	/**
	 * Synchronized so concurrent attempts build at most one client: a later caller sees the client
	 * already set and returns false. The result therefore means that this call created the client,
	 * not that a client exists; the 50000 given to TNonblockingSocket is its timeout in
	 * milliseconds.
	 */
	private synchronized boolean connectToService() {
		boolean connectionEstablished = false;
		try {
			if(serviceClient.get() == null) {
				transport = new TNonblockingSocket(serverHost, serverPort, 50000);
				PurchaseCheckService.AsyncClient client = DistanceStatsService.createAsyncClient(transport);
				serviceClient.set(client);
				connectionEstablished = true;
				Thread.sleep(15);
			}
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not create connection to server", e);
		}
		PurchaseCheckLogger.debug("Is server connected: " + isServiceConnected() + ", state changed: " + connectionEstablished);
		return connectionEstablished;
	}
	
	private boolean isServiceConnected() {
		return serviceClient.get() != null;
	}
	
	/**
	 * The ConnectivityManager is fetched once and cached; any failure while querying it is logged
	 * and reported as not connected.
	 */
	private boolean isNetworkConnected() {
		boolean connected = false;
		try {
			if(connectivityManager == null) {
				connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = (networkInfo != null) && networkInfo.isConnected();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not check if network is connected", e);
		}
		PurchaseCheckLogger.verbose("PurchaseCheckerAsync.isNetworkConnected() : " + connected);
		return connected;
	}
	
	/*
	 * Whether there are any unsynced purchases.
	 */
	private synchronized boolean needsPurchaseSync() {
		// True only when a history was loaded, it holds at least one purchase, and no sync has yet
		// been confirmed; a null or empty history means there is nothing to send.
		return (purchaseHistory.get() != null) && (!purchaseHistory.get().isEmpty()) && !purchasesSynced.get();
	}
	
	/**
	 * Reconnects to the service and syncs pending purchases if there are any.
	 * 
	 * @return true if the service is connected.
	 */
	public final boolean checkAndSync() {
		// With nothing pending, no connection is attempted, so the result only reflects a client
		// that already exists.
		if(needsPurchaseSync()) {
			// Without a network the reconnect is skipped, yet a client that already exists still
			// lets the sync below go ahead.
			if(isNetworkConnected()) {
				/*
				 * This call is blocking.
				 */
				checkAndReconnect();
			}
			PurchaseCheckLogger.debug("PurchaseCheckerAsync.connect() " + isServiceConnected());
			if(isServiceConnected()) {
				syncPendingPurchases();
			}
		}
		// Reports the connection, not the sync: the sync is only posted, and its outcome arrives
		// later through syncCallback.
		return isServiceConnected();
	}
	
	/**
	 * Makes up to three attempts while no client exists: count steps from 3 to 2, 1 and 0, and the
	 * test fails at -1. In async mode all three tasks may be posted before the first finishes, and
	 * the synchronized connectToService lets only one of them build the client.
	 */
	private boolean checkAndReconnect() {
		int count = 3;
		final CountDownLatch connected = new CountDownLatch(1);
		while(--count >= 0 && !isServiceConnected()) {
			if(PlayServicesUtil.shouldConnectAsync()) {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						if(connectToService()) {
							connected.countDown();
						}
					}
				});
			} else {
				if(connectToService()) {
					connected.countDown();
				}
			}
		}
		try {
			// Waits at most 350 ms. The latch is counted down only by an attempt that created the
			// client, so when a client already existed or every attempt failed, the wait runs to
			// its timeout; the answer is then read from serviceClient, not from the latch.
			connected.await(350, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			PurchaseCheckLogger.warn("Can not await for connection creation", e);
		}
		boolean isConnected = isServiceConnected();
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.checkAndReconnect() connected: " + isConnected);
		return isConnected;
	}
	
	/**
	 * Throws if there is no network or service connection.
	 * 
	 * @throws IllegalStateException
	 */
	private void ensureConnected() throws IllegalStateException {
		// Runs on the caller's thread, so each server method can block for the network check plus
		// up to 350 ms of reconnect before its task is posted.
		if(!isNetworkConnected()) {
			throw new IllegalStateException("No network connection available");
		}
		if(!checkAndReconnect()) {
			throw new IllegalStateException("No service connection available");
		}
	}
	
	private static void checkNotNull(Object object) throws PurchaseCheckException {
		if(object == null) {
			throw new PurchaseCheckException("Argument can not be null");
		}
	}
	
	/**
	 * Waits at most 20 seconds and then goes on even if init never finished; the id only labels
	 * the log line, and null is accepted.
	 */
	void awaitInit(CallbackId callbackId) {
		long before = System.currentTimeMillis();
		if(!initialized.get()) {
			try {
				initLatch.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				PurchaseCheckLogger.warn("Waiting on latch failed", e);
			}
		}
		long pause = System.currentTimeMillis() - before;
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.checkIfInitIsDone(" + callbackId + ") pause: " + pause);
	}
	
	private synchronized void syncPendingPurchases() {
		// A null advertising ID blocks the sync entirely, which is the case whenever Play services
		// were unavailable at init.
		if((advertisingId.get() != null) && needsPurchaseSync()) {
			// Built from the history as it is now; purchases loaded later are not added to a sync
			// that has already been posted.
			List<PurchaseInfo> purchases = buildPurchaseInfos(purchaseHistory.get(), advertisingId.get());
			if(purchases != null) {
				try {
					checkNotNull(purchases);
					// SyncPurchasesTask sends the list only if no other sync is in flight; a
					// failing ensureConnected skips it with a log line.
					AsyncCallTask task = new SyncPurchasesTask(this, executor, purchases);
					try {
						ensureConnected();
						task.executeAsync();
					} catch (Exception e) {
						PurchaseCheckLogger.warn("Can not sync purchases", e);
					}
				} catch (Exception e) {
					PurchaseCheckLogger.warn("Can not sync", e);
				}
			}
		}
	}
	
	/**
	 * Package-private so SyncPurchasesTask can pass it along; both paths clear syncInProgress
	 * first so that a later checkAndSync can retry.
	 */
	AsyncMethodCallback<PurchaseCheckService.AsyncClient.syncPurchases_call> syncCallback = new AsyncMethodCallback<PurchaseCheckService.AsyncClient.syncPurchases_call>() {
		@Override
		public final void onComplete(PurchaseCheckService.AsyncClient.syncPurchases_call call) {
			syncInProgress.set(false);
			boolean result;
			try {
				// A failure while reading the result goes through onError, which clears the flag
				// again and leaves purchasesSynced false.
				result = call.getResult();
			} catch (Exception e) {
				onError(e);
				return;
			}
			if(result) {
				// Only a true answer marks the purchases as synced; false leaves them pending for
				// the next checkAndSync.
				purchasesSynced.set(true);
			}
			PurchaseCheckLogger.debug("syncPurchasesCallback.onComplete " + result);
		}
		@Override
		public final void onError(Exception e) {
			syncInProgress.set(false);
			PurchaseCheckLogger.debug("syncPurchasesCallback.onError " + e);
		}
	};
	
	/**
	 * Only logs the outcome of a call that returns no value.
	 */
	private AsyncMethodCallback<Void> pingCallback = new AsyncMethodCallback<Void>() {
		@Override
		public final void onComplete(Void result) {
			PurchaseCheckLogger.debug("ping.onComplete " + result);
		}
		@Override
		public final void onError(Exception e) {
			PurchaseCheckLogger.debug("ping.onError " + e);
		}
	};
	
	/**
	 * Asynchronously sync pending purchases with server.
	 * 
	 * @param purchases
	 * @throws PurchaseCheckException
	 */
	private void syncPurchases(List<PurchaseInfo> purchases) throws PurchaseCheckException {
		// Follows the same path as syncPendingPurchases but without the advertising-ID and pending
		// checks; a null list throws PurchaseCheckException before any connection work.
		checkNotNull(purchases);
		AsyncCallTask task = new SyncPurchasesTask(this, executor, purchases);
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not sync purchases", e);
		}
	}
	
	private boolean checkIfOrderExist(final SignedPayload payload) throws PurchaseCheckException {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.checkIfOrderExist()");
		checkNotNull(payload);
		// doCall waits for init, then sends the payload's JSON and signature plus the current
		// advertising ID; with no client it sends nothing, so no callback fires.
		AsyncCallTask task = new AsyncCallTask(executor) {
			@Override
			final void doCall() throws Exception {
				awaitInit(CallbackId.CheckIfOrderExist);
				if(serviceClient.get() != null) {
					final UnsecureOrderInfo record = new UnsecureOrderInfo();
					record.originalJson = payload.getJson();
					record.signature = payload.getSignature();
					record.advertisingId = advertisingId.get();
					serviceClient.get().checkIfOrderExist(record, checkOrderCallback);
				}
			}
		};
		// True means only that the task was posted; the server's answer goes to
		// checkOrderCallback, and false means the network or the service was unavailable.
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not check if order exist", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Unwraps the server's boolean; getResult may throw TException or ThriftServerException, as
	 * its signature declares.
	 */
	private ThriftCallback<checkIfOrderExist_call, Boolean> checkOrderCallback = new ThriftCallback<checkIfOrderExist_call, Boolean>(this, CallbackId.CheckIfOrderExist) {
		@Override
		final Boolean call(checkIfOrderExist_call arg) throws TException, ThriftServerException {
			return arg.getResult();
		}
	};
	
	private ThriftCallback<storeOrder_call, Boolean> storeOrderCallback = new ThriftCallback<storeOrder_call, Boolean>(this, CallbackId.StoreOrder) {
		@Override
		final Boolean call(storeOrder_call arg) throws TException, ThriftServerException {
			return arg.getResult();
		}
	};
	
	/**
	 * Asynchronously stores the order on the server.
	 * 
	 * @param payload Purchase info.
	 */
	public final boolean storeOrder(final SignedPayload payload) throws PurchaseCheckException {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.storeOrder()");
		// A null payload throws PurchaseCheckException at once; every other failure is logged and
		// turned into a false return.
		checkNotNull(payload);
		AsyncCallTask task = new AsyncCallTask(executor) {
			@Override
			final void doCall() throws Exception {
				awaitInit(CallbackId.StoreOrder);
				// The advertising ID is read when the task runs, after awaitInit, so an ID set
				// late in init is still picked up.
				if(serviceClient.get() != null) {
					final UnsecureOrderInfo record = new UnsecureOrderInfo();
					record.originalJson = payload.getJson();
					record.signature = payload.getSignature();
					record.advertisingId = advertisingId.get();
					serviceClient.get().storeOrder(record, storeOrderCallback);
				}
			}
		};
		// As in checkIfOrderExist, true only means the request was posted; storeOrderCallback
		// receives the server's answer.
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not store order", e);
			return false;
		}
		return true;
	}
	
	private ThriftCallback<getOrderPayload_call, String> payloadCallback = new ThriftCallback<getOrderPayload_call, String>(this, CallbackId.GetOrderPayload) {
		@Override
		final String call(getOrderPayload_call arg) throws TException, ThriftServerException {
			return arg.getResult();
		}
	};
	
	/**
	 * Asynchronously requests the order payload.
	 * 
	 * @param orderInfo Secure info to be matched on server.
	 */
	private boolean getOrderPayload(final SecureOrderInfo orderInfo) throws PurchaseCheckException {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.getOrderPayload()");
		checkNotNull(orderInfo);
		AsyncCallTask task = new AsyncCallTask(executor) {
			@Override
			final void doCall() throws Exception {
				awaitInit(CallbackId.GetOrderPayload);
				if(serviceClient.get() != null) {
					// The SecureOrderInfo goes to the server unchanged, unlike the order calls,
					// which build an UnsecureOrderInfo from a SignedPayload.
					serviceClient.get().getOrderPayload(orderInfo, payloadCallback);
				}
			}
		};
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Failure", e);
			return false;
		}
		return true;
	}
	
	private ThriftCallback<checkPurchase_call, Boolean> purchaseCallback = new ThriftCallback<checkPurchase_call, Boolean>(this, CallbackId.CheckPurchase) {
		@Override
		final Boolean call(checkPurchase_call arg) throws TException, ThriftServerException {
			return arg.getResult();
		}
	};
	
	private boolean checkPurchase(final PurchaseInfo purchaseInfo) throws PurchaseCheckException {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.checkPurchase()");
		checkNotNull(purchaseInfo);
		
		AsyncCallTask task = new AsyncCallTask(executor) {
			@Override
			final void doCall() throws Exception {
				awaitInit(CallbackId.CheckPurchase);
				if(serviceClient.get() != null) {
					// The PurchaseInfo goes out as given; its outcome arrives on purchaseCallback.
					serviceClient.get().checkPurchase(purchaseInfo, purchaseCallback);
				}
			}
		};
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not check purchase", e);
			return false;
		}
		return true;
	}
	
	/**
	 * The server time arrives as an Integer read from the getServerTime_call result.
	 */
	private ThriftCallback<getServerTime_call, Integer> serverTimeCallback = new ThriftCallback<getServerTime_call, Integer>(this, CallbackId.GetServerTime){
		@Override
		final Integer call(getServerTime_call arg) throws TException, ThriftServerException {
			return arg.getResult();
		}
	};
	
	/**
	 * Asynchronously requests the server time.
	 */
	private boolean getServerTime() {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.getServerTime()");
		AsyncCallTask task = new AsyncCallTask(executor) {
			@Override
			final void doCall() throws Exception {
				awaitInit(CallbackId.GetServerTime);
				if(serviceClient.get() != null) {
					serviceClient.get().getServerTime(serverTimeCallback);
				}
			}
		};
		try {
			ensureConnected();
			task.executeAsync();
		} catch (Exception e) {
			PurchaseCheckLogger.warn("Can not get server time", e);
			return false;
		}
		return true;
	}
	
	private synchronized void onPause() {
	}
	
	private synchronized void onResume() {
	}

	/**
	 * Cleaning up and release resources.
	 */
	public final synchronized void destroy() {
		PurchaseCheckLogger.debug("PurchaseCheckerAsync.destroy()");
		try {
			if(purchaseHelper != null) {
				// Releases the billing client; afterwards purchaseHelper is null whether or not
				// one existed.
				purchaseHelper.dispose();
			}
			purchaseHelper = null;
			
			// The transport is closed only if a client was built; clearing serviceClient
			// afterwards makes the next checkAndReconnect build a fresh one.
			if(serviceClient.get() != null) {
				DistanceStatsService.destroyAsyncClient(transport);
				Thread.sleep(15);
			}
			
			serviceClient.set(null);
		} catch (Exception e) {
			// Any failure during teardown is logged here, and if it came before the reset,
			// serviceClient keeps its old client.
			PurchaseCheckLogger.warn("destroy", e);
		}
	}
}
