/*
 * Runs the ad cycle as an unbound, sticky Android service driven by intent actions. onCreate
 * schedules a repeating alarm that restarts the service with the "FireUrl" action, stores the
 * buffer sizes and starts a location lookup. onStartCommand performs a one-time initialisation,
 * then dispatches on the action. "CycleRequestor" resets the daily counter and, unless the device
 * cap is reached or a fetch is already running, starts cycleRequester to fetch an ad in the
 * background. "showAd" displays a loaded ad while under the cap, and "FireUrl" sends pending
 * tracker URLs through EventTrigger tasks. Coordination happens through static DefaultManager
 * flags, above all isCycleRequestorRunning, which is set before a fetch starts and cleared when it
 * ends.
 */
package com.garlalin.watchandengagesdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garlalin.fetch.AdLoader;
import com.garlalin.watchandengagesdk.activity.WatchAndEngageActivity;
import com.garlalin.watchandengagesdk.utils.MyLocation;
import com.garlalin.watchandengagesdk.utils.NetworkUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WEService extends Service {
	/**
	 * Static, so it survives across start commands within one process and limits the setup block
	 * in onStartCommand to the first call.
	 */
	static boolean run = false;
	/**
	 * Passed as the varargs of executeOnExecutor; cycleRequester ignores its params.
	 */
	private static Void[] noVoids = null;
	/**
	 * Replaced on every onStartCommand with the instance AdLoader.getInstance returns;
	 * cycleRequester reads this field when it runs.
	 */
	private AdLoader adLoader = null;
	AlarmManager alarmManager;

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent triggerService = new Intent(getApplicationContext(), WEService.class);
		triggerService.setAction("FireUrl");
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
		// re-created service replaces the earlier alarm instead of adding another.
		PendingIntent pending =PendingIntent.getService(getApplicationContext(), 0,triggerService,PendingIntent.FLAG_UPDATE_CURRENT);

		// First fires 2 s after creation, then every 60 s. RTC does not wake a sleeping device, so
		// ticks can be delayed until the device is awake.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + (2000), 60000, pending);

		SharedPreferences pref = getApplicationContext().getSharedPreferences("com.garlalin.preference.request",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt("WifiBuffer", DefaultManager.WifiBuffer);
		ed.putInt("DataBuffer", DefaultManager.DataBuffer);
		// commit writes synchronously, so the buffer sizes are on disk before the location lookup
		// starts.
		ed.commit();

		try {
			// Either the coarse or the fine permission is enough to ask for a location.
			if (isPermissionGranted(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") || isPermissionGranted(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION")) {
				MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
					@Override
					public void gotLocation(Location location) {
						// Got the location!
						if (location != null) {
							// The callback can arrive after onCreate has returned; only a non-null
							// location is stored.
							Log.d("ZWE_SDK", "LAT " + location.getLatitude() + ", LON " + location.getLongitude());
							Log.d("ZWE_SDK", "Location time " + location.getTime());
							DefaultManager.setCurrentLocation(getApplicationContext(), location);
						}
					}
				};
				MyLocation myLocation = new MyLocation();
				myLocation.getLocation(WEService.this, locationResult);
			} else {
				Log.d("ZWE_SDK", "No permission to access location apis");
			}
		} catch (Exception e) {
			// A failure here is logged and does not stop the service from being created.
			Log.i("ZWE_SDK", "Location Fetching --> Failed: " + e.getMessage());
		}

	}

	public static boolean isPermissionGranted(Context mContext, String permission) {
		return mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			// The first call publishes the application context and loads preferences. If that
			// throws, preferences are loaded again in the catch, even though run is already true.
			if (!run) {
				run = true;

				DefaultManager.applicationContext = getApplicationContext();
				PreferenceLoader.initPreferences(getApplicationContext());

				Log.d("ZWE_SDK", "Run WE executed - TRUE");
			}
		} catch (Exception e) {
			Log.i("ZWE_SDK", "WEService Class: Problem with Context. Fixing it!" + e.getMessage());
			PreferenceLoader.initPreferences(getApplicationContext());
		}

		adLoader = AdLoader.getInstance(DefaultManager.tagURL, getApplicationContext(), false, null);

		if (intent != null) {
			if (intent.getAction() != null) {

				Log.i("ZWE_SDK", "intent.getAction() = " + intent.getAction());
				// Action names are compared case-insensitively. The three checks are independent
				// ifs, and this branch may return early.
				if (intent.getAction().equalsIgnoreCase("CycleRequestor")) {
					DefaultManager.isAdLoading = true;
					DefaultManager.isAdLoaded = false;
					calc_epoch();

					SharedPreferences pref = getApplicationContext().getSharedPreferences("ZWE",Context.MODE_PRIVATE);
					SharedPreferences publisherPref = getApplicationContext().getSharedPreferences("com.garlalin.preference.publisher", Context.MODE_PRIVATE);
					boolean complete = pref.getBoolean("complete", false);

					Log.d("ZWE_SDK", "WEService - Before Stats, completed = " + complete);
					Log.d("ZWE_SDK", "WEService - Current Time " + System.currentTimeMillis() / 1000 / 60+ " mins");

					SharedPreferences.Editor ed = pref.edit();

					final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
					final Date todaysDate = new Date();
					final String todaysDateStr = simpleDateFormat.format(todaysDate);
					// The stored "date" is compared with today's yyyy-MM-dd in the device's
					// default zone. On a new day the watch counter is zeroed both in preferences
					// and in memory.
					String dateInfo=pref.getString("date", DefaultManager.dateToday);
					if (!dateInfo.equalsIgnoreCase(todaysDateStr)) {
						ed.putInt("adWatchCounter", 0);
						ed.apply();
						DefaultManager.adWatchCounter = 0;
					}
					int totalPlayed =  pref.getInt("adWatchCounter", DefaultManager.adWatchCounter);
					// A deviceCap of -1 means no cap; otherwise, with a cap of 3, totalPlayed 3
					// counts as capped and 2 does not.
					int deviceCap =  publisherPref.getInt("deviceCap", DefaultManager.deviceCap);

					// "complete" is set by cycleRequester when a cycle ends. This branch therefore
					// runs only after a finished cycle and while no other fetch is running.
					if (complete == true && DefaultManager.isCycleRequestorRunning == false) {

						Log.d("ZWE_SDK","Total Played = "+totalPlayed+" : DefaultManager.deviceCap = "+DefaultManager.deviceCap);
						boolean deviceCappingValue = false;
						if (deviceCap != -1) {
							deviceCappingValue = totalPlayed >= deviceCap ? true : false;
						}
						else {
							deviceCappingValue = false;
						}
						if (deviceCappingValue) 
						{
							// When capped, the state is reset and isAdLoaded is set true with
							// isAdLoading false, so nothing keeps waiting for a load.
							ed.putBoolean("complete", true);
							ed.apply();
							DefaultManager.resetVAST(getApplicationContext());
							DefaultManager.pauseMonitor = true;
							DefaultManager.isAdLoading = false;
							DefaultManager.isAdLoaded = true;
						} else {

							Log.d("ZWE_SDK", "Receiver_Class_WEService - c2: totalPlayed < VastEntries ");
							Log.d("ZWE_SDK","NetworkUtil.isConnected(getApplicationContext()) = "+ NetworkUtil.isConnected(getApplicationContext()));
							if (NetworkUtil.isConnected(getApplicationContext())) {
								if (NetworkUtil.isConnectedWifi(getApplicationContext())) {
									// ConnectionType selects the buffer size UtilsDownloader uses:
									// 1 for Wi-Fi, 2 for any other connection.
									DefaultManager.ConnectionType = 1;
								}

								else {
									NetworkUtil.isConnectedMobile(getApplicationContext());
									DefaultManager.ConnectionType = 2;
								}

								// The flag is set before the task starts, so a second intent
								// arriving before doInBackground runs does not launch a second
								// fetch.
								DefaultManager.isCycleRequestorRunning = true;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									// The thread-pool executor lets this task run alongside other
									// AsyncTasks instead of queuing behind them on the default
									// serial executor.
									new cycleRequester(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noVoids);
								} else {
									new cycleRequester(getApplicationContext()).execute();
								}
							}

							Log.d("ZWE_SDK", " returning -- 1");
							return START_STICKY;
						}
					} else {

						// On this path expired ads are cleared first. No cap check is made here;
						// cycleRequester checks the cap against VASTEntryCounter itself.
						if (DefaultManager.isCycleRequestorRunning == false) {
							Log.d("ZWE_SDK","(!DefaultManager.monitorRunning)");

							adLoader.clearExpiredAds(DefaultManager.adMediaExpiryDuration);

							Log.d("ZWE_SDK","NetworkUtil.isConnected(getApplicationContext()) = "+ NetworkUtil.isConnected(getApplicationContext()));
							if (NetworkUtil.isConnected(getApplicationContext())) {

								if (NetworkUtil.isConnectedWifi(getApplicationContext())) {
									DefaultManager.ConnectionType = 1;
								}

								else {
									NetworkUtil.isConnectedMobile(getApplicationContext());
									DefaultManager.ConnectionType = 2;
								}

								DefaultManager.isCycleRequestorRunning = true;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new cycleRequester(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noVoids);
								} else {
									new cycleRequester(getApplicationContext()).execute();
								}
							}
						} else {
							// if cycleRequestor already running!
							Log.d("ZWE_SDK", "WEService - Cycle Requester already running");
						}
					}
				}

				if (intent.getAction().equalsIgnoreCase("showAd")) {
					
					alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					// The cap is checked and the counter changed only when the loader reports an
					// available ad.
					if(adLoader.isAdAvailable()){
						DefaultManager.isAdLoaded=true;
						Log.d("ZWE_SDK", "WEService - showAd");
						SharedPreferences pref = getApplicationContext().getSharedPreferences("ZWE",Context.MODE_PRIVATE);
						SharedPreferences publisherPref = getApplicationContext().getSharedPreferences("com.garlalin.preference.publisher", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = pref.edit();

						// The cap check uses the count before this request, and the counter goes
						// up only when the ad is shown.
						Log.d("ZWE_SDK", "WEService - showAd - adWatchCounter = "+ DefaultManager.adWatchCounter);
						int totalPlayed =pref.getInt("adWatchCounter",DefaultManager.adWatchCounter);
						int deviceCap =publisherPref.getInt("deviceCap", DefaultManager.deviceCap);
						Log.d("ZWE_SDK","Total Played = " + totalPlayed+ " : DefaultManager.deviceCap = "+ DefaultManager.deviceCap);

						boolean deviceCappingValue = false;
						if (deviceCap != -1) {
							deviceCappingValue = totalPlayed >= deviceCap? true: false;
						} else {
							deviceCappingValue = false;
						}
						if (!deviceCappingValue) 
						{
							// Pre-increment: with an in-memory count of 2 and a cap of 3, 3 is
							// stored, and the next request is refused. The stored value comes from
							// the in-memory counter, not from totalPlayed.
							ed.putInt("adWatchCounter", ++DefaultManager.adWatchCounter);
							ed.apply();
							adLoader.show();
							if (!adLoader.isFilled()) {
								// The activity is launched only when the loader is not filled.
								// NEW_TASK is needed to start an activity from the application
								// context, and EXCLUDE_FROM_RECENTS keeps it out of the recents
								// list.
								Intent showAdIntent = new Intent();
								showAdIntent.setClass(getApplicationContext(), WatchAndEngageActivity.class);
								showAdIntent.setAction(WatchAndEngageActivity.class.getName());
								showAdIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS| Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(showAdIntent);
							}
						}
						 else {
							Log.i("ZWE_SDK","Not showing ad as Device Cap achieved for the day - adWatchCounter = "+ DefaultManager.adWatchCounter+ " - deviceCap = " + deviceCap);
						}
					}
					else{
						Log.i("ZWE_SDK", "WEService - showAd returning as ad not loaded");
					}
				}
				if (intent.getAction().equalsIgnoreCase("FireUrl")) {
					
					boolean fire = false;
					
					// Impression trackers take priority: if any exist, event trackers wait for a
					// later alarm tick, which comes about a minute later.
					ArrayList<String> impList = adLoader.fetchImpressionTrackers();
					int impListCnt = impList.size();
					
					if (impListCnt == 0) {
						Log.i("ZWE_SDK", "WEService - Fire URL - No Impression Tracker URLs to fire");
					} else {
						
						Log.i("ZWE_SDK","WEService - Fire URL - Count of Impression Tracker URLs to fire - "+impListCnt);
						fire = true;
						fireTrackers(impList);
					}
					
					if (!fire) {
						ArrayList<String> eventURls = adLoader.fetchOccurredEvents();
						int trackersListCnt = eventURls.size();
						
						if (trackersListCnt == 0) {
							Log.i("ZWE_SDK", "WEService - Fire URL - No URLs to fire");
						} else {
							Log.i("ZWE_SDK","WEService - Fire URL - Count of URLs to fire - "+trackersListCnt);
							Log.d("ZWE_SDK","WEService - DefaultManager.urlFireState = "+DefaultManager.urlFireState+ " : DefaultManager.isCycleRequestorRunning = "+DefaultManager.isCycleRequestorRunning);
							// Event URLs are sent only while urlFireState is on and no fetch cycle
							// is running.
							if(DefaultManager.urlFireState && !DefaultManager.isCycleRequestorRunning)
								fireTrackers(eventURls);
						}
					} else {
						Log.i("ZWE_SDK",
								"WEService - Fire URL - Other Trackers to be picked in next iteration as only Impression Tracker URLs to be fired in this iteration");
					}
				}
			}
		}

		return START_STICKY;
	}


	private void fireTrackers(ArrayList<String> trackersList) {
		// Each URL gets its own EventTrigger on the thread pool. Connectivity is checked per URL,
		// and a URL skipped while offline is not re-queued here.
		for(int i=0; i<trackersList.size(); i++){
			Log.d("ZWE_SDK","fireTrackers - NetworkUtil.isConnected(getApplicationContext()) = "+NetworkUtil.isConnected(getApplicationContext()));
			if(NetworkUtil.isConnected(getApplicationContext())){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Log.d("ZWE_SDK","fireTrackers - "+trackersList.size());
					new EventTrigger(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,trackersList.get(i));
				} else {
					new EventTrigger(getApplicationContext()).execute(trackersList.get(i));
				}
			}
			else{
				Log.d("ZWE_SDK","Fire URL - No Data Connection");
			}
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs one fetch cycle, then always marks the cycle complete, clears the running and loading
	 * flags and reports the outcome through onAdLoaded or onError.
	 */
	public class cycleRequester extends AsyncTask<Void, Void, Void> {

		Context cycleContext;

		public cycleRequester(Context applicationContext) {
			cycleContext = applicationContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			DefaultManager.isCycleRequestorRunning = true;
			Log.d("ZWE_SDK", "DefaultManager.VASTEntryCounter = "+ DefaultManager.VASTEntryCounter);
			Log.d("ZWE_SDK", "DefaultManager.deviceCap = " + DefaultManager.deviceCap);
			Log.d("ZWE_SDK", "DefaultManager.excptn = " + DefaultManager.excptn);
			boolean deviceCappingValue = false;
			if (DefaultManager.deviceCap != -1) {
				// This cap compares VASTEntryCounter, not the daily watch counter, with deviceCap;
				// -1 again disables it.
				deviceCappingValue =DefaultManager.VASTEntryCounter >= DefaultManager.deviceCap ? true: false;
			} else {
				deviceCappingValue = false;
			}
			if (!deviceCappingValue && !DefaultManager.excptn && adLoader != null) 
			{
				// Periodically calling the AdLoader to fetch the Ad.
				adLoader.fetchAd();
				// If the fetch was skipped because of the cap or excptn,
				// DefaultManager.isAdAvailable keeps its earlier value, and the outcome reported
				// below comes from that value.
				DefaultManager.isAdAvailable = adLoader.isAdAvailable();
				if (adLoader.isAdAvailable() && !adLoader.isFilled()) {
					// AdId is read from the "com.garlalin.fetch" preferences only for an
					// available, unfilled ad; otherwise it is 0.
					DefaultManager.AdId = cycleContext.getSharedPreferences(
							"com.garlalin.fetch", Context.MODE_PRIVATE).getInt(
							"AdId", 0);
				} else {
					DefaultManager.AdId = 0;
				}

			}

			Log.i("ZWE_SDK", "WE Service has completed its work");
			
			SharedPreferences pref = cycleContext.getSharedPreferences("ZWE",Context.MODE_PRIVATE);
			SharedPreferences.Editor editer = pref.edit();
			editer.putBoolean("complete", true);
			// commit writes synchronously, so "complete" is stored before the running flag is
			// cleared and the next CycleRequestor sees the finished cycle.
			editer.commit();
			DefaultManager.isCycleRequestorRunning = false;
			DefaultManager.isAdLoading = false;
			if (DefaultManager.isAdAvailable) {
				DefaultManager.Vast_srv = true;
				DefaultManager.isAdLoaded = true;
				ZedoWatchAndEngage.onAdLoaded();

			} else {
				DefaultManager.Vast_srv = false;
				DefaultManager.isAdLoaded = false;
				ZedoWatchAndEngage.onError();
			}
			// excptn is cleared so the next cycle attempts a fetch again.
			DefaultManager.excptn = false;
			return null;
		}

	}

	class EventTrigger extends AsyncTask<String, Void, Void> {
		Context eventUrlContext;

		public EventTrigger(Context applicationContext) {
			eventUrlContext = applicationContext;
		}

		@Override
		protected Void doInBackground(String... params) {

			// Give some meaningful name to your thread
			Thread.currentThread().setName("Event Trigger");
			String trackers = params[0];
			// Unlike the service's own loader, this instance is requested with true and a
			// FillerHandler before it fires the tracker URL.
			AdLoader adLoader2 = AdLoader.getInstance(DefaultManager.tagURL,
					eventUrlContext, true, new FillerHandler(
							getApplicationContext()));

			adLoader2.fireTracker(getApplicationContext(), trackers);

			return null;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static void calc_epoch() {

		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar EasternTime = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
		format.setTimeZone(EasternTime.getTimeZone());

		Date date = null;
		Date today = null;
		try {
			date = format.parse("01/01/2007");
			today = format.parse(format.format(EasternTime.getTime()));
		} catch (Exception e) {
			Log.i("ZWE_SDK", "Exception is calculating epoch - "+e.getMessage());
		}

		DefaultManager.epochTime = ((today.getTime() - date.getTime()) / 1000 / 60);
	}
}
