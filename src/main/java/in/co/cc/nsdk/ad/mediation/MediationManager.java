/*
 * Wraps a set of ad-network managers behind one video entry point and one interstitial entry
 * point, held in a lazily created singleton. init stores the Activity and registers each enabled
 * network's priorities with AdsFunnel. It then initializes each of those networks with adapter
 * callbacks that pass network-specific events on to the caller's VideoCallback and
 * InterstitialCallback. Two priority maps are keyed by priority as a decimal string and are built
 * once. They drive both showing, which walks a map from 0 and shows the first network that reports
 * ready, and sequential caching, which asks one network at a time to cache and spends a retry each
 * time a pass runs off the end. isVideoAvailable, isAdReady, the cache methods and the show
 * methods all go through isInitialized, so init must run before them.
 */
package in.co.cc.nsdk.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.admob.AdMobAdsCallback;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.admob.AdMobVideoCallback;
import in.co.cc.nsdk.ad.ampiri.AmpiriAdsCallback;
import in.co.cc.nsdk.ad.ampiri.AmpiriManager;
import in.co.cc.nsdk.ad.ampiri.AmpiriVideoCallback;
import in.co.cc.nsdk.ad.appnext.AppNextAdsCallback;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.appnext.AppNextVideoCallback;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPErrorListener;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPInterstitialCallback;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.dfp.DFPVideoCallback;
import in.co.cc.nsdk.ad.fyber.FyberCallback;
import in.co.cc.nsdk.ad.fyber.FyberManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcAdsCallback;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcVideoCallback;
import in.co.cc.nsdk.ad.mobvista.MobVistaCallback;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaVideoCallback;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.ad.pokkt.PokktAdsCallback;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.pokkt.PokktVideoCallback;
import in.co.cc.nsdk.ad.unity.UnityAdsCallback;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsCallback;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsManager;
import in.co.cc.nsdk.ad.youappi.YouAppiVideoCallback;
import in.co.cc.nsdk.ad.zapr.ZaprAdsCallback;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprVideoCallback;
import in.co.cc.nsdk.ad.zedo.ZedoCallback;
import in.co.cc.nsdk.ad.zedo.ZedoManager;
import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.utils.ManageInstallReceiver;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;

/**
 * Many methods read and write through the static sInstance rather than this. State set that way
 * lands on the shared instance whichever MediationManager object the call is made on.
 */
public class MediationManager {

    /**
     * Created on the first getInstance call. Methods such as setSequentialData and the flag
     * getters dereference it directly, so getInstance must already have run before they are
     * called.
     */
    private static MediationManager sInstance = null;

    public int REQUEST_TIMEOUT = 20;
    /**
     * Maps a video priority, written as the decimal string of the manager's getVideoPriority
     * value, to a network tag such as "POKKT". It stays null until setVideoPriorityHM runs, and
     * this class never rebuilds it once built. Later changes to which networks are enabled
     * therefore do not reach it.
     */
    public HashMap<String, String> videoPriorityHM = null;
    /**
     * Interstitial counterpart of videoPriorityHM, filled by setAdsPriorityHM from getAdsPriority
     * values. It holds tags such as "DFPCP" that have no video equivalent.
     */
    public HashMap<String, String> adsPriorityHM = null;
    public int activeVideoNetwork = 0;
    public int activeInterstitialNetwork = 0;
    /**
     * Set by init and handed to every network's init call. isInitialized treats null here as not
     * initialized, and isAdReady takes its application context for the subscription check.
     */
    public Activity mContext;
    /**
     * Set to true at the end of init, after every enabled network has been initialized and before
     * the delayed sequential caching is posted. It is read through checkMediationInit and never
     * set back to false here.
     */
    private boolean isMediationInit = false;

    /**
     * When true, init builds both priority maps and starts caching from priority 0 after a delay.
     * Only setSequentialData changes it.
     */
    private boolean sequential = false;
    /**
     * These three flags are stored by setSequentialData and returned by isCacheFromTop,
     * isVideoCacheOnWeightage and isAdsCacheOnWeightage. They are false until that call.
     */
    private boolean cache_top_priority = false;
    private boolean video_cache_on_weightage = false;
    private boolean ads_cache_on_weightage = false;
    /**
     * Remaining wraps for the video walk. Each time cacheVideo runs past the highest priority it
     * drops by one, and at 0 or below cacheVideo returns at once.
     */
    private int retryVideos = 5;
    private int retryInterstitial = 5;
    /**
     * Configured counts are kept apart from the live ones so that resetRetryVideo and
     * resetRetryInterstitial can restore the values last given to setSequentialData. Before that
     * call both are 5.
     */
    private int localRetryVideos = 5;
    private int localRetryInterstitial = 5;
    /**
     * Gates the extra log lines in isVideoAvailable, isAdReady, cacheVideo and cacheAds. The other
     * MyLog calls in this class, such as those in the AdMob and Unity adapters, ignore it.
     */
    private boolean mediationLog = false;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static MediationManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediationManager();
        }
        return sInstance;
    }


    /**
     * Writes through android.util.Log at error level under the tag MediationManager whatever the
     * message, so routine event traces also show up as errors in logcat.
     */
    private void MyLog(String str) {
        Log.e("MediationManager", str);
    }


    /**
     * Copies the sequential-caching settings onto the shared instance. The live retry counts and
     * their saved copies both take the given values, so this call also restarts the retry budget.
     * After passing 3 and 2, cacheVideo may wrap three times and cacheAds twice. It must run
     * before init to affect init's start-up caching, since init reads isSequential.
     */
    public void setSequentialData(boolean sequential, boolean cache_top_priority,
                                  boolean video_cache_on_weightage, boolean ads_cache_on_weightage,
                                  int retryVideos, int retryInterstitial, boolean mediationLog) {
        sInstance.sequential = sequential;
        sInstance.cache_top_priority = cache_top_priority;
        sInstance.video_cache_on_weightage = video_cache_on_weightage;
        sInstance.ads_cache_on_weightage = ads_cache_on_weightage;
        sInstance.retryVideos = retryVideos;
        sInstance.retryInterstitial = retryInterstitial;
        sInstance.localRetryVideos = retryVideos;
        sInstance.localRetryInterstitial = retryInterstitial;
        sInstance.mediationLog = mediationLog;
        // retryVideos and retryInterstitial are appended with no space between them, so values 3
        // and 2 print as "32". video_cache_on_weightage and ads_cache_on_weightage are not
        // printed.
        MyLog("setSequential " + sInstance.sequential + " " + sInstance.cache_top_priority + " " +
                +sInstance.retryVideos + sInstance.retryInterstitial + " " + sInstance.mediationLog);
    }

    /**
     * Restores the video retry budget to the value last passed to setSequentialData. A walk that
     * stopped at 0 can then run again from the next cacheVideo call.
     */
    public void resetRetryVideo() {
        sInstance.retryVideos = sInstance.localRetryVideos;
    }

    /**
     * Restores the interstitial retry budget in the same way for cacheAds. With a saved value of
     * 5, the live count goes back to 5 whatever it had reached.
     */
    public void resetRetryInterstitial() {
        sInstance.retryInterstitial = sInstance.localRetryInterstitial;
    }

    /**
     * Reads the flag through getInstance, which also creates the instance if needed. The
     * neighbouring getters read sInstance directly instead.
     */
    public boolean isSequential() {
        return MediationManager.getInstance().sequential;
    }

    /**
     * Returned as last stored by setSequentialData, and false before that call.
     */
    public boolean isCacheFromTop() {
        return sInstance.cache_top_priority;
    }

    public boolean isVideoCacheOnWeightage() {
        return sInstance.video_cache_on_weightage;
    }

    public boolean isAdsCacheOnWeightage() {
        return sInstance.ads_cache_on_weightage;
    }

    /**
     * Must run before the show, query and cache methods, since they rely on mContext. The first
     * block registers each enabled network with AdsFunnel: the video priority for networks that
     * offer video, and the interstitial priority only when isAdsEnable is also true. The second
     * block initializes the same fifteen managers in the same order. Either callback may be null,
     * because every forwarding adapter checks for null before calling it.
     */
    public void init(Activity activity, VideoCallback videoCallback, InterstitialCallback interstitialCallback) {
        // Stored before the network inits below because each of them passes mContext to its
        // network, and isInitialized checks it.
        mContext = activity;
        MyLog("===== init NSDK MediationManager");
        // MobVista is registered first, for video and, if ads are enabled, for interstitials. In
        // sequential mode the priority values read now are the same ones the priority maps use
        // later.
        if (MobVistaManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    MobVistaManager.getInstance().getVideoPriority(), "mobvista");
            if (MobVistaManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        MobVistaManager.getInstance().getAdsPriority(), "mobvista");
            }
        }
        if (PokktAdsManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    PokktAdsManager.getInstance().getVideoPriority(), "pokkt");
            if (PokktAdsManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        PokktAdsManager.getInstance().getAdsPriority(), "pokkt");
            }
        }
        // Unity registers only a video priority; DFPManager, ZedoManager and FyberManager below do
        // the same.
        if (UnityAdsManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    UnityAdsManager.getInstance().getVideoPriority(), "unityads");
        }
        // AdsFunnel receives lowercase names that differ from the uppercase tags in the priority
        // maps, for example "zaprads" here versus "ZAPR" in adsPriorityHM and videoPriorityHM.
        if (ZaprAdsManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    ZaprAdsManager.getInstance().getVideoPriority(), "zaprads");
            if (ZaprAdsManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        ZaprAdsManager.getInstance().getAdsPriority(), "zaprads");
            }
        }
        if (IronsrcManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    IronsrcManager.getInstance().getVideoPriority(), "ironsrc");
            if (IronsrcManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        IronsrcManager.getInstance().getAdsPriority(), "ironsrc");
            }
        }
        // AdMob registers only an interstitial priority here, and only when isAdsEnable is true.
        // The three DFP interstitial managers and Ampiri below follow the same pattern.
        if (AdMobAdsManager.getInstance().isEnabled()) {
            if (AdMobAdsManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        AdMobAdsManager.getInstance().getAdsPriority(), "admob");
            }
        }
        if (DFPManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    DFPManager.getInstance().getVideoPriority(), "dfp");
        }
        if (DFPAdsManager.getInstance().isEnabled()) {
            if (DFPAdsManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        DFPAdsManager.getInstance().getAdsPriority(), "dfp_ads");
            }
        }
        if (DFPCrosspromoManager.getInstance().isEnabled()) {
            if (DFPCrosspromoManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        DFPCrosspromoManager.getInstance().getAdsPriority(), "dfp_cp");
            }
        }
        if (DFPHTMLManager.getInstance().isEnabled()) {
            if (DFPHTMLManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        DFPHTMLManager.getInstance().getAdsPriority(), "dfp_html");
            }
        }
        if (AppNextManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    AppNextManager.getInstance().getVideoPriority(), "appnext");
            if (AppNextManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        AppNextManager.getInstance().getAdsPriority(), "appnext");
            }
        }
        if (AmpiriManager.getInstance().isEnabled()) {
            if (AmpiriManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        AmpiriManager.getInstance().getAdsPriority(), "ampiri");
            }
        }
        if (ZedoManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    ZedoManager.getInstance().getVideoPriority(), "zedo");
        }
        if (YouAppiAdsManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    YouAppiAdsManager.getInstance().getVideoPriority(), "youappi");
            if (YouAppiAdsManager.getInstance().isAdsEnable()) {
                AdsFunnel.getInstance().setActiveInterstitialNetwork(
                        YouAppiAdsManager.getInstance().getAdsPriority(), "youappi");
            }
        }
        if (FyberManager.getInstance().isEnabled()) {
            AdsFunnel.getInstance().setActiveVideoNetwork(
                    FyberManager.getInstance().getVideoPriority(), "fyber");
        }

        // Second pass: the networks are initialized in the same order as they were registered
        // above. Unity, DFP video, Zedo and Fyber get only the video callback, and the three DFP
        // interstitial managers get only the interstitial one.
        if (MobVistaManager.getInstance().isEnabled()) {
            initMobVista(videoCallback, interstitialCallback);
        }
        if (PokktAdsManager.getInstance().isEnabled()) {
            initPokkt(videoCallback, interstitialCallback);
        }
        if (UnityAdsManager.getInstance().isEnabled()) {
            initUnityAds(videoCallback);
        }
        if (ZaprAdsManager.getInstance().isEnabled()) {
            initZapr(videoCallback, interstitialCallback);
        }
        if (IronsrcManager.getInstance().isEnabled()) {
            initIronsrc(videoCallback, interstitialCallback);
        }
        if (AdMobAdsManager.getInstance().isEnabled()) {
            initAdMob(videoCallback, interstitialCallback);
        }
        if (DFPManager.getInstance().isEnabled()) {
            initDFPVideo(videoCallback);
        }
        if (DFPAdsManager.getInstance().isEnabled()) {
            initDFPAds(interstitialCallback);
        }
        if (DFPCrosspromoManager.getInstance().isEnabled()) {
            initDFPCrosspromo(interstitialCallback);
        }
        if (DFPHTMLManager.getInstance().isEnabled()) {
            initDFPHTML(interstitialCallback);
        }
        if (AppNextManager.getInstance().isEnabled()) {
            initAppNext(videoCallback, interstitialCallback);
        }
        // Ampiri is given a null video callback. Every video event from it is dropped by the null
        // checks in initAmpiri, and only its interstitial events reach the caller.
        if (AmpiriManager.getInstance().isEnabled()) {
            initAmpiri(null, interstitialCallback);
        }
        if (ZedoManager.getInstance().isEnabled()) {
            initZado(videoCallback);
        }
        if (YouAppiAdsManager.getInstance().isEnabled()) {
            initYouAppi(videoCallback, interstitialCallback);
        }
        if (FyberManager.getInstance().isEnabled()) {
            initFyber(videoCallback);
        }
        // Set only after all inits above have been called. The networks may still be loading,
        // since their own inits do not return a ready state here.
        isMediationInit = true;

        // Sequential mode builds both maps now, before the delayed task, because cacheAds and
        // cacheVideo return at once while a map is null. The maps capture the enabled flags and
        // priority values as they are at this moment.
        if (MediationManager.getInstance().isSequential()) {
            MediationManager.getInstance().setVideoPriorityHM();
            MediationManager.getInstance().setAdsPriorityHM();
            // The task is posted to the main looper, so caching starts on the main thread 5000 ms
            // later whichever thread ran init.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Interstitial caching is requested before video caching. Each starts its own
                    // walk at priority 0 with whatever retry count is current when the task runs.
                    MediationManager.getInstance().cacheAds(0);
                    MediationManager.getInstance().cacheVideo(0);
                }
            }, 5000);
        }
    }

    /**
     * Reports whether init has completed. Unlike isInitialized it neither throws nor logs.
     */
    public boolean checkMediationInit() {
        return sInstance.isMediationInit;
    }

    /**
     * Asks networks in a fixed order, not the priority order: AdMob, Ironsrc, Unity, Pokkt, Zapr,
     * DFP video, MobVista, AppNext, Zedo, YouAppi, Fyber. It stops at the first one that has a
     * video and returns false before init or when none has one.
     */
    public boolean isVideoAvailable() {
        boolean isVid = false;
        if (isInitialized()) {
            // Logged on every call after init, whether or not a video turns out to be available.
            // Video calls pass 1 here, while the interstitial calls in isAdReady and
            // showInterstitial pass 0.
            AdsFunnel.getInstance().adsSpotLogEvent(AdsFunnel.getInstance().videoNetwork, 1);
            if (MediationManager.getInstance().mediationLog)
                MyLog("isVideoAvailable");
            // Each branch is only reached when every network before it reported false, so a true
            // from AdMob means no other network is asked.
            if (NAZARASDK.Mediation.AdMob.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.IronsrcAds.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.UnityAd.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.PokktAd.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.ZaprAds.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.DFPVideo.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.MobVistaAd.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.AppNext.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.Zedo.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.YouAppiAds.isVideoAvailable()) {
                isVid = true;
            } else if (NAZARASDK.Mediation.Fyber.isVideoAvailable()) {
                isVid = true;
            }
        }
        return isVid;
    }

    /**
     * Asks interstitial networks in a fixed order: AdMob, Ironsrc, Zapr, MobVista, Pokkt, AppNext,
     * the three DFP managers, Ampiri and YouAppi. It returns true at the first ready one. Despite
     * its name, isVid holds the interstitial result here.
     */
    public boolean isAdReady() {
        boolean isVid = false;
        if (isInitialized()) {
            // Logged before the subscription check, so it is recorded even when the subscription
            // makes this method return false.
            AdsFunnel.getInstance().adsSpotLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
            if (MediationManager.getInstance().mediationLog)
                MyLog("isAdReady");
            // When checkAppSubscription is true for the application context, no network is asked
            // and the method returns false. mContext is not null at this point because
            // isInitialized returned true.
            if (!ManageInstallReceiver.checkAppSubscription(sInstance.mContext.getApplicationContext())) {
                if (NAZARASDK.Mediation.AdMob.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.IronsrcAds.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.ZaprAds.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.MobVistaAd.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.PokktAd.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.AppNext.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.DFPAds.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.DFPCrosspromo.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.DFPHTML.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.Ampiri.isAdReady()) {
                    isVid = true;
                } else if (NAZARASDK.Mediation.YouAppiAds.isAdReady()) {
                    isVid = true;
                }
            }
        }
        return isVid;
    }

    /**
     * One past the highest priority key in the map, so a walk from 0 reaches every network even
     * when the priorities do not start at 0 or leave gaps. 0 for an empty map.
     */
    private int priorityEnd(HashMap<String, String> priorityHM) {
        // With keys "1" and "3", end goes from 0 to 2 and then to 4. A negative key such as "-1"
        // gives 0 and never raises end, so a walk never visits it. Keys written by
        // setVideoPriorityHM and setAdsPriorityHM are plain decimal ints, so parseInt accepts
        // them.
        int end = 0;
        for (String key : priorityHM.keySet()) {
            end = Math.max(end, Integer.parseInt(key) + 1);
        }
        return end;
    }

    /**
     * Runs the sequential video walk at priority VP. Each call requests a cache from at most one
     * network: it recurses past missing priorities, wraps at the end, and returns after the first
     * network it finds. It does not check whether that network already holds a video.
     */
    public void cacheVideo(int VP) {
        // Checked before isInitialized, so an unbuilt or empty map returns quietly even before
        // init, leaving only this log line.
        if (sInstance.videoPriorityHM == null || sInstance.videoPriorityHM.size() <= 0) {
            MyLog("cacheVideo VideoHashMap Null of size 0");
            return;
        }
        // The Net field prints null when VP has no entry. NLog.getCallerFileName adds which file
        // made the call.
        if (sInstance.mediationLog)
            MyLog("cacheVideo VP " + VP + " vPHM " + sInstance.videoPriorityHM.size() + " " + sInstance.retryVideos
                    + " Net " + sInstance.videoPriorityHM.get(String.valueOf(VP)) + " " + NLog.getCallerFileName());
        if (isInitialized()) {
            // A retry count at 0 or below stops the walk here, before any wrap or cache request.
            if (sInstance.videoPriorityHM == null || sInstance.retryVideos <= 0 || sInstance.videoPriorityHM.size() == 0)
                return;
            // When the walk runs past the highest priority, one retry is spent and a new pass starts
            // at priority 0. With priorities 0 to 2 and retryVideos at 5, cacheVideo(3) leaves
            // retryVideos at 4 and calls cacheVideo(0). Once retryVideos reaches 0, the guard above
            // ends every call until resetRetryVideo restores the configured count.
            if (VP >= priorityEnd(sInstance.videoPriorityHM)) {
                sInstance.retryVideos--;
                // Here the next pass at 0 is requested before resetVideoWeightage runs, which is
                // the reverse of the order in cacheAds. If retryVideos has just reached 0, that
                // call returns at the guard and only the reset takes effect.
                MediationManager.getInstance().cacheVideo(0);
                MediationManager.getInstance().resetVideoWeightage();
                return;
            }
            // A missing key means no enabled network holds that priority, so the walk moves to the
            // next index. After a wrap, the call returns and does not reach this line.
            if (sInstance.videoPriorityHM.get(String.valueOf(VP)) == null) {
                // Indexes up to the highest priority are visited, so with priorities 1 and 3 the
                // walk from 0 skips "0" and reaches "1", and cacheVideo(2) reaches "3".
                if (VP < priorityEnd(sInstance.videoPriorityHM)) {
                    cacheVideo(VP + 1);
                }
            } else {
                // The tag picks the network to cache. A tag with no case here does nothing and
                // ends the walk for this call.
                switch (sInstance.videoPriorityHM.get(String.valueOf(VP))) {
                    case "ZAPR":
                        ZaprAdsManager.getInstance().cacheVideo();
                        break;
                    case "IRONSRC":
                        IronsrcManager.getInstance().cacheVideo();
                        break;
                    case "UNITYADS":
                        UnityAdsManager.getInstance().cacheVideo();
                        break;
                    case "ADMOB":
                        AdMobAdsManager.getInstance().cacheVideo();
                        break;
                    case "POKKT":
                        PokktAdsManager.getInstance().cacheVideo();
                        break;
                    case "APPNEXT":
                        AppNextManager.getInstance().cacheVideo();
                        break;
                    case "DFP":
                        // DFP video is not cached here
                        break;
                    case "ZEDO":
                        ZedoManager.getInstance().cacheVideo();
                        break;
                    case "MOBVISTA":
                        MobVistaManager.getInstance().cacheVideo();
                        break;
                    case "YOUAPPI":
                        YouAppiAdsManager.getInstance().cacheVideo();
                        break;
                    case "FYBER":
                        FyberManager.getInstance().cacheVideo();
                        break;
                }
            }
        }
    }

    /**
     * Resets the video weightage count on eleven managers at each video wrap, so every pass starts
     * from fresh counts.
     */
    private void resetVideoWeightage() {
        PokktAdsManager.getInstance().resetVideoWeightageCount();
        ZaprAdsManager.getInstance().resetVideoWeightageCount();
        UnityAdsManager.getInstance().resetVideoWeightageCount();
        IronsrcManager.getInstance().resetVideoWeightageCount();
        AdMobAdsManager.getInstance().resetVideoWeightageCount();
        AppNextManager.getInstance().resetVideoWeightageCount();
        DFPManager.getInstance().resetVideoWeightageCount();
        AmpiriManager.getInstance().resetVideoWeightageCount();
        ZedoManager.getInstance().resetVideoWeightageCount();
        YouAppiAdsManager.getInstance().resetVideoWeightageCount();
        FyberManager.getInstance().resetVideoWeightageCount();
    }

    /**
     * Interstitial counterpart of cacheVideo, with the same one-request-per-call rule. p is the
     * priority to try, and the walk advances on its own only past missing keys and at a wrap.
     */
    public void cacheAds(int p) {
        // As in cacheVideo, the map check comes before isInitialized, so calling this before
        // setAdsPriorityHM only logs and returns.
        if (sInstance.adsPriorityHM == null || sInstance.adsPriorityHM.size() <= 0) {
            MyLog("cacheAds adsHashMap is Null or size 0");
            return;
        }
        // The Net field prints null when p has no entry in adsPriorityHM.
        if (sInstance.mediationLog)
            MyLog("cacheAds P " + p + " adsPHM " + sInstance.adsPriorityHM.size() + " " + sInstance.retryInterstitial
                    + " Net " + sInstance.adsPriorityHM.get(String.valueOf(p)) + " " + NLog.getCallerFileName());
        if (isInitialized()) {
            // retryInterstitial at 0 or below ends the call before any wrap or cache request,
            // until resetRetryInterstitial or setSequentialData restores it.
            if (sInstance.adsPriorityHM == null || sInstance.retryInterstitial <= 0 ||
                    sInstance.adsPriorityHM.size() == 0)
                return;
            // This is the interstitial version of the wrap above. One retryInterstitial is spent,
            // the weightage counters are reset first, and then a new pass starts at 0. With
            // priorities 0 to 3 and retryInterstitial at 2, cacheAds(4) leaves the count at 1. The
            // next wrap leaves it at 0, and after that the guard stops all caching until
            // resetRetryInterstitial runs.
            if (p >= priorityEnd(sInstance.adsPriorityHM)) {
                sInstance.retryInterstitial--;
                MediationManager.getInstance().resetAdsWeightage();
                MediationManager.getInstance().cacheAds(0);
                return;
            }
            // Missing priorities are skipped, with the same limit as video: indexes up to the
            // highest priority in adsPriorityHM are visited.
            if (sInstance.adsPriorityHM.get(String.valueOf(p)) == null) {
                if (p < priorityEnd(sInstance.adsPriorityHM)) {
                    cacheAds(p + 1);
                }
            } else {
                // Only a present key reaches this switch, because a missing one was handled above.
                // A tag with no case matches nothing and the call ends.
                switch (sInstance.adsPriorityHM.get(String.valueOf(p))) {
                    case "ZAPR":
                        ZaprAdsManager.getInstance().cacheAds();
                        break;
                    case "IRONSRC":
                        IronsrcManager.getInstance().cacheAds();
                        break;
                    case "MOBVISTA":
                        MobVistaManager.getInstance().cacheAds();
                        break;
                    case "ADMOB":
                        AdMobAdsManager.getInstance().cacheAds();
                        break;
                    case "POKKT":
                        PokktAdsManager.getInstance().cacheAds();
                        break;
                    case "APPNEXT":
                        AppNextManager.getInstance().cacheAds();
                        break;
                    // A DFPADS or DFPHTML entry ends this call with no cache request and without
                    // moving on to p + 1. DFPCP below does request a cache.
                    case "DFPADS":
                        break;
                    case "DFPCP":
                        DFPCrosspromoManager.getInstance().cacheAds();
                        break;
                    case "DFPHTML":
                        break;
                    case "AMPIRI":
                        AmpiriManager.getInstance().cacheAds();
                        break;
                    case "YOUAPPI":
                        YouAppiAdsManager.getInstance().cacheAds();
                        break;
                }
            }
        }
    }

    /**
     * Resets the interstitial weightage count on nine managers. cacheAds calls it at each wrap,
     * before the new pass at priority 0 begins.
     */
    private void resetAdsWeightage() {
        ZaprAdsManager.getInstance().resetAdsWeightageCount();
        IronsrcManager.getInstance().resetAdsWeightageCount();
        MobVistaManager.getInstance().resetAdsWeightageCount();
        AdMobAdsManager.getInstance().resetAdsWeightageCount();
        PokktAdsManager.getInstance().resetAdsWeightageCount();
        AppNextManager.getInstance().resetAdsWeightageCount();
        DFPCrosspromoManager.getInstance().resetAdsWeightageCount();
        AmpiriManager.getInstance().resetAdsWeightageCount();
        YouAppiAdsManager.getInstance().resetAdsWeightageCount();
    }

    /**
     * Builds adsPriorityHM once, from each manager that is both enabled and ads-enabled. Keys are
     * "" + priority, the same text String.valueOf gives for an int, which is how every walk looks
     * them up. Two networks with one priority share a key and the later put wins: if Zapr and
     * YouAppi both have priority 2, key "2" maps to "YOUAPPI".
     */
    public void setAdsPriorityHM() {
        if (sInstance.adsPriorityHM == null) {
            sInstance.adsPriorityHM = new HashMap<>();
            if (ZaprAdsManager.getInstance().isEnabled()
                    && ZaprAdsManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + ZaprAdsManager.getInstance().getAdsPriority(), "ZAPR");
            if (IronsrcManager.getInstance().isEnabled()
                    && IronsrcManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + IronsrcManager.getInstance().getAdsPriority(), "IRONSRC");
            if (MobVistaManager.getInstance().isEnabled()
                    && MobVistaManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + MobVistaManager.getInstance().getAdsPriority(), "MOBVISTA");
            if (AdMobAdsManager.getInstance().isEnabled()
                    && AdMobAdsManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + AdMobAdsManager.getInstance().getAdsPriority(), "ADMOB");
            if (PokktAdsManager.getInstance().isEnabled()
                    && PokktAdsManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + PokktAdsManager.getInstance().getAdsPriority(), "POKKT");
            if (AppNextManager.getInstance().isEnabled()
                    && AppNextManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + AppNextManager.getInstance().getAdsPriority(), "APPNEXT");
            if (DFPAdsManager.getInstance().isEnabled()
                    && DFPAdsManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + DFPAdsManager.getInstance().getAdsPriority(), "DFPADS");
            if (DFPCrosspromoManager.getInstance().isEnabled()
                    && DFPCrosspromoManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + DFPCrosspromoManager.getInstance().getAdsPriority(), "DFPCP");
            if (DFPHTMLManager.getInstance().isEnabled()
                    && DFPHTMLManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + DFPHTMLManager.getInstance().getAdsPriority(), "DFPHTML");
            if (AmpiriManager.getInstance().isEnabled()
                    && AmpiriManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + AmpiriManager.getInstance().getAdsPriority(), "AMPIRI");
            if (YouAppiAdsManager.getInstance().isEnabled()
                    && YouAppiAdsManager.getInstance().isAdsEnable())
                sInstance.adsPriorityHM.put("" + YouAppiAdsManager.getInstance().getAdsPriority(), "YOUAPPI");
        }
    }

    /**
     * Walks adsPriorityHM from 0 and shows the first network whose isAdReady is true. When no
     * network is ready it returns without showing, logging or calling back.
     */
    public void showInterstitial() {
        if (isInitialized()) {
            // Builds the map if sequential mode has not already done so. A map that already exists
            // is reused as it stands.
            setAdsPriorityHM();
            for (int VP = 0; VP < priorityEnd(sInstance.adsPriorityHM); VP++) {
                // Gaps between priorities are skipped. For a present key the case with its tag is
                // tried, and a network that is not ready lets the walk move on through break.
                if (sInstance.adsPriorityHM.get(String.valueOf(VP)) != null) {
                    switch (sInstance.adsPriorityHM.get(String.valueOf(VP))) {
                        case "ZAPR":
                            if (NAZARASDK.Mediation.ZaprAds.isAdReady()) {
                                // Each ready branch logs the show event with interstitialNetwork
                                // before calling show and returning, so at most one network is
                                // shown per call.
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.ZaprAds.showAd();
                                return;
                            }
                            break;
                        case "IRONSRC":
                            if (NAZARASDK.Mediation.IronsrcAds.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.IronsrcAds.showAd();
                                return;
                            }
                            break;
                        case "MOBVISTA":
                            if (NAZARASDK.Mediation.MobVistaAd.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.MobVistaAd.showAd();
                                return;
                            }
                            break;
                        case "ADMOB":
                            if (NAZARASDK.Mediation.AdMob.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.AdMob.showAd();
                                return;
                            }
                            break;
                        case "POKKT":
                            if (NAZARASDK.Mediation.PokktAd.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.PokktAd.showAd();
                                return;
                            }
                            break;
                        case "APPNEXT":
                            if (NAZARASDK.Mediation.AppNext.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.AppNext.showAd();
                                return;
                            }
                            break;
                        // The DFP interstitial managers are shown with showAds; the other networks
                        // use showAd.
                        case "DFPADS":
                            if (NAZARASDK.Mediation.DFPAds.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.DFPAds.showAds();
                                return;
                            }
                            break;
                        case "DFPCP":
                            if (NAZARASDK.Mediation.DFPCrosspromo.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.DFPCrosspromo.showAds();
                                return;
                            }
                            break;
                        case "DFPHTML":
                            if (NAZARASDK.Mediation.DFPHTML.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.DFPHTML.showAds();
                                return;
                            }
                            break;
                        case "AMPIRI":
                            if (NAZARASDK.Mediation.Ampiri.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.Ampiri.showAd();
                                return;
                            }
                            break;
                        case "YOUAPPI":
                            if (NAZARASDK.Mediation.YouAppiAds.isAdReady()) {
                                AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().interstitialNetwork, 0);
                                NAZARASDK.Mediation.YouAppiAds.showAd();
                                return;
                            }
                            break;

                    }
                }
            }
        }
    }

    /**
     * Unlike the ads map, only isEnabled is checked here. For a shared priority, later puts
     * overwrite earlier ones in the order Pokkt, Zapr, Ironsrc, UnityAds, AdMob, DFP, AppNext,
     * Zedo, MobVista, YouAppi, Fyber.
     */
    public void setVideoPriorityHM() {
        if (sInstance.videoPriorityHM == null) {
            sInstance.videoPriorityHM = new HashMap<>();
            // With Pokkt at 0 and Unity at 1, the map becomes {"0": "POKKT", "1": "UNITYADS"}, and
            // both showVideo and cacheVideo try Pokkt first.
            if (PokktAdsManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + PokktAdsManager.getInstance().getVideoPriority(), "POKKT");
            if (ZaprAdsManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + ZaprAdsManager.getInstance().getVideoPriority(), "ZAPR");
            if (IronsrcManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + IronsrcManager.getInstance().getVideoPriority(), "IRONSRC");
            if (UnityAdsManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + UnityAdsManager.getInstance().getVideoPriority(), "UNITYADS");
            if (AdMobAdsManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + AdMobAdsManager.getInstance().getVideoPriority(), "ADMOB");
            if (DFPManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + DFPManager.getInstance().getVideoPriority(), "DFP");
            if (AppNextManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + AppNextManager.getInstance().getVideoPriority(), "APPNEXT");
            if (ZedoManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + ZedoManager.getInstance().getVideoPriority(), "ZEDO");
            if (MobVistaManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + MobVistaManager.getInstance().getVideoPriority(), "MOBVISTA");
            if (YouAppiAdsManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + YouAppiAdsManager.getInstance().getVideoPriority(), "YOUAPPI");
            if (FyberManager.getInstance().isEnabled())
                sInstance.videoPriorityHM.put("" + FyberManager.getInstance().getVideoPriority(), "FYBER");
        }
    }

    /**
     * Shows the first network by video priority that reports a video, then returns. If none
     * reports one, nothing is shown and no callback is made here.
     */
    public void showVideo() {
        if (isInitialized()) {
            // Logged before the walk, so a show event is recorded even when no network has a
            // video.
            AdsFunnel.getInstance().adsShowLogEvent(AdsFunnel.getInstance().videoNetwork, 1);
            setVideoPriorityHM();
            // Same gap rule as showInterstitial: missing keys are skipped, and a network without a
            // video lets the walk move on through break.
            for (int VP = 0; VP < priorityEnd(sInstance.videoPriorityHM); VP++) {
                if (sInstance.videoPriorityHM.get(String.valueOf(VP)) != null) {
                    switch (sInstance.videoPriorityHM.get(String.valueOf(VP))) {
                        case "POKKT":
                            if (NAZARASDK.Mediation.PokktAd.isVideoAvailable()) {
                                NAZARASDK.Mediation.PokktAd.showVideo();
                                return;
                            }
                            break;
                        case "ZAPR":
                            if (NAZARASDK.Mediation.ZaprAds.isVideoAvailable()) {
                                NAZARASDK.Mediation.ZaprAds.showVideo();
                                return;
                            }
                            break;
                        case "IRONSRC":
                            if (NAZARASDK.Mediation.IronsrcAds.isVideoAvailable()) {
                                NAZARASDK.Mediation.IronsrcAds.showVideo();
                                return;
                            }
                            break;
                        case "UNITYADS":
                            if (NAZARASDK.Mediation.UnityAd.isVideoAvailable()) {
                                NAZARASDK.Mediation.UnityAd.showVideo();
                                return;
                            }
                            break;
                        case "ADMOB":
                            if (NAZARASDK.Mediation.AdMob.isVideoAvailable()) {
                                NAZARASDK.Mediation.AdMob.showVideo();
                                return;
                            }
                            break;
                        case "APPNEXT":
                            if (NAZARASDK.Mediation.AppNext.isVideoAvailable()) {
                                NAZARASDK.Mediation.AppNext.showVideo();
                                return;
                            }
                            break;
                        // DFP video is shown with an error listener, and the method returns at
                        // once without waiting for DFP to report an outcome.
                        case "DFP":
                            if (NAZARASDK.Mediation.DFPVideo.isVideoAvailable()) {
                                // On DFP error, fall back to the first other network with a video ready
                                NAZARASDK.Mediation.DFPVideo.showVideo(new DFPErrorListener() {
                                    @Override
                                    public void onErrorReceived() {
                                        // This walk starts again at 0 rather than after the DFP
                                        // slot, so networks ahead of DFP that had no video a
                                        // moment ago are checked again. This VP is the listener's
                                        // own loop variable, because the outer VP changes and so
                                        // cannot be captured.
                                        for (int VP = 0; VP < priorityEnd(sInstance.videoPriorityHM); VP++) {
                                            if (sInstance.videoPriorityHM.get(String.valueOf(VP)) != null) {
                                                // There is no DFP case, so a DFP entry is passed
                                                // over like a missing key and DFP is not shown twice
                                                // from this fallback.
                                                switch (sInstance.videoPriorityHM.get(String.valueOf(VP))) {
                                                    case "POKKT":
                                                        if (NAZARASDK.Mediation.PokktAd.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.PokktAd.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "ZAPR":
                                                        if (NAZARASDK.Mediation.ZaprAds.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.ZaprAds.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "IRONSRC":
                                                        if (NAZARASDK.Mediation.IronsrcAds.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.IronsrcAds.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "UNITYADS":
                                                        if (NAZARASDK.Mediation.UnityAd.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.UnityAd.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "ADMOB":
                                                        if (NAZARASDK.Mediation.AdMob.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.AdMob.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "APPNEXT":
                                                        if (NAZARASDK.Mediation.AppNext.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.AppNext.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "ZEDO":
                                                        if (NAZARASDK.Mediation.Zedo.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.Zedo.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "MOBVISTA":
                                                        if (NAZARASDK.Mediation.MobVistaAd.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.MobVistaAd.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "YOUAPPI":
                                                        if (NAZARASDK.Mediation.YouAppiAds.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.YouAppiAds.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                    case "FYBER":
                                                        if (NAZARASDK.Mediation.Fyber.isVideoAvailable()) {
                                                            NAZARASDK.Mediation.Fyber.showVideo();
                                                            return;
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                });
                                // VP here is the outer loop index, so a DFP slot at priority 2 is
                                // recorded as "2". No such record is made for the other networks
                                // or for the fallback.
                                AdsFunnel.getInstance().adShownOnPriority("dfp", String.valueOf(VP), 1);
                                return;
                            }
                            break;
                        case "ZEDO":
                            if (NAZARASDK.Mediation.Zedo.isVideoAvailable()) {
                                NAZARASDK.Mediation.Zedo.showVideo();
                                return;
                            }
                            break;
                        case "MOBVISTA":
                            if (NAZARASDK.Mediation.MobVistaAd.isVideoAvailable()) {
                                NAZARASDK.Mediation.MobVistaAd.showVideo();
                                return;
                            }
                            break;
                        case "YOUAPPI":
                            if (NAZARASDK.Mediation.YouAppiAds.isVideoAvailable()) {
                                NAZARASDK.Mediation.YouAppiAds.showVideo();
                                return;
                            }
                            break;
                        case "FYBER":
                            if (NAZARASDK.Mediation.Fyber.isVideoAvailable()) {
                                NAZARASDK.Mediation.Fyber.showVideo();
                                return;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Adapts MobVista's rewarded-video and interstitial events to the common callbacks. The reward
     * event becomes onAdFinished. Interstitial init, load and show failures all become
     * onErrorReceived.
     */
    private void initMobVista(final VideoCallback videoCallback,
                              final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.MobVistaAd.init(mContext,
                new MobVistaVideoCallback() {
                    @Override
                    public void onShowRewardedVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    // A video init failure from MobVista is dropped, so the caller gets no error
                    // for it; initIronsrc forwards the same event.
                    @Override
                    public void onRewardedVideoInitFail(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void onRewardedVideoAdClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    // A true availability change is reported as onDownloadCompleted and a false
                    // one as onErrorReceived.
                    @Override
                    public void onVideoAvailabilityChanged(HashMap<String, String> responseMap, boolean isVideoAvailable) {
                        if (videoCallback != null) {
                            if (isVideoAvailable)
                                videoCallback.onDownloadCompleted(responseMap);
                            else
                                videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onVideoStart(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    // Video end is dropped here; Ironsrc maps the same event to onAdCompleted.
                    @Override
                    public void onVideoEnd(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void onRewardedVideoAdRewarded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoShowFail(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                },
                new MobVistaCallback() {
                    @Override
                    public void onInterstitialShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialReady(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialLoadFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    // Interstitial open is dropped, so the caller gets onShowAd but never
                    // onAdOpened from MobVista.
                    @Override
                    public void onInterstitialOpen(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void onInterstitialClose(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialClick(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialInitFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialShowFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Each AdMob event is logged through MyLog before it is forwarded, so these traces appear at
     * error level whatever mediationLog is. All seven video events and all six interstitial events
     * are forwarded.
     */
    private void initAdMob(final VideoCallback videoCallback,
                           final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.AdMob.init(mContext,
                new AdMobVideoCallback() {
                    @Override
                    public void onShowRewardedVideo(HashMap<String, String> responseMap) {
                        // Logged whether or not a video callback was given.
                        MyLog("AdMob Video onShowRewardedVideo");
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoRequestSend(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewardedVideoRequestSend");
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLoaded(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewardedVideoAdLoaded");
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoStarted(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewardedVideoStarted");
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdClosed(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewardedVideoAdClosed");
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    // The reward event maps to onAdFinished, the same slot the other networks use
                    // for their reward or finish events.
                    @Override
                    public void onRewarded(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewarded");
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(HashMap<String, String> responseMap) {
                        MyLog("AdMob Video onRewardedVideoAdFailedToLoad");
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                },
                new AdMobAdsCallback() {
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onShowAd");
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onAdRequestSend");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onAdClosed(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onAdClosed");
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onAdFailedToLoad");
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onAdOpened(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onAdOpened");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }

                    @Override
                    public void onAdLoaded(HashMap<String, String> responseMap) {
                        MyLog("AdMob Interstitial onAdLoaded");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }
                });
    }

    /**
     * Adapts AppNext's events. Video OnAdOpened becomes onAdStarted and OnVideoEnded becomes
     * onAdFinished. On the interstitial side OnAdOpened and OnAdClicked keep their meaning.
     */
    private void initAppNext(final VideoCallback videoCallback,
                             final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.AppNext.init(mContext,
                new AppNextVideoCallback() {
                    @Override
                    public void onShowVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    // A loaded video is reported as onDownloadCompleted, the common signal that a
                    // video is ready to show.
                    @Override
                    public void OnAdLoaded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void OnAdOpened(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    // Video clicks are dropped, while interstitial clicks below reach onAdClicked.
                    @Override
                    public void OnAdClicked(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void OnAdClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void OnAdError(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void OnVideoEnded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }
                },
                new AppNextAdsCallback() {
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    // onSkipEnable has no common counterpart and is dropped.
                    @Override
                    public void onSkipEnable(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void OnAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void OnAdError(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void OnAdOpened(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }
                });
    }

    /**
     * Uses the same mapping as initAppNext. init passes null for videoCallback, so the video
     * adapter receives events but forwards none of them.
     */
    private void initAmpiri(final VideoCallback videoCallback, final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.Ampiri.init(mContext, new AmpiriVideoCallback() {
            @Override
            public void onShowVideo(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onShowVideo(responseMap);
                }
            }

            @Override
            public void onAdRequestSend(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onAdRequestSend(responseMap);
                }
            }

            @Override
            public void OnAdLoaded(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onDownloadCompleted(responseMap);
                }
            }

            @Override
            public void OnAdOpened(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onAdStarted(responseMap);
                }
            }

            @Override
            public void OnAdClicked(HashMap<String, String> responseMap) {
            }

            @Override
            public void OnAdClosed(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onClosed(responseMap);
                }
            }

            @Override
            public void OnAdError(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onErrorReceived(responseMap);
                }
            }

            @Override
            public void OnVideoEnded(HashMap<String, String> responseMap) {
                if (videoCallback != null) {
                    videoCallback.onAdFinished(responseMap);
                }
            }
        }, new AmpiriAdsCallback() {
            @Override
            public void onShowAd(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onShowAd(responseMap);
                }
            }

            @Override
            public void onAdRequestSend(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdRequestSend(responseMap);
                }
            }

            @Override
            public void onSkipEnable(HashMap<String, String> responseMap) {
            }

            @Override
            public void OnAdLoaded(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdLoaded(responseMap);
                }
            }

            @Override
            public void OnAdClicked(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked(responseMap);
                }
            }

            @Override
            public void OnAdClosed(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onClosed(responseMap);
                }
            }

            @Override
            public void OnAdError(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onErrorReceived(responseMap);
                }
            }

            @Override
            public void OnAdOpened(HashMap<String, String> responseMap) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdOpened(responseMap);
                }
            }
        });
    }

    /**
     * Forwards all six DFP video events, with the reward event mapped to onAdFinished. This
     * adapter is registered once at init; the fallback in showVideo uses a separate
     * DFPErrorListener.
     */
    private void initDFPVideo(final VideoCallback videoCallback) {
        NAZARASDK.Mediation.DFPVideo.init(mContext,
                new DFPVideoCallback() {
                    @Override
                    public void onShowDFPVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onDFPVideoRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onDFPVideoClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onDFPVideoLoaded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onDFPVideoRewarded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onDFPVideoErrorReceived(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * DFPAds, DFPCrosspromo and DFPHTML each get a new adapter with this same mapping, all
     * forwarding to one interstitialCallback. These forwards alone therefore do not tell the
     * caller which of the three raised an event. onSkipEnable is dropped.
     */
    private void initDFPAds(final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.DFPAds.init(mContext,
                new DFPInterstitialCallback() {
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onSkipEnable(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void OnAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void OnAdError(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void OnAdOpened(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }
                });
    }

    /**
     * Same mapping as initDFPAds, registered with DFPCrosspromo.
     */
    private void initDFPCrosspromo(final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.DFPCrosspromo.init(mContext,
                new DFPInterstitialCallback() {
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onSkipEnable(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void OnAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void OnAdError(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void OnAdOpened(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }
                });
    }

    /**
     * Same mapping as initDFPAds, registered with DFPHTML.
     */
    private void initDFPHTML(final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.DFPHTML.init(mContext,
                new DFPInterstitialCallback() {
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onSkipEnable(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void OnAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void OnAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void OnAdError(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void OnAdOpened(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }
                });
    }

    /**
     * Zedo's seven events map one to one onto the video callback: ready becomes
     * onDownloadCompleted, finish becomes onAdFinished and error becomes onErrorReceived.
     */
    private void initZado(final VideoCallback videoCallback) {
        NAZARASDK.Mediation.Zedo.init(mContext,
                new ZedoCallback() {
                    @Override
                    public void onZedoShow(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onZedoRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onZedoReady(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onZedoStart(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onZedoFinish(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onZedoClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onZedoError(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Every Unity event except show is logged through MyLog before it is forwarded. All seven
     * reach the video callback.
     */
    private void initUnityAds(final VideoCallback videoCallback) {
        NAZARASDK.Mediation.UnityAd.init(mContext,
                new UnityAdsCallback() {
                    @Override
                    public void onUnityAdsShow(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    // Logged whether or not a video callback was given.
                    @Override
                    public void onUnityAdsRequestSend(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsRequestSend");
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onUnityAdsReady(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsReady");
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onUnityAdsStart(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsStart");
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onUnityAdsClosed(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsClosed");
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsFinish");
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onUnityAdsError(HashMap<String, String> responseMap) {
                        MyLog("UnityAds onUnityAdsError");
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Adapts Pokkt's events, logging each video event through MyLog. Caching completion becomes
     * onDownloadCompleted and caching failure becomes onErrorReceived. Display becomes
     * onAdStarted.
     */
    private void initPokkt(final VideoCallback videoCallback,
                           final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.PokktAd.init(mContext,
                new PokktVideoCallback() {
                    // Only logged; the caller gets no event when Pokkt finishes initializing.
                    @Override
                    public void onPokktInitialised(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onPokktInitialised");
                    }

                    @Override
                    public void onPokktShowVideo(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onPokktShowVideo");
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onPokktVideoRequestSend(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onPokktVideoRequestSend");
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onAdCachingCompleted(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdCachingCompleted");
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onAdCachingFailed(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdCachingFailed");
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onAdClosed(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdClosed");
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    // Completion goes to onAdCompleted, while gratification below goes to
                    // onAdFinished.
                    @Override
                    public void onAdCompleted(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdCompleted");
                        if (videoCallback != null) {
                            videoCallback.onAdCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onAdDisplayed(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdDisplayed");
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onAdGratified(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdGratified");
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    // Pokkt is the only network in this class whose skip event reaches
                    // onAdSkipped.
                    @Override
                    public void onAdSkipped(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdSkipped");
                        if (videoCallback != null) {
                            videoCallback.onAdSkipped(responseMap);
                        }
                    }

                    // Only logged; availability status is not passed on to the caller.
                    @Override
                    public void onAdAvailabilityStatus(HashMap<String, String> responseMap) {
                        MyLog("PokktAdsCallback onAdAvailabilityStatus");
                    }
                },
                new PokktAdsCallback() {
                    // The interstitial side logs nothing and forwards all six events unchanged in
                    // meaning.
                    @Override
                    public void onShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onAdOpened(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }

                    @Override
                    public void onAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }
                });
    }

    /**
     * Adapts Zapr's events. Player completion maps to onAdCompleted and video finish maps to
     * onAdFinished. Ready becomes onDownloadCompleted.
     */
    private void initZapr(final VideoCallback videoCallback,
                          final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.ZaprAds.init(mContext,
                new ZaprVideoCallback() {
                    @Override
                    public void onShowVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdError(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onAdReady(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdStarted(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    // Video clicks are dropped.
                    @Override
                    public void onVideoAdClicked(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void onVideoAdFinished(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onVideoPlayerClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onVideoPlayerCompleted(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdCompleted(responseMap);
                        }
                    }
                },
                new ZaprAdsCallback() {
                    @Override
                    public void onShowInterstitialAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    // The shown event is reported as onAdOpened, while the show request above is
                    // reported as onShowAd.
                    @Override
                    public void onInterstitialAdShown(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onFailedToLoadInterstitialAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Adapts Ironsrc's events with a mapping close to MobVista's, apart from three events. Video
     * init failure becomes onErrorReceived, video end becomes onAdCompleted, and interstitial open
     * becomes onAdOpened.
     */
    private void initIronsrc(final VideoCallback videoCallback,
                             final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.IronsrcAds.init(mContext,
                new IronsrcVideoCallback() {
                    @Override
                    public void onShowRewardedVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoInitFail(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    // Same true/false split as MobVista: true becomes onDownloadCompleted and
                    // false becomes onErrorReceived.
                    @Override
                    public void onVideoAvailabilityChanged(HashMap<String, String> responseMap, boolean isVideoAvailable) {

                        if (videoCallback != null) {
                            if (isVideoAvailable)
                                videoCallback.onDownloadCompleted(responseMap);
                            else
                                videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onVideoStart(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onVideoEnd(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdRewarded(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onRewardedVideoShowFail(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                },
                new IronsrcAdsCallback() {
                    // Init failure, load failure and show failure all reach the caller as
                    // onErrorReceived.
                    @Override
                    public void onInterstitialInitFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialShowAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialReady(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialLoadFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialOpen(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialClose(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialShowFailed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialClick(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }
                });
    }

    /**
     * Same mapping as initZapr for both video and interstitial events; video clicks are dropped.
     */
    private void initYouAppi(final VideoCallback videoCallback,
                             final InterstitialCallback interstitialCallback) {
        NAZARASDK.Mediation.YouAppiAds.init(mContext,
                new YouAppiVideoCallback() {
                    @Override
                    public void onShowVideo(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdError(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }

                    @Override
                    public void onAdReady(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdStarted(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onVideoAdClicked(HashMap<String, String> responseMap) {
                    }

                    @Override
                    public void onVideoAdFinished(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onVideoPlayerClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onVideoPlayerCompleted(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdCompleted(responseMap);
                        }
                    }
                },
                new YouAppiAdsCallback() {
                    @Override
                    public void onShowInterstitialAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onShowAd(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdRequestSend(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdLoaded(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdLoaded(responseMap);
                        }
                    }

                    // As with Zapr, the shown event becomes onAdOpened.
                    @Override
                    public void onInterstitialAdShown(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdOpened(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked(responseMap);
                        }
                    }

                    @Override
                    public void onInterstitialAdClosed(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onFailedToLoadInterstitialAd(HashMap<String, String> responseMap) {
                        if (interstitialCallback != null) {
                            interstitialCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Fyber's seven events map one to one onto the video callback in the same way as Zedo's.
     */
    private void initFyber(final VideoCallback videoCallback) {
        NAZARASDK.Mediation.Fyber.init(mContext,
                new FyberCallback() {
                    @Override
                    public void onFyberShow(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onShowVideo(responseMap);
                        }
                    }

                    @Override
                    public void onFyberRequestSend(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdRequestSend(responseMap);
                        }
                    }

                    @Override
                    public void onFyberReady(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onDownloadCompleted(responseMap);
                        }
                    }

                    @Override
                    public void onFyberStart(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdStarted(responseMap);
                        }
                    }

                    @Override
                    public void onFyberFinish(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onAdFinished(responseMap);
                        }
                    }

                    @Override
                    public void onFyberClosed(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onClosed(responseMap);
                        }
                    }

                    @Override
                    public void onFyberError(HashMap<String, String> responseMap) {
                        if (videoCallback != null) {
                            videoCallback.onErrorReceived(responseMap);
                        }
                    }
                });
    }

    /**
     * Returns true once init has stored an Activity. Before that, a DEBUG build throws
     * IllegalStateException and any other build logs and returns false, so callers do nothing. The
     * check reads this instance's mContext.
     */
    private boolean isInitialized() {
        boolean success = true;
        if (sInstance == null || mContext == null) {
            // In a DEBUG build the exception reaches the caller of the public method, such as
            // showVideo, and no network is asked.
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("Video ad not initialized");
            } else {
                NLog.e("Video ad initialized");
                success = false;
            }
        }
        return success;
    }

    /**
     * This is the interstitial counterpart of the DFP video fallback. It walks adsPriorityHM from
     * 0 and shows the first ready network. It has no case for any DFP tag, so none of the three
     * DFP interstitial networks is retried. adsPriorityHM must already be built, or priorityEnd
     * fails on null.
     */
    private DFPErrorListener dfpErrorListener = new DFPErrorListener() {
        // Walks priorities like showInterstitial, but unlike it logs no show event before showing.
        @Override
        public void onErrorReceived() {

            // Same key rule as elsewhere: keys are priorities as decimal strings, and indexes up to
            // the highest priority are visited.
            for (int VP = 0; VP < priorityEnd(sInstance.adsPriorityHM); VP++) {
                if (sInstance.adsPriorityHM.get(String.valueOf(VP)) != null) {
                    switch (sInstance.adsPriorityHM.get(String.valueOf(VP))) {
                        // The cases match the tags setAdsPriorityHM writes. A DFP tag matches none
                        // of them and is passed over like a missing key.
                        case "ZAPR":
                            if (NAZARASDK.Mediation.ZaprAds.isAdReady()) {
                                NAZARASDK.Mediation.ZaprAds.showAd();
                                return;
                            }
                            break;
                        case "IRONSRC":
                            if (NAZARASDK.Mediation.IronsrcAds.isAdReady()) {
                                NAZARASDK.Mediation.IronsrcAds.showAd();
                                return;
                            }
                            break;
                        case "MOBVISTA":
                            if (NAZARASDK.Mediation.MobVistaAd.isAdReady()) {
                                NAZARASDK.Mediation.MobVistaAd.showAd();
                                return;
                            }
                            break;
                        case "ADMOB":
                            if (NAZARASDK.Mediation.AdMob.isAdReady()) {
                                NAZARASDK.Mediation.AdMob.showAd();
                                return;
                            }
                            break;
                        case "POKKT":
                            if (NAZARASDK.Mediation.PokktAd.isAdReady()) {
                                NAZARASDK.Mediation.PokktAd.showAd();
                                return;
                            }
                            break;
                        case "APPNEXT":
                            if (NAZARASDK.Mediation.AppNext.isAdReady()) {
                                NAZARASDK.Mediation.AppNext.showAd();
                                return;
                            }
                            break;
                        case "AMPIRI":
                            if (NAZARASDK.Mediation.Ampiri.isAdReady()) {
                                NAZARASDK.Mediation.Ampiri.showAd();
                                return;
                            }
                            break;
                        case "YOUAPPI":
                            if (NAZARASDK.Mediation.YouAppiAds.isAdReady()) {
                                NAZARASDK.Mediation.YouAppiAds.showAd();
                                return;
                            }
                            break;
                    }
                }
            }
        }
    };
}
