/*
 * Robolectric tests that drive the SDK's static facade and its managers inside one simulated
 * application: start-up config, install-referrer capture, analytics routing, ad mediation
 * readiness, stored preferences and local address lookup. MediationManager, FyberManager,
 * YouAppiAdsManager and ManageInstallReceiver are process-wide singletons, so each test sets up
 * the state it asserts on, and the tests that enable an ad network disable it again at the end.
 * startFyber is the shared setup for the two FyberManager tests: it enables that network, sets its
 * priorities, clears the mediation priority map and starts mediation with a callback that counts
 * errors into fyberErrors.
 */
package in.co.cc.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.telrilin.bikes.android.adlisteners.EmptyVideoCallback;

import in.co.cc.nsdk.ad.fyber.FyberManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsManager;
import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.model.appconfig.Analytic;
import in.co.cc.nsdk.utils.ManageInstallReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NazaraSdkTest {
    @Test
    public void applicationStartsTheSdkWithTheShippedResources() {
        // The SDK state read below is set up when the application starts, so the test first checks
        // that the running application is NazaraUnityApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NazaraUnityApplication);
        HashMap<String, String> params = NAZARASDK.getAllParams();
        assertEquals("", params.get("x-nazara-app-secret-key"));
        // the app config built from the string resources is the default until the server sends one
        Analytic firebase = NAZARASDK.AppConfig.getAppConfig().analytics.get(2);
        assertEquals("FIREBASE", firebase.name);
        assertEquals("firebase", firebase.key);
        assertTrue(firebase.enable);
        assertTrue(NAZARASDK.AppConfig.getAppConfig().analytics.get(1).game_events);
        // Checks that the base URL points at the loopback address, so requests made while these
        // tests run stay on the local machine.
        assertEquals("http://127.0.0.1:9/api", NetworkConstants.BASE_URL);
    }

    @Test
    public void installReferrerIsStoredAndReported() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        // The referrer arrives URL-encoded: %3D is '=' and %26 is '&', so it decodes to
        // utm_source=ads&utm_medium=cpc, which retrieveCSIReferrer later returns as a two-entry
        // map.
        intent.putExtra("referrer", "utm_source%3Dads%26utm_medium%3Dcpc");
        // a referrer that comes before the SDK registers its listener is taken without an error
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // System.err is swapped for a buffer so that any stack trace printed by onReceive makes
        // the empty-output check fail; the finally block restores the real stream even if
        // onReceive throws.
        System.setErr(new PrintStream(errors, true));
        try {
            new ManageInstallReceiver().onReceive(context, intent);
        } finally {
            System.setErr(stderr);
        }
        assertEquals("", errors.toString());
        // A one-element array lets the lambda set the flag, since a local captured by a lambda
        // must be effectively final.
        final boolean[] reported = {false};
        ManageInstallReceiver.getInstance().init(() -> reported[0] = true);
        new ManageInstallReceiver().onReceive(context, intent);
        assertTrue(reported[0]);
        Map stored = ManageInstallReceiver.retrieveCSIReferrer(context);
        assertEquals("ads", stored.get("utm_source"));
        assertEquals("cpc", stored.get("utm_medium"));
    }

    @Test
    public void analyticsEventReachesTheEnabledProviderWithItsParameters() {
        // Replaces the app config with one whose only analytics entry is an enabled provider, so
        // the event logged next is expected under that provider's log tag.
        NAZARASDK.AppConfig.updateParams("{\"analytics\":[{\"name\":\"FLURRY\",\"enable\":true,\"key\":\"k\"}]}");
        NAZARASDK.AppConfig.reflectFromAppConfig(1);
        Map<String, String> event = new HashMap<>();
        event.put("mode", "career");
        NAZARASDK.Analytics.logEvent(event, "start race");
        boolean seen = false;
        // The provider's calls are seen through Robolectric's captured log; the match expects the
        // event name followed by the parameter map's toString, here {mode=career}.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            seen |= item.msg.equals("onEvent start race {mode=career}");
        }
        assertTrue(seen);
    }

    @Test
    public void mediationWithNoNetworkEnabledIsNotReady() {
        // setup() takes the activity through create, start and resume, so mediation is started
        // with a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both callbacks are null; with no ad network enabled, caching has nothing to load, so
        // neither an interstitial nor a video may report ready.
        NAZARASDK.Mediation.init(activity, null, null);
        NAZARASDK.Mediation.cacheAds();
        assertFalse(NAZARASDK.Mediation.isAdReady());
        assertFalse(NAZARASDK.Mediation.isVideoAvailable());
    }

    @Test
    public void interstitialsSwitchedOnAfterTheNetworkStartedAreNotReadyYet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouAppiAdsManager youAppi = YouAppiAdsManager.getInstance();
        youAppi.enable("k", null, false, false);
        youAppi.setPriorities(0, 0, false);
        NAZARASDK.Mediation.init(activity, null, null);
        // the server config turns interstitials on after the network was started without them
        youAppi.setPriorities(0, 0, true);
        assertFalse(NAZARASDK.Mediation.isAdReady());
        // The singleton stays enabled across tests in this process unless disabled here.
        youAppi.disable();
    }

    @Test
    public void iconMapIsEmptyBeforeOneIsSaved() {
        // A fresh Robolectric application has no saved icon map, and getIconMap must then return
        // an empty map rather than null.
        assertTrue(SPManager.getInstance(RuntimeEnvironment.getApplication()).getIconMap().isEmpty());
    }

    @Test
    public void localIpAddressIsNullWithNoActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the connectivity service report no connection,
        // which getLocalIPAddress must answer with null.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(NAZARASDK.Util.getLocalIPAddress());
    }

    /**
     * An array so the anonymous callback can increment it; as an instance field it starts at zero
     * in each test, since JUnit makes a new instance per test method, and tests still read it
     * before acting so errors raised during start-up are not counted.
     */
    private final int[] fyberErrors = {0};

    private FyberManager startFyber(int priority) {
        FyberManager fyber = FyberManager.getInstance();
        fyber.enable("k", null, false, false);
        fyber.setPriorities(priority, priority);
        // Clears any priority map left by an earlier test before mediation starts.
        MediationManager.getInstance().videoPriorityHM = null;
        NAZARASDK.Mediation.init(Robolectric.buildActivity(Activity.class).setup().get(), new EmptyVideoCallback() {
            @Override
            public void onErrorReceived(HashMap<String, String> map) {
                fyberErrors[0]++;
            }
        }, null);
        return fyber;
    }

    @Test
    public void fyberRequestsTheOfferWallOnEachCache() {
        FyberManager fyber = startFyber(0);
        int before = fyberErrors[0];
        fyber.cacheVideo();
        fyber.disable();
        // the offer wall stand-in answers each request with "no offer"
        assertTrue(fyberErrors[0] > before);
    }

    @Test
    public void videoNetworkWithNoPriorityZeroIsStillCached() {
        // Priority 1 leaves no network at priority 0; the test checks that caching from index 0
        // still reaches this network, seen as a new error through the callback.
        FyberManager fyber = startFyber(1);
        // The priority map cleared in startFyber is rebuilt and the retry count reset before
        // caching starts at index 0.
        MediationManager.getInstance().setVideoPriorityHM();
        MediationManager.getInstance().resetRetryVideo();
        int before = fyberErrors[0];
        MediationManager.getInstance().cacheVideo(0);
        fyber.disable();
        assertTrue(fyberErrors[0] > before);
    }
}
