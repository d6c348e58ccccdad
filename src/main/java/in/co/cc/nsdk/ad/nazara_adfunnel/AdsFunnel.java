/*
 * Builds ad-funnel analytics events and sends them through NAZARASDK.Analytics under the name
 * "nazara_ads_funnel". One shared instance keeps a per-type state so that an "opportunitycheck"
 * event is logged once per display opportunity, and the gate only reopens after adsShowLogEvent
 * runs. A static spot counter ties the check, show and shown events of one opportunity together.
 * Each network is described as name/ready/priority, and isAdsReady looks up readiness per network.
 * TDLogEvent adds the user id, lifetime session and connection status to every event before it is
 * sent.
 */
package in.co.cc.nsdk.ad.nazara_adfunnel;

import android.util.Log;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdsFunnel {

    private static AdsFunnel sInstance;

    /**
     * Static maps from network name to priority stored as a decimal string; every instance shares
     * them.
     */
    public static HashMap<String, String> videoNetwork = new HashMap<>();
    public static HashMap<String, String> interstitialNetwork = new HashMap<>();

    /**
     * Callers pass these type codes into the log methods, usually through getInstance().
     */
    public final int TYPE_INTERSTITIAL = 0;
    public final int TYPE_VIDEO = 1;


    /**
     * Incremented only after an opportunitycheck event, so show and shown events carry the next
     * value. For example, the first check logs 0 and the show that follows logs 1.
     */
    private static int spotIndex = 0;

    private final int ADS_NETWORK = 0;
    private final int PRIORITY = 1;
    private final int AVAILABEL = 2;
    /**
     * Per-type funnel states: IDEL at start, OPPORTUNITY_CHECK after a check is logged,
     * OPPORTUNITY_SHOWN after a show.
     */
    private final int IDEL = -1;
    private final int OPPORTUNITY_CHECK = 0;
    private final int OPPORTUNITY_SHOWN = 1;

    /**
     * Each ad type is gated separately, so a pending video check does not block an interstitial
     * check.
     */
    private  int INTERSTITIAL_STATE = IDEL;
    private  int VIDEO_STATE = IDEL;

    public int REQUEST_INDEX = -1 ;

    /**
     * Created on the first call and reused after that.
     */
    public static AdsFunnel getInstance() {
        if (sInstance == null)
            sInstance = new AdsFunnel();

        return sInstance;

    }

    /**
     * One map is reused for every event and cleared before each event is built, so keys such as
     * Priorities or Available from an earlier event do not carry over.
     */
    private HashMap<String, String> param = new HashMap<>();
    /**
     * Holds the networks that have sent a first request since the last firstRequest event was
     * logged.
     */
    private HashMap<String, String> firstRequest = new HashMap<>();

    /**
     * A repeat call for the same network overwrites its priority; for example, (2, "admob") stores
     * "admob" -> "2".
     */
    public void setActiveVideoNetwork(int priority, String network) {

        videoNetwork.put(network, String.valueOf(priority));
        MyLog("videoNetwork " + videoNetwork.get(network));
    }

    public void setActiveInterstitialNetwork(int priority, String network) {

        interstitialNetwork.put(network, String.valueOf(priority));
    }


    /**
     * Returns false the first time a network is seen since the last flush, and true on repeats.
     * Once the number of distinct networks reaches MediationManager's activeVideoNetwork, one
     * firstRequest event is logged and the map is emptied, so every network then counts as new
     * again.
     */
    public boolean checkForFirstRequestSend(String adsNetwork, int adsType) {

        if (!firstRequest.containsKey(adsNetwork)) {


            firstRequest.put(adsNetwork, String.valueOf(adsType));

            // For example, with activeVideoNetwork at 3, the third distinct network triggers the
            // event.
            if (firstRequest.size() >= MediationManager.getInstance().activeVideoNetwork) {

                HashMap<String, String> eventMap = new HashMap<>();

                eventMap.put("action", "firstRequest");
                eventMap.put("ads_type", "video");

                String adsFirstRequestEvent = "";
                // Removing through the iterator empties the map during the loop without a
                // ConcurrentModificationException. HashMap order is unspecified, so the network
                // order in the string can vary, as in "admob/ironsrc/".
                Iterator iterator = firstRequest.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    adsFirstRequestEvent += pair.getKey() + "/";
                    iterator.remove();
                }
                eventMap.put("ads_network", adsFirstRequestEvent);
                // TDLogEvent puts these same keys again before sending.
                eventMap.put("user_id", NAZARASDK.Util.getUserId());
                eventMap.put("lifetime_session", "" + NAZARASDK.Util.getLifeTimeSessionNumber());
                AdsFunnel.getInstance().TDLogEvent(eventMap);

            }
            return false;
        }
        return true;
    }


    /**
     * The mediation-init and null checks return before the state is touched, so those calls do not
     * use up the opportunity.
     */
    public void adsSpotLogEvent(HashMap<String, String> hashMap, int adsType) {

        MediationManager mediationManager = MediationManager.getInstance();

        if (!mediationManager.checkMediationInit())
            return;

        if (hashMap == null)
            return;

        // Repeat calls return early until adsShowLogEvent sets the state to shown. An adsType
        // other than 0 or 1 skips the gate and is logged as "Video".
        if (adsType == TYPE_INTERSTITIAL) {
            if (INTERSTITIAL_STATE == OPPORTUNITY_CHECK)
                return;
            INTERSTITIAL_STATE = OPPORTUNITY_CHECK;
        } else if (adsType == TYPE_VIDEO) {
            if (VIDEO_STATE == OPPORTUNITY_CHECK)
                return;
            VIDEO_STATE = OPPORTUNITY_CHECK;
        }

        /*[0] network/availability/priority entries; the other slots are unused*/
        String[] dataHolder = {"", "", ""};

        // Each entry appends "name/ready/priority//"; for example, {"admob":"1"} with a ready
        // AdMob ad gives "admob/true/1//".
        Iterator interstitialIterator = hashMap.entrySet().iterator();
        while (interstitialIterator.hasNext()) {
            Map.Entry pair = (Map.Entry) interstitialIterator.next();
            String key = pair.getKey().toString();
            boolean isAds = Boolean.valueOf(isAdsReady(adsType, key));
            dataHolder[ADS_NETWORK] += pair.getKey() + "/" + isAds + "/" + pair.getValue() + "//";
        }


        param.clear();
        param.put("Ad Network", dataHolder[ADS_NETWORK]);
        param.put("Action", "opportunitycheck");
        param.put("spot_index", spotIndex + "");

        if (adsType == TYPE_INTERSTITIAL) {
            param.put("Ad type", "Interstitial");
        } else {
            param.put("Ad type", "Video");
        }

        AdsFunnel.getInstance().TDLogEvent(param);

        // The counter is incremented after logging, so this event keeps the index it was logged
        // with.
        spotIndex++;

    }

    /**
     * Logs an opportunityToShow event and marks the type as shown, which lets the next
     * adsSpotLogEvent log a check again. The spot index is not incremented here.
     */
    public void adsShowLogEvent(HashMap<String, String> hashMap, int adsType) {

        MediationManager mediationManager = MediationManager.getInstance();

        if (!mediationManager.checkMediationInit())
            return;

        if (hashMap == null)
            return;

        // The state is set without checking the current state, so this reopens the gate even when
        // no check was logged.
        if (adsType == TYPE_INTERSTITIAL) {
            INTERSTITIAL_STATE = OPPORTUNITY_SHOWN;
        } else if (adsType == TYPE_VIDEO) {
            VIDEO_STATE = OPPORTUNITY_SHOWN;
        }

        /*[0] network/availability/priority entries; the other slots are unused*/
        String[] dataHolder = {"", "", ""};

        Iterator interstitialIterator = hashMap.entrySet().iterator();
        while (interstitialIterator.hasNext()) {
            Map.Entry pair = (Map.Entry) interstitialIterator.next();
            String key = pair.getKey().toString();
            boolean isAds = Boolean.valueOf(isAdsReady(adsType, key));
            dataHolder[ADS_NETWORK] += pair.getKey() + "/" + isAds + "/" + pair.getValue() + "//";
        }

        param.clear();
        param.put("Ad Network", dataHolder[ADS_NETWORK]);
        param.put("Action", "opportunityToShow");
        param.put("spot_index", spotIndex + "");

        if (adsType == TYPE_INTERSTITIAL) {
            param.put("Ad type", "Interstitial");
        } else {
            param.put("Ad type", "Video");
        }

        AdsFunnel.getInstance().TDLogEvent(param);

    }


    /**
     * Logs the network that was actually shown, along with the priority string the caller passes.
     * Unlike the other two log methods, it has no mediation-init or null checks.
     */
    public void adShownOnPriority(String adsEvent, String adsPrioites, int adsType) {

        param.clear();
        param.put("Ad Network", adsEvent);
        param.put("Action", "opportunityShown");
        param.put("Priorities", adsPrioites);
        param.put("Available", "true");
        param.put("spot_index", spotIndex + "");

        // An adsType other than the two known codes leaves "Ad type" out of the event.
        if (adsType == TYPE_INTERSTITIAL) {
            param.put("Ad type", "Interstitial");
        } else if (adsType == getInstance().TYPE_VIDEO) {
            param.put("Ad type", "Video");
        }
        AdsFunnel.getInstance().TDLogEvent(param);

    }

    /**
     * Works in two steps: the network name maps to a local code, then the code selects that
     * network's readiness call. The codes differ by type; for example, "appnext" is 8 for
     * interstitial but 4 for video.
     */
    private boolean isAdsReady(int adsType, String key) {

        int ad_network = -1;

        boolean isReady = false;
        if (adsType == sInstance.TYPE_INTERSTITIAL) {
            switch (key) {
                case "pokkt":
                    ad_network = 0;
                    break;
                case "zaprads":
                    ad_network = 1;
                    break;
                case "ironsrc":
                    ad_network = 2;
                    break;
                case "admob":
                    ad_network = 3;
                    break;
                case "mobvista":
                    ad_network = 4;
                    break;
                case "dfp_ads":
                    ad_network = 5;
                    break;
                case "dfp_cp":
                    ad_network = 6;
                    break;
                case "dfp_html":
                    ad_network = 7;
                    break;
                case "appnext":
                    ad_network = 8;
                    break;
                case "ampiri":
                    ad_network = 9;
                    break;
                case "youappi":
                    ad_network = 10;
                    break;
            }

            // A name not listed above leaves the code at -1, which matches no case, so the result
            // stays false.
            switch (ad_network) {
                case 0:
                    isReady = NAZARASDK.Mediation.PokktAd.isAdReady();
                    break;
                case 1:
                    isReady = NAZARASDK.Mediation.ZaprAds.isAdReady();
                    break;
                case 2:
                    isReady = NAZARASDK.Mediation.IronsrcAds.isAdReady();
                    break;
                case 3:
                    isReady = NAZARASDK.Mediation.AdMob.isAdReady();
                    break;
                case 4:
                    isReady = NAZARASDK.Mediation.MobVistaAd.isAdReady();
                    break;
                case 5:
                    isReady = NAZARASDK.Mediation.DFPAds.isAdReady();
                    break;
                case 6:
                    isReady = NAZARASDK.Mediation.DFPCrosspromo.isAdReady();
                    break;
                case 7:
                    isReady = NAZARASDK.Mediation.DFPHTML.isAdReady();
                    break;
                case 8:
                    isReady = NAZARASDK.Mediation.AppNext.isAdReady();
                    break;
                case 9:
                    isReady = NAZARASDK.Mediation.Ampiri.isAdReady();
                    break;
                case 10:
                    isReady = NAZARASDK.Mediation.YouAppiAds.isAdReady();
                    break;

            }

        } else if (adsType == sInstance.TYPE_VIDEO) {
            switch (key) {
                case "pokkt":
                    ad_network = 0;
                    break;
                case "zaprads":
                    ad_network = 1;
                    break;
                case "ironsrc":
                    ad_network = 2;
                    break;
                case "admob":
                    ad_network = 3;
                    break;
                case "appnext":
                    ad_network = 4;
                    break;
                case "zedo":
                    ad_network = 5;
                    break;
                case "mobvista":
                    ad_network = 6;
                    break;
                case "youappi":
                    ad_network = 7;
                    break;
                case "fyber":
                    ad_network = 8;
                    break;
            }

            // Video readiness uses isVideoAvailable rather than isAdReady.
            switch (ad_network) {
                case 0:
                    isReady = NAZARASDK.Mediation.PokktAd.isVideoAvailable();
                    break;
                case 1:
                    isReady = NAZARASDK.Mediation.ZaprAds.isVideoAvailable();
                    break;
                case 2:
                    isReady = NAZARASDK.Mediation.IronsrcAds.isVideoAvailable();
                    break;
                case 3:
                    isReady = NAZARASDK.Mediation.AdMob.isVideoAvailable();
                    break;
                case 4:
                    isReady = NAZARASDK.Mediation.AppNext.isVideoAvailable();
                    break;
                case 5:
                    isReady = NAZARASDK.Mediation.Zedo.isVideoAvailable();
                    break;
                case 6:
                    isReady = NAZARASDK.Mediation.MobVistaAd.isVideoAvailable();
                    break;
                case 7:
                    isReady = NAZARASDK.Mediation.YouAppiAds.isVideoAvailable();
                    break;
                case 8:
                    isReady = NAZARASDK.Mediation.Fyber.isVideoAvailable();
                    break;
            }

        }
        return isReady;
    }


    private void MyLog(String logMsg) {

        Log.e("AdsFunnel", logMsg);

    }

    /**
     * Adds user_id, lifetime_session and connection to the caller's own map before sending it, so
     * the caller sees these keys afterwards. A null map is ignored.
     */
    public void TDLogEvent(HashMap<String, String> adsData) {

        if (adsData != null) {
            adsData.put("user_id", NAZARASDK.Util.getUserId());
            adsData.put("lifetime_session", "" + NAZARASDK.Util.getLifeTimeSessionNumber());

            // Connectivity is checked using MediationManager's stored context.
            if (NetworkUtil.isConnected(MediationManager.getInstance().mContext)) {
                adsData.put("connection", "online");
            } else {
                adsData.put("connection", "offline");
            }


            NAZARASDK.Analytics.TDLogEvent("nazara_ads_funnel", adsData);

        }
    }
}
