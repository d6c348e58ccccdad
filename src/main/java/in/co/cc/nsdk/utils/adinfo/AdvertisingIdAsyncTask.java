package in.co.cc.nsdk.utils.adinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.managers.ApiManager;
import in.co.cc.nsdk.managers.DeviceManager;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.network.observers.UpdateUserProfileObserver;
import in.co.cc.nsdk.utils.NLog;

/**
 * Implementation of use AdvertisingIdClient to get Advertising ID using AsyncTask
 */
public class AdvertisingIdAsyncTask extends AsyncTask<Void, Void, String> {

	// This is a reference to the Context passed by the constructor
	private Context context;

	// This is the Observer passed by the constructor
	private final BaseObserver externalObserver;

	public AdvertisingIdAsyncTask(Context aContext, BaseObserver aExternalObserver) {

		// Save the application context
		this.context = aContext.getApplicationContext();

		// Save the supplied observer
		externalObserver = aExternalObserver;
	}

	/**
	 * This method executes according to observed routine at background
	 * @param params not used
	 * @return AdvertisingId type string
	 */
	@Override
	protected String doInBackground(Void... params) {

		String advertisingId = null;

		// Any failure of the lookup is swallowed here; the task then delivers null instead of
		// failing.
		try {

			advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return advertisingId;
	}

	/**
	 * This method is called after the data in the background has been fetched
	 * @param aAdvertisingId Advertising ID fetched from doInBackground()
	 */
	@Override
	protected void onPostExecute(String aAdvertisingId) {

		super.onPostExecute(aAdvertisingId);

		// A null or empty id is not stored, but the observer dispatch below still runs.
		if (!TextUtils.isEmpty(aAdvertisingId)) {

			onAdvertisingIdFetched(aAdvertisingId);
		}

		// Only these two observer types trigger a follow-up call; any other type, or null, gets no
		// callback.
		if (externalObserver instanceof InitApiObserver) {

			NLog.d("################### Calling apiCreate from AdvertisingIdAsyncTask with AdvertisingId : " + aAdvertisingId);

			ApiManager.getsInstance(context).apiCreate((InitApiObserver) externalObserver, false, NazaraConstants.Priority.NORMAL, false);

		} else if (externalObserver instanceof UpdateUserProfileObserver) {

			NLog.d("@@@@@@@@@@@@@@@@@@@ Calling updateUserProfile from AdvertisingIdAsyncTask with AdvertisingId : " + aAdvertisingId);
			ApiManager.getsInstance(context).updateUserProfile((UpdateUserProfileObserver) externalObserver, false,
					NazaraConstants.Priority.NORMAL, false);
		}
	}

	/**
	 * This method saves the Advertising ID retrieved from the AdvertisingIdClient
	 *
	 * @param aAdvertisingId Advertising ID fetched from doInBackground()
	 */
	public void onAdvertisingIdFetched(String aAdvertisingId) {

		DeviceManager.getsInstance(context).setAdvertisingId(aAdvertisingId);
	}
}
