/*
 * Parses a VAST XML ad response with a pull parser in one pass. Each tracking URL is stored
 * through SQLHelper under the ad id and wrapper depth, and one media file is chosen by MIME type
 * preference and link speed. Each recognised element has its text read and leaves the parser on
 * its end tag, while locals collect the click-through, companion image, count, question and
 * answer. SharedPreferences carries state between calls: the depth-0 ad id is saved so deeper
 * wrapper responses file their trackers under it, and the chosen media URL, availability, ad id
 * and loading flag are written there. A VASTAdTagURI makes AdRequester fetch the wrapped response;
 * otherwise the companion image and media file are downloaded, and the finally block settles and
 * returns availability.
 */
package com.garlalin.fetch.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlalin.fetch.database.SQLHelper;
import com.garlalin.fetch.database.Tracker;
import com.garlalin.fetch.request.AdRequester;
import com.garlalin.fetch.request.filler.DemandAggregator;
import com.garlalin.fetch.request.filler.ZFillerHook;
import com.garlalin.fetch.util.Downloader;
import com.garlalin.fetch.util.NetworkUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implement the Vast Parser
 * 
 */
public class Vast implements ZParser {
	
	/**
	 * Android context used for the database helper, link speed lookup, shared preferences, package
	 * name and downloads.
	 */
	private Context context = null;
	/**
	 * VAST XML text read by parse; it is fed whole to a StringReader, so the entire document must
	 * already be in memory.
	 */
	private String response = null;
	
    /**
     * Only stores its arguments; no parsing or I/O happens until parse is called.
     */
    public Vast(Context context, String response) {
		super();
		this.context = context;
		this.response = response;
	}

	/**
	 * depth is 0 for the first response and above 0 for a followed wrapper. isDemandAttempt lets
	 * the finally block start DemandAggregator when no ad results. hook is passed on to
	 * AdRequester and DemandAggregator. The return value comes from the finally block, so it is
	 * true only when that block ends with the ad marked available.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean parse(boolean isDemandAttempt, int depth, ZFillerHook hook) throws Exception {
    	/** 
	    * If no ad is received by default adrequester
	    * Demand partner communication is initiated
	    */
    	
	    SQLHelper sqlHelper = SQLHelper.getInstance(context);
	    // adId stays 0 until an Ad tag or the saved wrapper id sets it, and 0 means no ad
	    // throughout the method.
	    int linkSpeed = 0, adId = 0;
	    String mediaFileUrl = null;
	    String clickThroughURL = null, companionAdUrl = null, companionClickThrough = null;
	    int trackCount = 0;
	    // Filled only from the embedded AdProperties document inside CP_AD_META; they are stored
	    // with the ad and logged at the end.
	    String ans=null, question=null;
	    
		// isNonLinearAdsCheck turns true when a NonLinearAds start or end tag is seen and is never
		// reset. From then on, Impression, MediaFile and the first Tracking block ignore every
		// later element. isWrapperTagURI decides between following a wrapper and downloading
		// files.
		boolean isDBSave = false, shouldDownload = false, isAdAvailable = false,
				isNonLinearAdsCheck =false, isWrapperTagURI = false;
	    
	    String wrapperURI = null;
	    
	    // Maps a lowercased MIME type to a TreeMap of integer bitrate to URL. The TreeMap keeps
	    // bitrates ascending, so the selection loops can walk them in either direction, and a
	    // repeated bitrate for the same type replaces the earlier URL.
	    HashMap<String, TreeMap<Integer, String>> dictMediaFiles = new HashMap<String, TreeMap<Integer, String>>();
	    XmlPullParserFactory pullParserFactory;
	    XmlPullParser parser;
	     
	    try {
	        
	        // Compared directly with the integer bitrates during media selection; a value of -1
	        // makes the first selection pass accept the highest bitrate.
	        linkSpeed = NetworkUtil.getLinkSpeed(context);
	        Log.i("Fetcher/Vast", "linkSpeed : "+linkSpeed);
	         
	        // List order is the preference order used when choosing a media file. The entries are
	        // lowercase because the type attribute is lowercased before lookup.
	        ArrayList<String> MIME_TYPES = new ArrayList<String>();
	        
	        MIME_TYPES.add("video/mp4");
	        MIME_TYPES.add("video/3gpp");
	        MIME_TYPES.add("video/webm");
	        
	        pullParserFactory = XmlPullParserFactory.newInstance();
	        parser = pullParserFactory.newPullParser();
	        parser.setInput(new StringReader(response));
	        // The first event is START_DOCUMENT, whose name is null, so the loop simply advances
	        // past it.
	        int eventType = parser.getEventType();
	        
	        // A wrapped response reuses the id saved at depth 0, so its trackers and fields are
	        // filed under the outer ad; if nothing was saved, adId stays 0.
	        if(depth > 0){
	        	int wrapperAdId = context.getSharedPreferences("com.garlalin.fetch", Context.MODE_PRIVATE).getInt("wrapperAdId", 0);
	        	if(wrapperAdId != 0){
	        		adId = wrapperAdId;
	        	}
	        }
	        
	        Log.d("Fetcher/Vast", "Start parsing - adId = "+adId);
	        Log.d("Fetcher/Vast", "Start parsing - depth = "+depth);
	         
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	               
	        	// next() reports only start tags, end tags, text and the document end, so a
	        	// non-null name means a tag. The checks below are independent ifs: a consumed
	        	// element leaves the parser on its own end tag, and only same-named checks can see
	        	// it again.
	        	if(parser.getName()!=null) {
	        		
	                // Matches both the start and end tag, so the flag is set as soon as the
	                // element opens.
	                if (parser.getName().equals("NonLinearAds")) {
	                	isNonLinearAdsCheck = true;
	                }
	                
	                if (parser.getName().equalsIgnoreCase("Ad")) {
	                	
	                	// The Ad id is only read at depth 0. The first attribute must be a decimal
	                	// number; anything else throws NumberFormatException, which the catch
	                	// below absorbs with nothing saved.
	                	if(parser.getEventType() == XmlPullParser.START_TAG && depth==0){
	                		adId = Integer.parseInt(parser.getAttributeValue(0));
	                		SharedPreferences.Editor spEditor = context.getSharedPreferences("com.garlalin.fetch", Context.MODE_PRIVATE).edit();
	                		// Saved so that parsing at a deeper depth reads it back at the top of
	                		// this method.
	                		spEditor.putInt("wrapperAdId", adId);
	                		spEditor.apply();
	                		// Moves two events ahead before the remaining name checks run against
	                		// whatever event the parser now sits on.
	                		parser.next();
	                		parser.next();
	                	}
	                }
	                
	                if (parser.getName().equalsIgnoreCase("VASTAdTagURI")) {
	                	// Steps onto the text event holding the URI, then trims surrounding
	                	// whitespace.
	                	parser.next();
	                	
	                	wrapperURI = parser.getText().trim();
	                	
	                	// The placeholder token is replaced by this app's package name before the
	                	// URI is requested.
	                	if(wrapperURI.contains("%25zzappname%25")){
	                		wrapperURI = wrapperURI.replace("%25zzappname%25", context.getPackageName());
	                	}
	                	
	                	// Setting this skips the early return for an empty response, sends control
	                	// into the wrapper branch and skips the download steps in the finally
	                	// block.
	                	isWrapperTagURI = true;
	                	
	                	parser.next();
	                }
	                
	                // A later ClickThrough overwrites an earlier one; this check runs regardless
	                // of NonLinearAds.
	                if (parser.getName().equalsIgnoreCase("clickthrough")) {
	                        parser.next();
	                        clickThroughURL = parser.getText().trim();
	                        parser.next();
	                }
	                
	                if (parser.getName().equalsIgnoreCase("Impression") ) {
	                		// Impressions are skipped once NonLinearAds has been seen, even for
	                		// elements that come after that section closes.
	                		if (isNonLinearAdsCheck == false) {
	                				
	                				if (parser.getEventType() == XmlPullParser.START_TAG) {
	                						if(parser.getAttributeCount()>0){
	                								String name = parser.getAttributeValue(0);
	                								// An Impression whose first attribute value is
	                								// exactly IMP is stored under IMPRESSION_URL. Any
	                								// other value goes under IMPRESSION_TRACK_URL with
	                								// that value as its name, and an Impression with no
	                								// attributes is stored under IMPRESSION_TRACK_URL
	                								// with an empty name.
	                								if(name.equals("IMP")) {
	    	                                                parser.next();
	    	                                                // A null text here leaves the parser on the event
	    	                                                // after the start tag without storing anything.
	    	                                                if(parser.getText()!=null) {
	    	                                                	
	    	                                                        String inUrl = parser.getText().trim();
	    	                                                        
	    	                                                        sqlHelper.addingEventTrackersToDB(adId, 
	    	                                        						Tracker.IMPRESSION_URL.getKey(), depth, 
	    	                                        						name, inUrl);
	    		                                                    parser.next();
	    	                                                }
	                                                
	                								} else {
	                										
	                										parser.next();
		                                                if(parser.getText()!=null) {
		                                                	
		                                                        String inUrl = parser.getText().trim();
		                                                        
		                                                        sqlHelper.addingEventTrackersToDB(adId, 
		                                        						Tracker.IMPRESSION_TRACK_URL.getKey(), depth, 
		                                        						name, inUrl);
		                                                    parser.next();
		                                                }
	                								}
	                								
	                						} else {
	                								
                										parser.next();
                                                        if(parser.getText()!=null) {
	                                                	
	                                                        String inUrl = parser.getText().trim();
	                                                        
	                                                        sqlHelper.addingEventTrackersToDB(adId, 
	                                        						Tracker.IMPRESSION_TRACK_URL.getKey(), depth,
                                        							"", inUrl);
	                                                    parser.next();
                                                        }
	                								}
	                						
	                				}
	                		}
	                        
	                }
	                // Stored with an empty name; unlike Impression this runs regardless of
	                // NonLinearAds.
	                if (parser.getName().equalsIgnoreCase("ClickTracking")) {
	                	parser.next();
	                	
	                        String inUrl = parser.getText().trim();
	                        sqlHelper.addingEventTrackersToDB(adId, 
	        						Tracker.CLICK_TRACKING.getKey(), depth, "", inUrl);
	                    parser.next();
	                }
	                
	                if (parser.getName().equalsIgnoreCase("mediafile")) {
	                		if (isNonLinearAdsCheck == false) {
	                 				if (parser.getEventType() == XmlPullParser.START_TAG) {
			                                
			                                
			                                // Reads all attributes in any order; a missing bitrate
			                                // reaches Integer.parseInt as null and throws, which
			                                // the catch below absorbs.
			                                int attribCount = parser.getAttributeCount();
			                                Log.d("Fetcher/Vast", "mediafile attribCount : "+attribCount);
			                                String mediaFileType = null, bitRate=null;
			                                // set when the media file has an unsupported MIME type
			                                boolean mediaFileTypeFlag = false;
			                                for (int pos = 0; pos < attribCount; pos++) {
			                                	String attribute = parser.getAttributeName(pos);
			                                        if(attribute.equalsIgnoreCase("type")){
			                                                mediaFileType =parser.getAttributeValue(pos);
			                                                // An unsupported type sets the flag and stops the
			                                                // attribute scan, so this MediaFile's URL is never
			                                                // read.
			                                                if(!MIME_TYPES.contains(mediaFileType.toLowerCase())){
			                                                	mediaFileTypeFlag = true;
			                                                        break;
			                                                }
			                                        } else if(attribute.equalsIgnoreCase("bitrate")) {
			                                                bitRate =parser.getAttributeValue(pos);
			                                        }
			                                }
			                                // Moves onto the URL text. Both the supported and
			                                // unsupported paths then advance once more onto the
			                                // end tag.
			                                parser.next();
			                                
			                                if(!mediaFileTypeFlag){
			                                        String inMediaFileUrl = parser.getText().trim();
			                                        
			                                        if (!dictMediaFiles.containsKey(mediaFileType.toLowerCase())) {
			                                        	dictMediaFiles.put(mediaFileType.toLowerCase(), new TreeMap<Integer, String>());
			                                        }
			                                        
			                                        // For example, type="Video/MP4" bitrate="800" stores
			                                        // the trimmed URL at
			                                        // dictMediaFiles["video/mp4"][800].
			                                        dictMediaFiles.get(mediaFileType.toLowerCase()).put(Integer.parseInt(bitRate), inMediaFileUrl);
			                                        Log.d("Fetcher/Vast", "MediaFile : "+inMediaFileUrl);
			                                }
			                                parser.next();
	                 				}
	                		}
	                }
	                
	                if (parser.getName().equalsIgnoreCase("Tracking")) {
	                		if (isNonLinearAdsCheck == false) {
	                                if (parser.getEventType() == XmlPullParser.START_TAG) {
	                                        // The event name is taken from the first attribute. It
	                                        // is read once, so at most one of the equals checks
	                                        // below can match.
	                                        String name = parser.getAttributeValue(0);
	                                        
	                                        if (name.equals("Errors")) {
	                                                parser.next();
	                                                String errorURL = parser.getText().trim();
	                                                sqlHelper.addingEventTrackersToDB(adId, 
	                						Tracker.ERRORS.getKey(), depth, "", errorURL);
	                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("progress")){
	                                        		// The second attribute holds the offset, and only
	                                        		// these four exact strings are stored. For example,
	                                        		// a progress offset of 00:00:05.000 falls to the
	                                        		// else branch.
	                                        		if (parser.getAttributeValue(1).equals("00:00:10.000")){
		                                                parser.next();
		                                                String TenSecondsProgressURL = parser.getText().trim();
		                                                sqlHelper.addingEventTrackersToDB(adId, 
		                						Tracker.TEN_SECONDS_PROGRESS.getKey(), depth, "", TenSecondsProgressURL);
		                                                parser.next();
	                                        		} else if (parser.getAttributeValue(1).equals("00:00:15.000")){
		                                                parser.next();
		                                                String FifteenSecondsProgressURL = parser.getText().trim();
		                                                sqlHelper.addingEventTrackersToDB(adId, 
		                						Tracker.FIFTEEN_SECONDS_PROGRESS.getKey(), depth, "", 
		                						FifteenSecondsProgressURL);
		                                                parser.next();
	                                        		} else if (parser.getAttributeValue(1).equals("00:00:20.000")){
		                                                parser.next();
		                                                String TwentySecondsProgressURL = parser.getText().trim();
		                                                sqlHelper.addingEventTrackersToDB(adId, 
		                						Tracker.TWENTY_SECONDS_PROGRESS.getKey(), depth, "", 
		                						TwentySecondsProgressURL);
		                                                parser.next();
	                                        		} else if (parser.getAttributeValue(1).equals("00:00:30.000")){
		                                                parser.next();
		                                                String ThirtySecondsProgressURL = parser.getText().trim();
		                                                
		                                                sqlHelper.addingEventTrackersToDB(adId, 
		                						Tracker.THIRTY_SECONDS_PROGRESS.getKey(), depth, "", 
		                						ThirtySecondsProgressURL);
		                                                parser.next();
	                                        		} else {
		                                        		
	                                                	// Skips the text and lands on the end tag without
	                                                	// storing a tracker.
	                                                	parser.next();
	                                                	parser.next();
	                                                }
	                                        }
	                                        // Each remaining event name maps to its own Tracker
	                                        // key with an empty name; all follow the same
	                                        // read-text, store, move-to-end-tag pattern.
	                                        if (name.equals("close")) {
	                                                parser.next();
	                                                String closeURL = parser.getText().trim();
	                                                sqlHelper.addingEventTrackersToDB(adId, 
	                						Tracker.CLOSE.getKey(), depth, "", closeURL);
	                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("acceptInvitation")) {
                                                parser.next();
                                                String acceptInvitationURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.ACCEPT_INVITATION.getKey(), depth, "", acceptInvitationURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("collapse")) {
                                                parser.next();
                                                String collapseURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId,
                						Tracker.COLLAPSE.getKey(), depth, "", collapseURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("expand")) {
                                                parser.next();
                                                String expandURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.EXPAND.getKey(), depth, "", expandURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("fullscreen")) {
                                                parser.next();
                                                String fullscreenURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId,
                						Tracker.FULL_SCREEN.getKey(), depth, "", fullscreenURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("resume")) {
                                                parser.next();
                                                String resumeURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.RESUME.getKey(), depth, "", resumeURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("rewind")) {
	                                        	
                                                parser.next();
                                                String rewindURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.REWIND.getKey(), depth, "", rewindURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("pause")) {
	                                        	
                                                parser.next();
                                                String pauseURL = parser.getText().trim();
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.PAUSE.getKey(), depth, "", pauseURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("unmute")) {
	                                        	
                                                parser.next();
                                                String unmuteURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.UNMUTE.getKey(), depth, "", unmuteURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("mute")) {
	                                        	
                                                parser.next();
                                                String muteURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.MUTE.getKey(), depth, "", muteURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("midpoint")) {
	                                        	
                                                parser.next();
                                                String midPointURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.MID_POINT.getKey(), depth, "", midPointURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("firstQuartile")) {
	                                        	
                                                parser.next();
                                                String firstQuartileURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.FIRST_QUARTILE.getKey(), depth, "", firstQuartileURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("thirdQuartile")) {
	                                        	
                                                parser.next();
                                                String thirdQuartileURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.THIRD_QUARTILE.getKey(), depth, "", thirdQuartileURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("complete")) {
	                                        	
                                                parser.next();
                                                String completeURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.COMPLETE.getKey(), depth, "", completeURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("start")) {
	                                        	
                                                parser.next();
                                                String startURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.START.getKey(), depth, "", startURL);
                                                parser.next();
	                                        }
	                                        
	                                        if (name.equals("creativeView")) {
	                                        	
                                                parser.next();
                                                String creativeViewURL = parser.getText().trim();
                                                
                                                sqlHelper.addingEventTrackersToDB(adId, 
                						Tracker.CREATIVE_VIEW.getKey(), depth, "", creativeViewURL);
                                                parser.next();
	                                        }
	                                }
	                		}
	                }
	                // The last StaticResource wins, even one inside a NonLinearAds section; this
	                // URL decides whether a companion download is attempted later.
	                if (parser.getName().equalsIgnoreCase("StaticResource")) {
	                        
	                        parser.next();
	                        companionAdUrl = parser.getText().trim();
	                        Log.d("Fetcher/Vast","Companion Ad URL : "+companionAdUrl);
	                        parser.next();
	                        
	                }
	                if (parser.getName().equalsIgnoreCase("CompanionClickThrough")) {
	                	
	                        parser.next();
	                        companionClickThrough = parser.getText().trim();
	                        Log.d("Fetcher/Vast","Companion Click through : "+companionClickThrough);
	                        parser.next();
	                }
	                // The count comes from the element text. A value of 0 falls back to the
	                // DeviceCap preference in a separate preferences file, which itself defaults
	                // to 0. It is then stored for the current adId.
	                if(parser.getName().equalsIgnoreCase("fcv")) {
	                        parser.next();
	                        trackCount = Integer.parseInt(parser.getText().trim());
							if(trackCount==0) {
									
									trackCount = context.getSharedPreferences("com.garlalin.preference.publisher", 
											Context.MODE_PRIVATE).getInt("DeviceCap", 0);
							}
							
	                        sqlHelper.setTrackCount(adId, trackCount);
	                        parser.next();
	                }
	                // The element text is itself an XML document. It is parsed by a second pull
	                // parser only when it starts with <AdProperties>.
	                if(parser.getName().equalsIgnoreCase("CP_AD_META")) {
	                		parser.next();
	                		
	                		String adMeta = parser.getText().trim();
	                		
	                		if(adMeta != null){
	                				
	                				// The break at the end of the body means this loop runs at
	                				// most once; it acts as an if.
	                				while (adMeta.length() > 0 
	    	                                && adMeta.startsWith("<AdProperties>")
	    	                                ) {
	                						
	    	                			XmlPullParserFactory adMetaPPF = XmlPullParserFactory.newInstance();
	    	                			XmlPullParser adMetaPP = adMetaPPF.newPullParser();
	    	                			
	    	                			adMetaPP.setInput(new StringReader(adMeta));
	    	                                		
	    	                			int adMetaEventType = adMetaPP.getEventType();
	    	                			
	    	                			while(adMetaEventType != XmlPullParser.END_DOCUMENT) {
	    	                					
	    	                					if (adMetaPP.getName() != null) {
	    	                							
	    		                				// The inner parse uses the same pattern: step onto
	    		                				// the text, read it, step onto the end tag. A
	    		                				// repeated tag overwrites the earlier question or
	    		                				// answer.
	    		                				if (adMetaPP.getName().equalsIgnoreCase("ADMETA_WNE_QUESTION")) {
	    			                        
		    		                					adMetaPP.next();
		    			                                question = adMetaPP.getText().trim();
		    			                                adMetaPP.next();
	    		                				}

	    		                				if (adMetaPP.getName().equalsIgnoreCase("ADMETA_WNE_ANSWER")) {
	    			                        
		    		                					adMetaPP.next();
		    			                                ans = adMetaPP.getText().trim();
		    			                                adMetaPP.next();
	    		                				}
	    	                					}
	    	                					adMetaEventType = adMetaPP.next();
	    	                			}
	    	                			break;
	    	                		}
	                		}
	                		// Leaves the outer parser on the CP_AD_META end tag, so no later check
	                		// reads its text again.
	                		parser.next();
	                }
	                
	                // Handles tracking events that the first block does not name. It is not gated
	                // by NonLinearAds. If the first block already consumed a Tracking element, the
	                // parser is on its end tag and the START_TAG check here fails.
	                if(parser.getName().equalsIgnoreCase("Tracking")){
	                		
	                		if (parser.getEventType() == XmlPullParser.START_TAG) {
                                String name = parser.getAttributeValue(0);
                                if(name.equals("BaseClose")) {
	                                        parser.next();
	                                        String baseCloseUrl = parser.getText().trim();
	                                        sqlHelper.addingEventTrackersToDB(adId,
	                						Tracker.BASE_CLOSE.getKey(), depth, "", baseCloseUrl);
	                                        parser.next();
                                }
                                
                                if(name.equals("BaseView")) {
	                                        parser.next();
	                                        String baseViewUrl = parser.getText().trim();
	                                        sqlHelper.addingEventTrackersToDB(adId, 
	                						Tracker.BASE_VIEW.getKey(), depth, "", baseViewUrl);
	                                        parser.next();
                                }
                                
                                if(name.equals("ANSATTEMPT")) {
	                                        parser.next();
	                                        String answerUrl = parser.getText().trim();
	                                        sqlHelper.addingEventTrackersToDB(adId, 
	                						Tracker.ANSWERS_ATTEMPT.getKey(), depth, "", answerUrl);
	                                        parser.next();
	                                }
	                                
	                                if(name.equals("CORRANS")) {
	                                        parser.next();
	                                        String correctAnswerUrl = parser.getText().trim();
	                                        sqlHelper.addingEventTrackersToDB(adId,
	                						Tracker.CORRECT_ANSWERS.getKey(), depth, "", correctAnswerUrl);
	                                        parser.next();
	                                }
                                
	                		}
	                }
                }
                // Advances exactly one event per iteration, on top of any next() calls a matched
                // block made.
                eventType = parser.next();
            }
	        
			// At depth 0, adId is still 0 only when no Ad start tag was read.
			if (adId == 0 && depth == 0 && !isWrapperTagURI) {
					// No ad and no wrapper to follow: the finally block reports that no ad is available
					return false;
			}
            
	        if(adId!=0) {
	        		// isNewEntry decides below whether the parsed fields are inserted as a new row
	        		// or update an existing one; with adId 0 the update path is taken.
	        		shouldDownload = sqlHelper.isNewEntry(adId, depth);
	        }
	        
	        boolean isChosen = false;
	        
			// pick the highest bitrate below the link speed, trying the MIME types in order
			for (int indx = 0; indx < MIME_TYPES.size(); indx++) {

				if (dictMediaFiles.containsKey(MIME_TYPES.get(indx))) {
					
					TreeMap<Integer, String> bitRateVsMediaFileUrl = dictMediaFiles.get(MIME_TYPES.get(indx));
					Set<Integer> bitRates = bitRateVsMediaFileUrl.keySet();
					Integer[] brArray = bitRates.toArray(new Integer[bitRates.size()]);
					for (int brInd = brArray.length - 1; brInd >= 0; brInd--) {

						// Example: mp4 bitrates 400, 800, 1500 with linkSpeed 1000 reject 1500,
						// then pick 800. With linkSpeed 300 no mp4 entry qualifies and the next
						// type is tried.
						if (linkSpeed == -1 || brArray[brInd] < linkSpeed) {
							String url = bitRateVsMediaFileUrl.get(brArray[brInd]);
							if (url != null && url.trim().length() > 0) {
								mediaFileUrl = url;
								isChosen = true;
								Log.i("Fetcher/Vast", "Choosing - mediaFileType = " + MIME_TYPES.get(indx)
										+ " : bitRate = " + brArray[brInd]);
								break;
							}
						}
					}
				}

				if (isChosen) {
					break;
				}
			}
						
			// if mediaFileUrl not chosen, then pick the lowest bandwidth one
			if (mediaFileUrl == null) {

				// Reached only when no bitrate was below the link speed. It takes the lowest
				// bitrate with a non-blank URL, again in MIME preference order; e.g. mp4 {400,
				// 800} with linkSpeed 300 yields 400.
				for (int indx = 0; indx < MIME_TYPES.size(); indx++) {
					
					if (dictMediaFiles.containsKey(MIME_TYPES.get(indx))) {
						
						TreeMap<Integer, String> bitRateVsMediaFileUrl = dictMediaFiles.get(MIME_TYPES.get(indx));
						Object[] brArray = bitRateVsMediaFileUrl.keySet().toArray();
						
						for (int i=0; i < brArray.length; i++) {

							String url = bitRateVsMediaFileUrl.get(brArray[i]);
							
							if(url!=null && url.trim().length() > 0){
									
								Log.i("Fetcher/Vast", "Choosing - mediaFileType = " + MIME_TYPES.get(indx)
										+ " : bitRate = " + brArray[i]);
								mediaFileUrl = url;
								isChosen = true;
								break;
							}
						}
					}
					
					if (isChosen) {
						break;
					}
				}
	        }
	        
	        // Written even when no media file was chosen. The wrapper branch reads this key back
	        // after its nested request, and a successful download later replaces it with the local
	        // path.
	        SharedPreferences.Editor spEditor = context.getSharedPreferences("com.garlalin.fetch", 
					Context.MODE_PRIVATE).edit();
			spEditor.putString("mediaFileUrl", mediaFileUrl);
			spEditor.apply();
	        
	        Log.d("Fetcher/Vast", "After parsing - adId = "+adId);
	        Log.d("Fetcher/Vast", "After parsing - isWrapper = "+isWrapperTagURI);
	        Log.d("Fetcher/Vast", "After parsing - depth = "+depth);
	        Log.d("Fetcher/Vast", "After parsing - shouldDownload = "+shouldDownload);
	        Log.i("Fetcher/Vast", "After parsing - mediaFileUrl = "+mediaFileUrl);
	        

	        // New entries are inserted with their depth; existing ones are updated without it.
	        // isDBSave records whether the helper reported success and gates all of the finally
	        // block's download work.
	        if(shouldDownload) {
	        		isDBSave = sqlHelper.parserToDB(adId, mediaFileUrl, clickThroughURL,
	        				trackCount, companionAdUrl, companionClickThrough, question, ans, depth);
	        } else {
	        		isDBSave = sqlHelper.updateParser(adId, mediaFileUrl, clickThroughURL,
	        				trackCount, companionAdUrl, companionClickThrough, question, ans);
	        }
	        
	        Log.d("Fetcher/Vast", "After DB updation - adId = "+adId);
	        Log.d("Fetcher/Vast", "After DB updation - question = "+question);
	        Log.d("Fetcher/Vast", "After DB updation - answer = "+ans);
	        
	        // The wrapped response is fetched with AdRequester's singleton, which is given the
	        // wrapper URI and later reset. Success counts only when the request reports an ad and
	        // the stored mediaFileUrl preference is non-empty afterwards.
	        if(isWrapperTagURI) {
	        		
	        		SharedPreferences sp = context.getSharedPreferences("com.garlalin.fetch", Context.MODE_PRIVATE);
					AdRequester requestor = AdRequester.getInstance(context, wrapperURI, false);
					requestor.setWrapperTag(wrapperURI);

					isAdAvailable = requestor.request(false, hook);

					if (isAdAvailable) {

						mediaFileUrl = sp.getString("mediaFileUrl", "");
						if (mediaFileUrl.length() != 0)
							isAdAvailable = true;
						else
							isAdAvailable = false;
					}
					requestor.resetTag();
				} else {
					// Without a wrapper, availability starts false here, and the finally block
					// decides it from the downloads.
					isAdAvailable = false;
				}
	        
			Log.d("Fetcher/Vast", "After Wrapper execution - isAdAvailable = " + isAdAvailable);
	    } catch (Exception e) {
			// After an exception, the flags and ids keep whatever values they had reached, and the
			// finally block decides the outcome from them.
			Log.i("Fetcher/Vast", "Exception in Vast Parser Class: " + e.getMessage());
			e.printStackTrace();
	    } finally {

			// If nothing was saved to the database, the ad is unavailable, even when a wrapper
			// request succeeded.
			if (isDBSave) {
				Log.i("Fetcher/Vast", "adId = " + adId);
				Log.i("Fetcher/Vast", "DefaultManager.companionAdUrl = " + companionAdUrl);
				Log.i("Fetcher/Vast", "mediaFileUrl = " + mediaFileUrl);
				Log.i("Fetcher/Vast", "isAdAvailable = " + isAdAvailable);

				Downloader downloader = new Downloader(context);
				// Wrapper results are taken as they stand; only a direct response has its files
				// downloaded here.
				if (!isWrapperTagURI) {

					// With no companion image, the ad is provisionally available and the companion
					// download is skipped.
					if (companionAdUrl == null || companionAdUrl.length() == 0) {
						isAdAvailable = true;
					}
					
					Log.i("Fetcher/Vast", "isAdAvailable = " + isAdAvailable);

					// A companion that downloads has its local path recorded and keeps the ad
					// available. Example: a companion URL whose download fails leaves
					// isAdAvailable false, so the media file below is not downloaded either.
					if (!isAdAvailable && downloader.downloadFile(companionAdUrl)) {

						sqlHelper.companionURLPathToDB(downloader.getDownloadPath(), adId);
						isAdAvailable = true;
					} else if (!isAdAvailable) {
						
						Log.i("Fetcher/Vast", companionAdUrl + " not downloaded");
						isAdAvailable = false;
					}
					
					Log.i("Fetcher/Vast", "isAdAvailable = " + isAdAvailable);

					// An empty chosen media URL makes the ad unavailable whatever the companion
					// step decided.
					if (mediaFileUrl == null || mediaFileUrl.length() == 0) {
						isAdAvailable = false;
					}
					
					Log.i("Fetcher/Vast", "isAdAvailable = " + isAdAvailable);

					// On success the local path is stored in the database and replaces the remote
					// URL in preferences. Any failure marks the ad unavailable.
					if (isAdAvailable && downloader.downloadFile(mediaFileUrl)) {

						Log.i("Fetcher/Vast", mediaFileUrl + " downloaded");
						sqlHelper.downloaderToDB(downloader.getDownloadPath(), adId);
						
						SharedPreferences.Editor spEditor = context.getSharedPreferences("com.garlalin.fetch", 
								Context.MODE_PRIVATE).edit();
						spEditor.putString("mediaFileUrl", downloader.getDownloadPath());
						spEditor.apply();
						
					} else {

						Log.i("Fetcher/Vast", mediaFileUrl + " not downloaded");
						
						Log.i("Fetcher/Vast", "Ad not available");
						isAdAvailable = false;
					}
					
					Log.i("Fetcher/Vast", "isAdAvailable = " + isAdAvailable);
				}
			} else {

				isAdAvailable = false;
			}
			
			// A failed ad has the trackers stored during parsing removed, and its id is reset so 0
			// is written to preferences below.
			if (!isAdAvailable && adId > 0) {
				
				Log.i("Fetcher/Vast", "Ad not available - clearing inserted trackers");
				sqlHelper.clearEventTrackers(new String[] { String.valueOf(adId) });
				adId = 0;
			}

			// Launching Demand Aggregator
			if (!isAdAvailable && isDemandAttempt) {

				DemandAggregator aggregator = DemandAggregator.getInstance(context, hook);
				
				Log.i("Fetcher/Vast", "DemandAggregator loading ad");
				aggregator.load();
				
				SharedPreferences.Editor spEditor = context.getSharedPreferences("com.garlalin.fetch", 
						Context.MODE_PRIVATE).edit();
				spEditor.putBoolean("isDemandPartnerAd", true);
				spEditor.apply();
			}

			// Always written, even after an exception or the early return: loading ends and the
			// final availability and ad id are recorded.
			SharedPreferences.Editor spEditor = context.getSharedPreferences("com.garlalin.fetch", Context.MODE_PRIVATE).edit();
			spEditor.putBoolean("isAdLoading", false);
			spEditor.putBoolean("isAdAvailable", isAdAvailable);
			spEditor.putInt("AdId", adId);
			spEditor.apply();
	        
			// The singleton is reset again here so the wrapper tag is cleared even if the try
			// block failed before its own reset.
			if (isWrapperTagURI) {
				AdRequester.getInstance(context, "", false).resetTag();
			}
	        
			Log.i("Fetcher/Vast", "ParseResponse - adId = " + adId);
			Log.i("Fetcher/Vast", "ParseResponse - question = " + question);
			Log.i("Fetcher/Vast", "ParseResponse - answer = " + ans);
			// Returning from finally replaces any value returned inside the try, including the
			// early false, so this is the method's only effective result.
			return isAdAvailable;
	    }
    }
}
