/*
 * Runs the agent's upload and registration work as a single shared instance. onAction turns an
 * action string into a new transaction, stores it in a field and posts a message; ServiceHandler
 * then calls process() on that stored transaction on the "TransactionService" thread. Registration
 * is gated by canRegister, which enableCanRegister sets, or which a background thread sets on its
 * own after a 10 s wait. A log upload keeps rescheduling itself every 15 minutes, lifecycle
 * transactions run at once on the caller's thread, and onServiceDestroy clears the fields and
 * stops the looper.
 */
package android.adgyde.com.agdygetest;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class AgentService {

	static final String ACTION_REGISTER_USER = "com.pepper.android.ACTION_REGISTER_USER";
	static final String ACTION_UPLOAD_LOG = "com.pepper.android.ACTION_UPLOAD_LOG";
	static final String ACTION_UPLOAD_LOG_IMMEDIATE = "com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE";

	static final String ACTION_REGISTER_LIFECYCLE = "com.pepper.android.ACTION_REGISTER_LIFECYCLE";

	/**
	 * 15 × 60 × 1000 = 900,000 ms between periodic log uploads.
	 */
	private static final long UPLOAD_LOG_TIME_INTERVAL = 15 * 60 * 1000L;

	private static AgentService sInstance = null;

	private static final int EVENT_HANDLE_REGISTER_USER = 1;
	private static final int EVENT_HANDLE_UPLOAD_LOG = 2;
	private static final int EVENT_HANDLE_UPLOAD_LOG_IMMEDIATE = 3;
	private static final int EVENT_QUIT = 100;

	private Context mContext;
	private Transaction mRegisterTransaction;
	private Transaction mUploadLogTransaction;
	private Transaction mUoloadLogImmediateTransaction;
	private Transaction mLifeCycleTransaction;

	private boolean canRegister = false; // indicate register install or not
	/**
	 * Set when an immediate upload is asked for before registration is allowed; the register
	 * branch of onAction then repeats that upload 10 s later.
	 */
	private boolean hasPendingFlush = false;

	private AgentService(Context context) {
		mContext = context;

		// Transactions posted by onAction run on this one looper thread, one message at a time and
		// in the order sent.
		HandlerThread mServiceThread = new HandlerThread("TransactionService");
		mServiceThread.start();
		mServiceLooper = mServiceThread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);

		// Fallback: if nothing has enabled registration within 10 s, this thread enables it and
		// registers anyway; an interrupt or any other exception ends the thread silently.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtils.d("waiting for INSTALL_REFERRER");
					Thread.sleep(10 * 1000);
					if (!AgentService.this.canRegister) {
						LogUtils.d("INSTALL_REFERRER not found");
						AgentService.this.enableCanRegister();
						onAction(ACTION_REGISTER_USER);
					}
				} catch (Exception ex) {

				}
			}
		}).start();
	}

	/**
	 * Only the first call builds the instance, so context arguments passed to later init or
	 * getInstance calls are ignored.
	 */
	static void init(Context context) {
		if (sInstance == null) {
			sInstance = new AgentService(context);
		}
	}

	public void enableCanRegister() {
		canRegister = true;
	}

	public boolean isCanRegister() {
		return canRegister;
	}

	static AgentService getInstance(Context context) {
		init(context);
		return sInstance;
	}

	/**
	 * The transaction is built on the caller's thread and read from its field when the message is
	 * handled, so a second call of the same kind before then replaces it and only the newest one
	 * runs.
	 */
	void onAction(String action) {
		try {
			LogUtils.d(action);

			// A register action while canRegister is false matches no branch and does nothing, so
			// registration only happens after the flag is set.
			if (ACTION_REGISTER_USER.equals(action) && canRegister) {

				LogUtils.d("try register user");

				mRegisterTransaction = new RegisterTransaction(mContext);
				mServiceHandler.sendEmptyMessage(EVENT_HANDLE_REGISTER_USER);

				// handle pending flush
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The flag is checked at once, not after the sleep; only a flush
							// requested before this point is repeated 10 s later.
							if (AgentService.this.hasPendingFlush) {
								Thread.sleep(10 * 1000);
								onAction(ACTION_UPLOAD_LOG_IMMEDIATE);
							}
						} catch (Exception ignore) {

						}
					}
				}).start();

			} else if (ACTION_UPLOAD_LOG.equals(action)) {
				mUploadLogTransaction = new UploadLogTransaction(mContext);
				mServiceHandler.sendEmptyMessage(EVENT_HANDLE_UPLOAD_LOG);
			} else if (ACTION_UPLOAD_LOG_IMMEDIATE.equals(action)) {
				// The upload is still queued even while registration is not allowed; the flag only
				// arranges a repeat once it is.
				if (!this.canRegister) {
					this.hasPendingFlush = true;
				}

				mUoloadLogImmediateTransaction = new UploadLogTransaction(mContext);
				mServiceHandler.sendEmptyMessage(EVENT_HANDLE_UPLOAD_LOG_IMMEDIATE);
			} else if (ACTION_REGISTER_LIFECYCLE.equals(action)) {
				mLifeCycleTransaction = new LifeCycleTransaction(mContext);
				// Runs on the caller's thread, not the handler; getLifeCycleTransaction returns
				// this most recent instance.
				mLifeCycleTransaction.process();
			}
		} catch (final Exception e) {
			LogUtils.e("failed to do action", e);
		}
	}

	void onServiceDestroy() {
		mRegisterTransaction = null;
		mLifeCycleTransaction = null;
		mUploadLogTransaction = null;
		mUoloadLogImmediateTransaction = null;

		mServiceHandler.removeMessages(EVENT_HANDLE_REGISTER_USER);
		mServiceHandler.removeMessages(EVENT_HANDLE_UPLOAD_LOG);
		mServiceHandler.removeMessages(EVENT_HANDLE_UPLOAD_LOG_IMMEDIATE);
		// Pending work messages are removed first, so quitting does not wait for them; after the
		// quit message the looper stops.
		mServiceHandler.sendEmptyMessage(EVENT_QUIT);
	}

	public LifeCycleTransaction getLifeCycleTransaction() {
		// Returns null until an ACTION_REGISTER_LIFECYCLE action has been handled.
		return (LifeCycleTransaction) mLifeCycleTransaction;
	}

	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_HANDLE_REGISTER_USER:
				// The null checks make a message that arrives after onServiceDestroy cleared the
				// fields do nothing.
				if (mRegisterTransaction != null) {
					mRegisterTransaction.process();
				}
				break;
			case EVENT_HANDLE_UPLOAD_LOG:
				if (mUploadLogTransaction != null) {
					mUploadLogTransaction.process();
				}
				// Rescheduled whether or not a transaction was set, so one ACTION_UPLOAD_LOG
				// starts a repeating 15-minute cycle.
				sendHandleNextUploadLogTransactionMessage();
				break;
			case EVENT_HANDLE_UPLOAD_LOG_IMMEDIATE:

				if (mUoloadLogImmediateTransaction != null) {
					mUoloadLogImmediateTransaction.process();
				}
				break;

			case EVENT_QUIT:
				getLooper().quit();
				break;
			}
		}

		final void sendHandleNextUploadLogTransactionMessage() {
			// Drops every pending upload message first, so only this one delayed message remains.
			this.removeMessages(EVENT_HANDLE_UPLOAD_LOG);
			sendEmptyMessageDelayed(EVENT_HANDLE_UPLOAD_LOG, UPLOAD_LOG_TIME_INTERVAL);
		}
	}
}
