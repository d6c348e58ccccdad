/*
 * Stores the app-configuration JSON string through SPManager, then applies the parsed config to ad
 * networks, analytics providers and the leaderboard list. reflectFromAppConfig reads the parsed
 * config back from SPManager and hands its ad, analytics and leaderboard sections to the private
 * processors in that order. Config must be saved or updated before reflectFromAppConfig runs, or
 * nothing is applied. The leaderboard processor publishes its result in the shared static lTypes.
 * processPacketZoom is not reached from reflectFromAppConfig, so callers must invoke it
 * themselves.
 */
package in.co.cc.nsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.NazaraAd;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.ampiri.AmpiriManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.fyber.FyberManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.ad.zedo.ZedoManager;
import in.co.cc.nsdk.analytics.AnalyticsType;
import in.co.cc.nsdk.leaderboard.LeaderboardType;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.model.appconfig.Ad;
import in.co.cc.nsdk.model.appconfig.Analytic;
import in.co.cc.nsdk.model.appconfig.Incentive;
import in.co.cc.nsdk.model.appconfig.Leaderboard;
import in.co.cc.nsdk.model.appconfig.PacketZoom;
import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.packetzoom.PacketZoomManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unused", "StatementWithEmptyBody" })
public class AppConfigUtil {
	// Stays null until processLeaderboard receives a non-empty list. Each such call replaces it
	// with a fresh list, dropping earlier entries. A null or empty input leaves the previous list
	// in place.
	public static ArrayList<LeaderboardType> lTypes;
	// Hands the raw JSON to SPManager as is. A null context, or a null or empty string, only logs
	// an error and stores nothing.
	public static void saveAppConfig(Context context,String appConfigJson){
		if(context!=null && !TextUtils.isEmpty(appConfigJson)){
			SPManager.getInstance(context).saveAppConfig(appConfigJson);
		}else{
			NLog.e("saveAppConfig(), Context or response null");
		}
	}

	// Same guard as saveAppConfig, but delegates to SPManager.updateAppConfig instead of
	// saveAppConfig.
	public static void updateAppConfig(Context context,String appConfigJson){
		if(context!=null && !TextUtils.isEmpty(appConfigJson)){
			SPManager.getInstance(context).updateAppConfig(appConfigJson);
		}else{
			NLog.e("updateAppConfig(), Context or response null");
		}
	}

	// A null result from SPManager means no config is stored, so no ad, analytics or leaderboard
	// state changes. Each section is handled independently, so a missing ad section does not stop
	// analytics or leaderboards from being applied.
	public static void reflectFromAppConfig(Context ctx,int appVersion){
        SDKAppConfig config = SPManager.getInstance(ctx).getAppConfig();
        if(config!=null){
            processAd(ctx, config.ad);
			processAnalytics(config.analytics);
			processLeaderboard(config.leaderboard);
        }
	}
    
    // A null section leaves PacketZoomManager untouched. Otherwise its enable flag and both keys
    // are passed in one call, even when the flag is false.
    public static void processPacketZoom(PacketZoom packetZoom){
    	if(packetZoom!=null){
    		PacketZoomManager.getInstance().setEnable(packetZoom.enable, packetZoom.key, packetZoom.key2);
    	}
    }

    // Each non-null entry's name, id and title are copied into a LeaderboardType, and null entries
    // are skipped. For example, [A, null, B] leaves lTypes with 2 entries.
    public static void processLeaderboard(List<Leaderboard> leaderboard){
    	if(leaderboard!=null && leaderboard.size()>0){
    		lTypes = new ArrayList<LeaderboardType>();
        	for (Leaderboard l : leaderboard) {
        		if(l!=null){
        			LeaderboardType type = new LeaderboardType(); 
        			type.name = l.name;
        			type.id = l.id;
        			type.title = l.title;
        			lTypes.add(type);
        		}
			}
    	}else{
    		NLog.e("No leaderboard found");
    	}
    }

    private static void processAnalytics(List<Analytic> analytics){
    	// Runs before the null check, so an absent or empty list switches all analytics off.
    	// Without it, providers that were removed from the config or set to disabled would stay on
    	// from an earlier call.
    	NAZARASDK.Analytics.disableAllAnalytics();
    	
    	if(analytics!=null && analytics.size()>0){
        	ArrayList<AnalyticsType> aTypes = new ArrayList<AnalyticsType>();
        	for(Analytic a : analytics){
        		if(a!=null){
        			// Disabled entries are left out entirely rather than passed with enable false,
        			// because the earlier disableAllAnalytics already covers them.
        			if(a.enable){
        				AnalyticsType type = new AnalyticsType();
            			type.name = a.name;
            			type.enable = a.enable;
            			// The provider's key travels as the type's id. The database and table
            			// names and both event lists are carried over unchanged.
            			type.id = a.key;
            			type.TDdbName = a.databaseName;
            			type.TDtableName = a.tableName;
            			type.nsdk_events = a.nsdk_events;
            			type.game_events = a.game_events;
            			aTypes.add(type);
        			}
        		}
        	}
        	// Enable is called only when at least one entry was enabled. For example, three
        	// entries with one enabled produce a list of size 1. If none are enabled, every
        	// provider stays disabled.
        	if(aTypes.size()>0){
        		NAZARASDK.Analytics.enable(aTypes);
        	}
    	}else{
    		NLog.e("No Analytics found");
    	}
    }
    
    // A null ad section only logs, and processIndividual is not reached, so every ad network keeps
    // its previous state.
    private static void processAd(Context ctx,Ad ad){
    	if(ad!=null){
        	processIndividual(ad.incentive);
    	}else{
    		NLog.e("No TopLevel adconfig found");
    	}
    }

    /**
     * Disables every ad network, then re-enables the ones listed as enabled in the config.
     */
    private static void processIndividual(List<Incentive> incentive){
    	// The blanket disable below runs only inside this check. A null or empty incentive list
    	// therefore leaves every network as it was, and MediationManager is never reset here.
    	if(incentive!=null && incentive.size()>0){
    		
    		UnityAdsManager.getInstance().disable();
			ZaprAdsManager.getInstance().disable();
			PokktAdsManager.getInstance().disable();
			IronsrcManager.getInstance().disable();
			AdMobAdsManager.getInstance().disable();
			MobVistaManager.getInstance().disable();
			DFPManager.getInstance().disable();
			AppNextManager.getInstance().disable();
			AmpiriManager.getInstance().disable();
			DFPCrosspromoManager.getInstance().disable();
			DFPHTMLManager.getInstance().disable();
			DFPAdsManager.getInstance().disable();
			ZedoManager.getInstance().disable();
			YouAppiAdsManager.getInstance().disable();
			FyberManager.getInstance().disable();
			
			// Each entry's name is compared case-insensitively with a NazaraAd.Incentive
			// constant's toString. Names that match no branch, null entries, and entries with
			// enable false are skipped, so those networks stay disabled. If a name appears twice,
			// its manager setup runs again in list order.
			for (Incentive i : incentive) {
        		if(i!=null){
        			
        			if(i.enable){
            			
            			// This branch configures mediation only, through MediationManager. It
            			// needs no key and does not enable any network.
            			if(NazaraAd.Incentive.sequential.toString().equalsIgnoreCase(i.name)){
            				MediationManager.getInstance().setSequentialData(i.sequential, i.cache_top_priority, i.video_cache_on_weightage, i.ads_cache_on_weightage, i.retry_video, i.retry_interstitial, i.mediationLog);
            			}else if(NazaraAd.Incentive.pokkt.toString().equalsIgnoreCase(i.name)){
            				String APP_ID = i.key;
							String AUTH_KEY = i.key2;
            				// Unlike most branches, both key and key2 must be non-empty here. An
            				// entry missing either one leaves this network disabled.
            				if(!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(AUTH_KEY)){
            					
            					PokktAdsManager.getInstance().enable(APP_ID, 
				        				AUTH_KEY, i.param,
				        				i.test_ads, i.ads_priority, i.test_gratify, i.interstitial, i.sdk_debug);
            					
            					// The setup calls follow enable and only run when the keys pass
            					// the check, so a network with a missing key also gets no
            					// priority, timeout or weightage values.
            					PokktAdsManager.getInstance().setPriorities(i.priority);
            					
            					PokktAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
            					PokktAdsManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
            					
            					NLog.d("pokkt key set "+APP_ID+" i.priority "+i.priority);
            				}else{
            					NLog.e("pokkt key null");
            				}
            			}else if(NazaraAd.Incentive.unityads.toString().equalsIgnoreCase(i.name)){
            				String APP_ID = i.key;
    						// Only key is checked. The setters take a two-argument priority call
    						// with no interstitial flag, and a single video weightage count.
    						if(!TextUtils.isEmpty(APP_ID)){
    							UnityAdsManager.getInstance().enable(APP_ID, i.test_ads,i.sdk_debug);
    							UnityAdsManager.getInstance().setPriorities(i.priority, i.ads_priority);
    							UnityAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
    							UnityAdsManager.getInstance().setIsFromMediation(i.isFromMediation);
								UnityAdsManager.getInstance().setWeightageCount(i.video_weightage_count);
    							NLog.d("UnityAds key set "+APP_ID);
    						}else{
    							NLog.e("UnityAds key null");
    						}
            				
            				
            			}else if(NazaraAd.Incentive.zaprads.toString().equalsIgnoreCase(i.name)){
            				String APP_ID = i.key;
    						if(!TextUtils.isEmpty(APP_ID)){
    							// key2 is passed through without a check and may be null or empty.
    							// This network also receives a skippable flag.
    							ZaprAdsManager.getInstance().enable(APP_ID, i.key2, i.test_ads,i.sdk_debug);
    							ZaprAdsManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
    							ZaprAdsManager.getInstance().setSkippable(i.skippable);
    							ZaprAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
    							ZaprAdsManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
    							NLog.d("ZaprAds key set "+APP_ID);
    						}else{
    							NLog.e("ZaprAds key null");
    						}
            			}else if(NazaraAd.Incentive.ironsrc.toString().equalsIgnoreCase(i.name)){
            				String APP_ID = i.key;
    						if(!TextUtils.isEmpty(APP_ID)){
    							IronsrcManager.getInstance().enable(APP_ID, i.test_ads,i.sdk_debug);
    							IronsrcManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
    							IronsrcManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
    							IronsrcManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
    							NLog.d("ironsrc key set "+APP_ID);
    						}else{
    							NLog.e("ironsrc key null");
    						}
            				
    					}else if(NazaraAd.Incentive.admob.toString().equalsIgnoreCase(i.name)){
	        				// key2 is used as INTER_ID and may be empty. Only APP_ID decides
	        				// whether the network is enabled.
	        				String APP_ID = i.key;
	        				String INTER_ID = i.key2;
							if(!TextUtils.isEmpty(APP_ID)){
								AdMobAdsManager.getInstance().enable(APP_ID, INTER_ID, i.test_ads,i.sdk_debug);
								AdMobAdsManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								AdMobAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								AdMobAdsManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
								NLog.d("admob key set "+APP_ID);
							}else{
								NLog.e("admob key null");
							}
        				}else if(NazaraAd.Incentive.mobvista.toString().equalsIgnoreCase(i.name)){
	        				String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								// key2 and param are passed to enable as they are. Only key is
								// checked.
								MobVistaManager.getInstance().enable(APP_ID, i.key2, i.param,i.test_ads,i.sdk_debug);
								MobVistaManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								MobVistaManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								MobVistaManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
								NLog.d("mobvista key set "+APP_ID);
							}else{
								NLog.e("mobvista key null");
							}
        				}else if(NazaraAd.Incentive.dfp.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								// This branch sets no timeouts and passes only the video weightage
								// count.
								DFPManager.getInstance().enable(APP_ID,i.test_ads,i.sdk_debug);
								DFPManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								DFPManager.getInstance().setWeightageCount(i.video_weightage_count);
								NLog.d("***** dfp key set "+APP_ID);
							}else{
								NLog.e("dfp key null");
							}
        				}else if(NazaraAd.Incentive.dfp_ads.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
        					String INTER_ID = i.key2;
							if(!TextUtils.isEmpty(APP_ID)){
								// The config's package list is forwarded to the manager, and only
								// the ads weightage count is set.
								DFPAdsManager.getInstance().enable(APP_ID, INTER_ID, i.test_ads,i.sdk_debug);
								DFPAdsManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								DFPAdsManager.getInstance().setPackages(i.packages);
								DFPAdsManager.getInstance().setWeightageCount(i.ads_weightage_count);
								NLog.d("***** dfp_ads key set "+i.key);
							}else{
								NLog.e("dfp_ads key null");
							}
        				}else if(NazaraAd.Incentive.dfp_cp.toString().equalsIgnoreCase(i.name)){
        					// This branch reads key_version and key2_version instead of key and
        					// key2. An entry that sets only key is logged as a null key and stays
        					// disabled.
        					String APP_ID = i.key_version;
        					String INTER_ID = i.key2_version;
							if(!TextUtils.isEmpty(APP_ID)){
								// enable also receives the cache-on-fail flag and a delay time.
								// setPackages pairs the package list with the retry setting.
								DFPCrosspromoManager.getInstance().enable(APP_ID, INTER_ID, i.test_ads,i.sdk_debug, i.cache_onfail, i.delay_time);
								DFPCrosspromoManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								DFPCrosspromoManager.getInstance().setPackages(i.packages, i.retry);
								DFPCrosspromoManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								DFPCrosspromoManager.getInstance().setWeightageCount(i.ads_weightage_count);
								NLog.d("***** dfp_cp key set "+i.key_version);
							}else{
								NLog.e("dfp_cp key null");
							}
        				}else if(NazaraAd.Incentive.dfp_html.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								DFPHTMLManager.getInstance().enable(APP_ID,i.test_ads,i.sdk_debug);
								DFPHTMLManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								DFPHTMLManager.getInstance().setWeightageCount(i.ads_weightage_count);
								NLog.d("***** dfp_html key set "+APP_ID);
							}else{
								NLog.e("dfp_html key null");
							}
        				}else if(NazaraAd.Incentive.appnext.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								// enable receives separate video and interstitial keys along with
								// key2. setSkippable carries the back-key, length, postback and
								// orientation settings from the config.
								AppNextManager.getInstance().enable(APP_ID, i.key2, i.test_ads,i.sdk_debug, i.video_key, i.interstitial_key);
								AppNextManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								AppNextManager.getInstance().setSkippable(i.skippable, i.back_key_enable, i.video_length, i.interstitial_length, i.postback, i.interstitial_postback, i.interstitial_ori_mode);
								AppNextManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								AppNextManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
								NLog.d("***** appnext key set "+APP_ID+" i.skippable "+i.skippable+" back_key_enable "+i.back_key_enable+" "+i.video_length+" "+i.postback);
							}else{
								NLog.e("appnext key null");
							}
        				}else if(NazaraAd.Incentive.ampiri.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								// Only key is checked. Priorities, timeouts and both weightage
								// counts follow the common pattern.
								AmpiriManager.getInstance().enable(APP_ID,i.test_ads,i.sdk_debug);
								AmpiriManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
								AmpiriManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								AmpiriManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
								NLog.d("***** ampiri key set "+APP_ID+" ads Enable "+i.interstitial);
							}else{
								NLog.e("ampiri key null");
							}
        				}else if(NazaraAd.Incentive.zedo.toString().equalsIgnoreCase(i.name)){
        					String APP_ID = i.key;
							if(!TextUtils.isEmpty(APP_ID)){
								// Like unityads, it uses the two-argument setPriorities, the
								// mediation flag and a single video weightage count.
								ZedoManager.getInstance().enable(APP_ID,i.test_ads,i.sdk_debug);
								ZedoManager.getInstance().setPriorities(i.priority, i.ads_priority);
								ZedoManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
	        					ZedoManager.getInstance().setIsFromMediation(i.isFromMediation);
								ZedoManager.getInstance().setWeightageCount(i.video_weightage_count);
	        					NLog.d("Zedo key set "+APP_ID);
	        				}else{
	        					NLog.e("Zedo key null");
	        				}
            			}else if(NazaraAd.Incentive.youappi.toString().equalsIgnoreCase(i.name)){
            				String APP_ID = i.key;
            				String AUTH_KEY = i.key2;
            				if(!TextUtils.isEmpty(APP_ID)){
            					// key2 is the second enable argument, but only key is checked. A
            					// skippable flag is also applied.
            					YouAppiAdsManager.getInstance().enable(APP_ID, AUTH_KEY, i.test_ads,i.sdk_debug);
            					YouAppiAdsManager.getInstance().setPriorities(i.priority, i.ads_priority, i.interstitial);
            					YouAppiAdsManager.getInstance().setSkippable(i.skippable);
            					YouAppiAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
            					YouAppiAdsManager.getInstance().setWeightageCount(i.video_weightage_count, i.ads_weightage_count);
            					NLog.d("YouAppiAds key set "+APP_ID);
            				}else{
            					NLog.e("YouAppiAds key null");
            				}
						}else if(NazaraAd.Incentive.fyber.toString().equalsIgnoreCase(i.name)){
							String APP_ID = i.key;
							String FyberSecurityToken = i.key2;
							if(!TextUtils.isEmpty(APP_ID)){
								// key2 is passed as the security token without a check. This
								// branch sets no weightage count.
								FyberManager.getInstance().enable(APP_ID,FyberSecurityToken,i.test_ads,i.sdk_debug);
								FyberManager.getInstance().setPriorities(i.priority, i.ads_priority);
								FyberManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
								NLog.d("***** fyber key set "+APP_ID);
							}else{
								NLog.e("fyber key null");
							}
        				}
        				
            		}
        		}
			}
    	}else{
    		// Logs only, and the early-return path skips the blanket disable above.
    		NLog.e("No incentive found");
    	}
    }
   
}
