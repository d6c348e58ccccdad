/*
 * Receives a scheduled push whose payload arrives as a JSON string extra, converts it into a map
 * of strings with Gson, logs a Firebase impression event and then shows a notification. When the
 * map's "advanced" value is "true", the "decoration" and "advancedAttributes" entries fill a
 * NotificationPayload. Images for that payload are downloaded and cached in a private directory
 * per notification, and the payload is then handed to CarouselNotification on the main thread.
 * Otherwise the "decoration" entry becomes a plain text notification through an AsyncTask, which
 * for a "custom" sound may wait on a DownloadManager download before posting. The payload and
 * fcmPayLoadJson fields are written first by onHandleIntent and schedulePush and read later by the
 * posted runnable and the text-push task.
 */
package in.co.cc.nsdk.fcm;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.Action;
import in.co.cc.nsdk.fcm.payload.AppConstants;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.NotificationAction;
import in.co.cc.nsdk.fcm.payload.NotificationId;
import in.co.cc.nsdk.fcm.payload.NotificationImageGroup;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;
import in.co.cc.nsdk.managers.FirebaseManager;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IntentService, onHandleIntent runs on a single worker thread and handles queued intents
 * one after another.
 */
public class SchedulePushService extends IntentService {
    private static final String TAG = "SchedulePushService";
    /**
     * Replaced with a fresh object for every intent in schedulePush. The main-thread runnable
     * reads it for the carousel, and the text-push task reads it for the message id.
     */
    NotificationPayload payload = null;
    /**
     * Sound chosen for a text push. In the custom-sound download path, the polling thread
     * reassigns it on every pass.
     */
    private Uri defaultSoundUri = null;
    /**
     * Kept so the open and dismiss broadcasts of a text push can carry the whole original payload
     * string.
     */
    private String fcmPayLoadJson;

    /**
     * The name passed to the superclass is the name given to the IntentService worker thread.
     */
    public SchedulePushService() {
        super("SchedulePushService");
    }

    /**
     * Reads the "SCHEDULE_NOTIFICATION_PAYLOAD" extra, parses it and passes it on. A missing
     * extras bundle, an unparsable string or any later failure is caught by the Throwable handler
     * and logged, and the intent is then dropped without a notification.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "********** Entered SchedulePushService ******");
        try {
            fcmPayLoadJson = intent.getExtras().getString("SCHEDULE_NOTIFICATION_PAYLOAD", "");
            NLog.e("^^^^^^^^^^^^^^^ Notification payload :: " + fcmPayLoadJson);

            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures HashMap<String, String> so Gson builds a
            // map of strings. Every top-level payload value must be a JSON string; a nested object
            // or array would fail the parse. Nested data such as "decoration" therefore arrives as
            // JSON text and is parsed again in schedulePush.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();

            Map<String, String> fcmPayloadMap = gson.fromJson(fcmPayLoadJson, type);

            schedulePush(intent, fcmPayloadMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Turns the flat payload map into either an advanced notification or a text push. Analytics
     * come first, then required keys, then per-entry parsing, then image downloads, and display
     * comes last. Every failure ends in the outer Throwable catch, so the service never crashes on
     * bad input.
     */
    private void schedulePush(final Intent intent, final Map<String, String> fcmPayloadMap) {
        try {
            // Recreated for each intent, so no field from the previous push leaks into this one.
            payload = new NotificationPayload();
            // Sending custom analytics event for push received on Firebase
            sendImpressionPushEvent(fcmPayloadMap);

            // Wrapping the map lets getString enforce required keys. A missing "messageId" or
            // "advanced" throws JSONException, and no notification is shown. The impression event
            // above has already been attempted by then.
            JSONObject json = new JSONObject(fcmPayloadMap);
            final String tempMsgId = json.getString("messageId");
            Log.i(TAG, " ^^^^^^^^^^^^^^^^^^^^ Scheduled Push  ::  NotificationId :: " + tempMsgId);
            String advanced = json.getString("advanced");
            payload.setNotificationMessageId(tempMsgId);

            // The comparison ignores case, so "TRUE" also counts as advanced. Any other value,
            // such as "false" or "", takes the text-push branch below.
            if (advanced.equalsIgnoreCase("true")) {
                Log.e(" JSON_OBJECT response ", fcmPayloadMap.toString());

                // actions gathers buttons for the single-image layouts. arrayListImageBitmap ends
                // up with the sequence-ordered URLs for the multi-image layouts. images stays null
                // unless the multi-image branch runs.
                ArrayList<Action> actions = new ArrayList<Action>();
                ArrayList<String> arrayListImageBitmap = new ArrayList<String>();
                ArrayList<NotificationImageGroup> images = null;
                // Shared counter reused by several loops below; each loop resets it before use.
                int i = 0;
                // HashMap iteration order is unspecified, but the two handled keys write separate
                // payload fields, so the order does not change the result. Keys other than
                // "decoration" and "advancedAttributes" are ignored here.
                for (Map.Entry<String, String> entry : fcmPayloadMap.entrySet()) {
                    switch (entry.getKey()) {
                        case "decoration":
                            try {
                                // The entry is JSON text. "title" and "subtitle" are required. If
                                // subtitle is missing, the title is already stored but the sound
                                // and icon blocks are skipped.
                                JSONObject decorationObj = new JSONObject(entry.getValue());
                                String title = decorationObj.getString("title");
                                payload.setTitle(title);
                                String subtitle = decorationObj.getString("subtitle");
                                payload.setMessage(subtitle);

                                // Sound and each icon are optional. When present, each is an
                                // object whose "type" and "value" are both required.
                                if (decorationObj.has("sound")) {
                                    JSONObject OvelayObj = decorationObj.getJSONObject("sound");
                                    String soundType = OvelayObj.getString("type");
                                    payload.setSoundType(soundType);
                                    String soundValue = OvelayObj.getString("value");
                                    payload.setSoundValue(soundValue);
                                }
                                if (decorationObj.has("smallIcon")) {
                                    JSONObject smallIconObj = decorationObj.getJSONObject("smallIcon");
                                    String smallIconType = smallIconObj.getString("type");
                                    payload.setSmallIconType(smallIconType);

                                    String smallIconUrl = smallIconObj.getString("value");
                                    payload.setSmallIconName(smallIconUrl);
                                }
                                if (decorationObj.has("bigIcon")) {
                                    JSONObject bigIconObj = decorationObj.getJSONObject("bigIcon");
                                    String bigIconType = bigIconObj.getString("type");
                                    payload.setBigIconType(bigIconType);

                                    String bigIconUrl = bigIconObj.getString("value");
                                    payload.setBigIconURL(bigIconUrl);
                                }
                                if (decorationObj.has("largeIcon")) {
                                    JSONObject largeIconObj = decorationObj.getJSONObject("largeIcon");
                                    String largeIconType = largeIconObj.getString("type");
                                    payload.setLargeIconType(largeIconType);

                                    String largeIconUrl = largeIconObj.getString("value");
                                    payload.setLargeIconURL(largeIconUrl);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "advancedAttributes":
                            try {
                                // "layout", "notificationType", "pushBackgroundColour" and
                                // "refreshInterval" are optional. The choice of branch below
                                // depends on the display type set here.
                                JSONObject advancedAttrObj = new JSONObject(entry.getValue());
                                if (advancedAttrObj.has("layout"))
                                    payload.setLayoutType(advancedAttrObj.getString("layout"));
                                if (advancedAttrObj.has("notificationType"))
                                    payload.setDisplayType(advancedAttrObj.getString("notificationType"));
                                if (advancedAttrObj.has("pushBackgroundColour"))
                                    payload.setPushBgColor(advancedAttrObj.getString("pushBackgroundColour"));
                                if (advancedAttrObj.has("refreshInterval"))
                                    payload.setRefreshInterval(advancedAttrObj.getString("refreshInterval"));

                                // "showcase" is required. Without it a JSONException skips all
                                // image, deep-link and button parsing, but the four attributes
                                // above stay set.
                                JSONArray showcaseArrObj = advancedAttrObj.getJSONArray("showcase");

                                //================= Single Image =================
                                if (payload.getDisplayType().equalsIgnoreCase("basic") || payload.getDisplayType().equalsIgnoreCase("banner") || payload.getDisplayType().equalsIgnoreCase("text")) {
                                    // The single-image layouts read only the first showcase
                                    // element, index 0. An empty showcase array throws here, and
                                    // the failure is confined to this inner catch.
                                    try {
                                        if (showcaseArrObj.getJSONObject(0).has("image")) {
                                            // For display type banner, the image is recorded only
                                            // when layout is "animated_banner" or "banner". It is
                                            // then stored both as imageUrl and as a one-element
                                            // URL list. Any other banner layout leaves both unset.
                                            if (payload.getDisplayType().equalsIgnoreCase("banner")){
                                                if (payload.getlayoutType().equalsIgnoreCase("animated_banner") || payload.getlayoutType().equalsIgnoreCase("banner")) {
                                                    String imgUrlBanner = showcaseArrObj.getJSONObject(0).getString("image");
                                                    payload.setImageUrl(imgUrlBanner);
                                                    ArrayList<String> bannerImages = new ArrayList<>();
                                                    bannerImages.add(imgUrlBanner);
                                                    payload.setArrayListImageBitmap(bannerImages);
                                                    Log.d("ImageURL :: Banner :: Animated_Banner", "" + bannerImages.get(0));
                                                }
                                            }else {
                                                // Basic and text display types only need the single
                                                // image URL.
                                                String imgUrl = showcaseArrObj.getJSONObject(0).getString("image");
                                                payload.setImageUrl(imgUrl);
                                                Log.d("ImageURL", "" + payload.getImageUrl());
                                            }

                                        }
                                        // The first showcase element's deep link becomes the
                                        // notification-level deep link.
                                        if (showcaseArrObj.getJSONObject(0).has("deepLink")) {
                                            JSONObject deeplinkJsonObj = showcaseArrObj.getJSONObject(0).getJSONObject("deepLink");
                                            String deepLinkType = deeplinkJsonObj.getString("type");
                                            payload.setDeepLinkType(deepLinkType);
                                            String deepLinkValue = deeplinkJsonObj.getString("value");
                                            payload.setDeepLinkValue(deepLinkValue);
                                        } else {
                                            Log.e(TAG, " Deeplink not available :: Showcase 11:: Not set from Dashboard ");
                                        }

                                        if (showcaseArrObj.getJSONObject(0).has("buttons")) {
                                            JSONArray arr = showcaseArrObj.getJSONObject(0).getJSONArray("buttons");
                                            // Each button needs "bTextColour", "bText" and
                                            // "bgColour". Only buttons that also have a "deepLink"
                                            // are added to actions. A JSONException on one button
                                            // stops the remaining buttons as well.
                                            for (i = 0; i < arr.length(); i++) {
                                                Action action = new Action();
                                                JSONObject b = arr.getJSONObject(i);
                                                action.setColor(b.getString("bTextColour"));
                                                action.setText(b.getString("bText"));
                                                action.setBg_color(b.getString("bgColour"));

                                                if (b.has("deepLink")) {
                                                    JSONObject deeplinkJsonObj = b.getJSONObject("deepLink");
                                                    String deepLinkType = deeplinkJsonObj.getString("type");
                                                    action.setDeepLinkType(deepLinkType);

                                                    String deepLinkValue = deeplinkJsonObj.getString("value");
                                                    action.setDeepLinkValue(deepLinkValue);

                                                    actions.add(action);
                                                } else {
                                                    Log.e(TAG, " Deeplink not available :: Buttons 11:: Not set from Dashboard ");
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //--- Animation & AnimatedBanner :: Multiple Image
                                else if (payload.getDisplayType().equalsIgnoreCase("animation") || payload.getDisplayType().equalsIgnoreCase("animated_banner")) {
                                    // Created before the try so the multi-image path has a
                                    // non-null list even if parsing stops part way.
                                    images = new ArrayList<>();
                                    try {
                                        ArrayList<String> imageUrls = new ArrayList<>();
                                        ArrayList<String> arrayListSequence = new ArrayList<>();
                                        // Elements with a "sequence" add their sequence and image
                                        // URL to two parallel lists, which are used for ordering.
                                        // Every element, with or without a sequence, also becomes
                                        // a NotificationImageGroup.
                                        for (i = 0; i < showcaseArrObj.length(); i++) {
                                            if (showcaseArrObj.getJSONObject(i).has("sequence")) {
                                                arrayListSequence.add(showcaseArrObj.getJSONObject(i).getString("sequence"));
                                                payload.setSequenceArrayList(arrayListSequence);

                                                imageUrls.add(showcaseArrObj.getJSONObject(i).getString("image"));
                                                Log.d("ImageURL :: Banner :: 11111 Animated_Banner", "" + imageUrls.get(i));
                                                payload.setArrayListImageBitmap(imageUrls);
                                            }
                                            NotificationImageGroup imageGroup = new NotificationImageGroup();
                                            JSONObject obj = showcaseArrObj.getJSONObject(i);
                                            if (obj.has("caption"))
                                                imageGroup.setTitle(obj.getString("caption"));

                                            if (obj.has("description"))
                                                imageGroup.setText(obj.getString("description"));

                                            String image = obj.getString("image");
                                            imageGroup.setImageUrl(image);

                                            // Writes the notification-level deep link, so the last
                                            // element that has one wins. For example, if elements
                                            // 0 and 2 both have deep links, element 2's is kept.
                                            if (obj.has("deepLink")) {
                                                JSONObject deeplinkJsonObj = obj.getJSONObject("deepLink");
                                                String deepLinkType = deeplinkJsonObj.getString("type");
                                                payload.setDeepLinkType(deepLinkType);

                                                String deepLinkValue = deeplinkJsonObj.getString("value");
                                                payload.setDeepLinkValue(deepLinkValue);
                                            } else {
                                                Log.e(TAG, " Deeplink not available :: Showcase 22:: Not set from Dashboard ");
                                            }

                                            if (obj.has("buttons")) {
                                                // The value is re-read as text and parsed again.
                                                // org.json's getString returns the JSON text of a
                                                // nested array, so this works whether "buttons" is
                                                // an array or an array encoded as a string.
                                                JSONArray arr = new JSONArray(obj.getString("buttons"));
                                                ArrayList<NotificationAction> nActions = new ArrayList<>();
                                                for (int k = 0; k < arr.length(); k++) {
                                                    // Unlike the single-image branch, a button without a
                                                    // deep link is still added here; it just has no
                                                    // deep-link fields set.
                                                    NotificationAction action = new NotificationAction();
                                                    JSONObject b = arr.getJSONObject(k);
                                                    action.setColor(b.getString("bTextColour"));
                                                    action.setText(b.getString("bText"));
                                                    action.setBg_color(b.getString("bgColour"));

                                                    if (b.has("deepLink")) {
                                                        JSONObject deeplinkJsonObj = b.getJSONObject("deepLink");
                                                        String deepLinkType = deeplinkJsonObj.getString("type");
                                                        action.setDeepLinkType(deepLinkType);

                                                        String deepLinkValue = deeplinkJsonObj.getString("value");
                                                        action.setDeepLinkValue(deepLinkValue);
                                                    } else {
                                                        Log.e(TAG, " Deeplink not available :: Buttons 22:: Not set from Dashboard ");
                                                    }
                                                    nActions.add(action);
                                                }
                                                imageGroup.setActions(nActions);
                                            }
                                            images.add(imageGroup);
                                        }
                                        // Order the image urls by their sequence values
                                        HashMap<String, String> map = new HashMap<>();
                                        // Keys each URL by its sequence string. If a sequence
                                        // value repeats, the later URL replaces the earlier one
                                        // for that key.
                                        for (int k = 0; k < imageUrls.size(); k++) {
                                            map.put(arrayListSequence.get(k), imageUrls.get(k));
                                        }
                                        // The URL list is rebuilt in the order that
                                        // GeneralUtil.doSort returns the sequence strings, looking
                                        // up each URL through the map.
                                        ArrayList<String> tempSequenceList = GeneralUtil.doSort(arrayListSequence);

                                        imageUrls.clear();
                                        for (int k = 0; k < tempSequenceList.size(); k++) {
                                            Log.i(TAG, "Sequence List: " + tempSequenceList.get(k));
                                            imageUrls.add(map.get(tempSequenceList.get(k)));
                                        }
                                        payload.setArrayListImageBitmap(imageUrls);

                                        for (int k = 0; k < imageUrls.size(); k++) {
                                            Log.i(TAG, "^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ Map value :: " + imageUrls.get(k));
                                        }
                                        // This list, not images, drives the download loop for
                                        // animation and animated_banner.
                                        arrayListImageBitmap = imageUrls;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }

                // One id ties the directory name, file names, memory-cache keys and the payload
                // together.
                final int notificationId = NotificationId.getID();
                payload.setNotificationId(notificationId);
                payload.setActions(actions);
                payload.setImages(images);

                // Context.getDir creates the directory if needed, so the mkdir below only acts if
                // it does not exist afterwards. For id 7, the name passed is "7_noti".
                File temp_files_dir = getApplicationContext().getDir(notificationId + "_noti", Context.MODE_PRIVATE);
                if (!temp_files_dir.exists()) {
                    temp_files_dir.mkdir();
                }


                // For single-image types, storeBitmapInCache receives the whole payload and
                // directory each time. It can be called up to three times: for the image, a URL
                // large icon and a URL big icon. The icon checks are reached only when imageUrl is
                // non-null.
                if (payload.getDisplayType().equalsIgnoreCase("banner") || payload.getDisplayType().equalsIgnoreCase("basic") || payload.getDisplayType().equalsIgnoreCase("text")) {
                    if (payload.getImageUrl() != null) {
                        if (!payload.getImageUrl().isEmpty())
                            NAZARASDK.FirebaseNSDK.storeBitmapInCache(temp_files_dir, payload);

                        if (!payload.getLargeIconURL().isEmpty()) {
                            if (payload.getLargeIconType().equalsIgnoreCase("url"))
                                NAZARASDK.FirebaseNSDK.storeBitmapInCache(temp_files_dir, payload);
                        }
                        if (!payload.getBigIconURL().isEmpty()) {
                            if (payload.getBigIconType().equalsIgnoreCase("url"))
                                NAZARASDK.FirebaseNSDK.storeBitmapInCache(temp_files_dir, payload);
                        }
                    }
                }
                //========== For Animation & Animated_Banner
                else if (payload.getDisplayType().equalsIgnoreCase("animation") || payload.getDisplayType().equalsIgnoreCase("animated_banner")) {
                    // Downloads each ordered URL, decodes it, puts the bitmap in the memory cache
                    // and writes it as PNG under the key "<notificationId>_<index>". For example,
                    // the third image of notification 7 uses the key and file name "7_2". A
                    // failure on one image is logged and the loop moves on.
                    for (i = 0; i < arrayListImageBitmap.size(); i++) {
                        FileOutputStream fos = null;
                        try {
                            // Opening the FileOutputStream creates the file before the download. A
                            // failed download or decode therefore leaves an empty file with that
                            // name.
                            File mypath = new File(temp_files_dir, payload.getNotificationId() + "_" + i);
                            fos = new FileOutputStream(mypath);
                            Log.e(TAG, "File path ---- 1 :: " + mypath);
                            Bitmap bitmap_from_serverUrl = null;
                            String imageURL = "";

                            // Only spaces are percent-encoded; every other character is passed to
                            // URL unchanged.
                            imageURL = arrayListImageBitmap.get(i).replaceAll(" ", "%20");
                            Log.e(TAG, "Animated_bannner -- Url :: " + imageURL);
                            URL my_server_url = new URL(imageURL);
                            // For an http(s) image, URL.getContent yields an InputStream. The
                            // inner finally closes it even if decoding throws.
                            InputStream is = (InputStream) my_server_url.getContent();
                            try {
                                bitmap_from_serverUrl = BitmapFactory.decodeStream(is);
                            } finally {
                                is.close();
                            }

                            if (bitmap_from_serverUrl != null) {
                                Log.e(TAG, "Animated_bannner -- Key :: " + payload.getNotificationId() + "_" + i);
                                NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache(payload.getNotificationId() + "_" + i, bitmap_from_serverUrl);
                                // PNG is lossless, so the quality argument of 100 has no effect on
                                // the output.
                                bitmap_from_serverUrl.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Uses the same file and cache-key scheme as above, but reads URLs from the
                    // image groups. The loop condition already guards against a null images list.
                    for (i = 0; images != null && i < images.size(); i++) {
                        if (images != null) {
                            FileOutputStream fos = null;
                            try {
                                // Each downloaded image is written to its own file in the notification's directory
                                File mypath = new File(temp_files_dir, payload.getNotificationId() + "_" + i);
                                fos = new FileOutputStream(mypath);
                                Log.e(TAG, "File path ---- 1 :: " + mypath);
                                Bitmap bitmap_from_serverUrl = null;
                                String imageURL = "";

                                try {
                                    // The inner catch keeps a bad URL or decode from skipping the
                                    // outer finally that closes the file.
                                    imageURL = images.get(i).getImageUrl().replaceAll(" ", "%20");
                                    URL my_server_url = new URL(imageURL);
                                    InputStream is = (InputStream) my_server_url.getContent();
                                    try {
                                        bitmap_from_serverUrl = BitmapFactory.decodeStream(is);
                                    } finally {
                                        is.close();
                                    }

                                    if (bitmap_from_serverUrl != null) {
                                        Log.e(TAG, "Key :: " + payload.getNotificationId() + "_" + i);
                                        NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache(payload.getNotificationId() + "_" + i, bitmap_from_serverUrl);
                                        bitmap_from_serverUrl.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // CarouselNotification is created and run on the main looper, after the worker
                // thread has finished the downloads above. The runnable captures intent and
                // fcmPayloadMap, so both must be final.
                if (payload != null)
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CarouselNotification carouselNotification = new CarouselNotification(getApplicationContext(), payload, fcmPayloadMap);
                            carouselNotification.customProgressAnimationNotification();

                            Log.e(TAG, "********** Closing SchedulePushService ******");
                            stopService(intent);
                        }
                    });
            }
            //======================== TEXT PUSH =================================
            else {
                // Map keys are unique, so at most one "decoration" entry produces a text
                // notification. Without one, a text push shows nothing.
                for (Map.Entry<String, String> entry : fcmPayloadMap.entrySet()) {
                    switch (entry.getKey()) {
                        case "decoration":
                            try {
                                JSONObject decoration_json = new JSONObject(entry.getValue());
                                sendBasicTextPush(decoration_json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Method to gather details for the text push & display notification
     */
    private void sendBasicTextPush(final JSONObject json) {
        // Icons are resolved off the main thread in doInBackground, and the notification is built
        // in onPostExecute. The message id and raw JSON are read from the fields set by
        // schedulePush and onHandleIntent, so this must run after them.
        try {
            new AsyncTask<JSONObject, Void, Object[]>() {
                @Override
                protected Object[] doInBackground(JSONObject... jsonObjects) {
                    Object[] properties = null;
                    try {
                        if (jsonObjects != null && jsonObjects[0] != null) {
                            // Slot layout: 0 title, 1 subtitle, 2 small-icon resource id, 3
                            // large-icon bitmap, 4 big-icon bitmap, 5 sound object. optString
                            // gives "" for a missing title or subtitle, and absent icons or sound
                            // give null.
                            properties = new Object[6];
                            properties[0] = jsonObjects[0].optString("title");
                            properties[1] = jsonObjects[0].optString("subtitle");
                            properties[2] = jsonObjects[0].has("smallIcon") ? GeneralUtil.getResourceIdFromDecoration(SchedulePushService.this, jsonObjects[0].getJSONObject("smallIcon")) : null;
                            properties[3] = jsonObjects[0].has("largeIcon") ? GeneralUtil.getBitmapFromDecoration(SchedulePushService.this, jsonObjects[0].getJSONObject("largeIcon")) : null;
                            properties[4] = jsonObjects[0].has("bigIcon") ? GeneralUtil.getBitmapFromDecoration(SchedulePushService.this, jsonObjects[0].getJSONObject("bigIcon")) : null;
                            properties[5] = jsonObjects[0].optJSONObject("sound");
                        } else
                            properties = new Object[]{null, null, null, null, null, null};

                    } catch (Throwable th) {
                        th.printStackTrace();
                        properties = new Object[]{null, null, null, null, null, null};
                    }
                    return properties;
                }

                @Override
                protected void onPostExecute(final Object[] objects) {
                    super.onPostExecute(objects);
                    try {
                        // notId only goes into the extras and request codes. The notification
                        // itself is posted under the current time in milliseconds, cast to int, so
                        // it keeps the low 32 bits.
                        int notId = NotificationId.getID();

                        // Open intent
                        Intent intent = new Intent(getApplicationContext(), FCMAnalyticsBroadcastReceiver.class);
                        Bundle b = new Bundle();
                        b.putInt(AppConstants.NOTIFICATION_ID, notId);
                        b.putString("open", "open");
                        b.putString("push_type", "text");
                        b.putString("MESSAGE_ID", payload.getNotificationMessageId());
                        b.putString("FCM_JSON_PAYLOAD", fcmPayLoadJson);
                        intent.setAction("in.co.cc.nsdk.fcm.intent.OPEN");
                        intent.putExtra("INTENT_IDENTIFIER", b);
                        // The open and dismiss PendingIntents use different request codes and
                        // actions. With notId 5, for example, they get 16 and 15, so
                        // FLAG_UPDATE_CURRENT does not merge them.
                        PendingIntent mainPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notId + 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Close intent
                        Intent dismissIntent = new Intent(getApplicationContext(), FCMAnalyticsBroadcastReceiver.class);
                        Bundle dbundle = new Bundle();
                        dbundle.putInt(AppConstants.NOTIFICATION_ID, notId);
                        dbundle.putString("delete", "delete");
                        dbundle.putString("push_type", "text");
                        dbundle.putString("MESSAGE_ID", payload.getNotificationMessageId());
                        dbundle.putString("FCM_JSON_PAYLOAD", fcmPayLoadJson);

                        dismissIntent.setAction("in.co.cc.nsdk.fcm.intent.DELETE");
                        dismissIntent.putExtra("INTENT_IDENTIFIER", dbundle);
                        PendingIntent closePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notId + 10, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // With no sound object, both values are "". An empty type then falls into
                        // the final else below and gets the default notification tone.
                        JSONObject soundObj = ((JSONObject) objects[5]);
                        final String soundType = soundObj != null ? soundObj.getString("type") : "";
                        String soundValue = soundObj != null ? soundObj.getString("value") : "";
                        Log.e(TAG, "TEXT PUSH :: soundType :: " + soundType + "    &&&    soundValue :: " + soundValue);

                        // The launcher drawable is the fallback large icon. It is replaced below
                        // when slot 3 holds a Bitmap.
                        Bitmap ic_lncher = BitmapFactory.decodeResource(getApplicationContext().getResources(), ViewUtil.getResId(getApplicationContext(), "ic_launcher", "drawable"));
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
                        builder.setLargeIcon(ic_lncher);
                        final NotificationCompat.Builder notificationBuilder = builder
                                .setContentTitle((String) objects[0])
                                .setContentText((String) objects[1])
                                .setAutoCancel(true)
                                .setContentIntent(mainPendingIntent)
                                .setDeleteIntent(closePendingIntent);

                        // "default" and any unrecognised type use the system notification tone.
                        // "unique" builds an android.resource URI from a raw resource looked up by
                        // name. "custom" also starts with the default tone and is reassigned
                        // below.
                        if (soundType.equalsIgnoreCase("default")) {
                            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        } else if (soundType.equalsIgnoreCase("unique")) {
                            int soundId = ViewUtil.getResId(SchedulePushService.this, soundValue, "raw");
                            defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + soundId);

                        } else {
                            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        }

                        if (soundType.equalsIgnoreCase("custom")) {
                            // Takes the text after the last "/" and splits it on dots. For
                            // example, ".../alert.mp3" gives "alert.mp3", then ["alert", "mp3"],
                            // so gameName is "alert" and the extension is ".mp3". A name with no
                            // dot makes nameUrls[1] throw, which is caught below and no
                            // notification is shown.
                            final String strFileName = soundValue.substring(soundValue.lastIndexOf("/") + 1, soundValue.length());
                            String[] nameUrls = strFileName.split("\\.");
                            Log.e(TAG, "File name :: " + strFileName + "  &&  nameUrls.length :: " + nameUrls.length);

                            for (int i = 0; i < nameUrls.length; i++) {
                                Log.e(TAG, "nameUrls[" + i + "] :: " + nameUrls[i]);
                            }

                            final String gameName = nameUrls[0];
                            final String downloadExtension = "." + nameUrls[1];

                            // When the file is already present, its URI is built under "/download"
                            // on external storage if mounted, otherwise under the data directory.
                            // The notification is then posted at once.
                            if (GeneralUtil.checkFileExist(gameName, downloadExtension)) {
                                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                    defaultSoundUri = Uri.fromFile(new File(Environment.getDataDirectory() + "/download/" + gameName + downloadExtension));
                                } else {
                                    defaultSoundUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + gameName + downloadExtension));
                                }
                                Log.e(TAG, " .....File exists....File path :: " + String.valueOf(defaultSoundUri));
                                notificationBuilder.setSound(defaultSoundUri);
                                if (objects[2] != null && objects[2] instanceof Integer)
                                    notificationBuilder.setSmallIcon((Integer) objects[2]);
                                if (objects[3] != null && objects[3] instanceof Bitmap)
                                    notificationBuilder.setLargeIcon((Bitmap) objects[3]);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                            } else {
                                Log.e(TAG, "GameName: " + gameName + "  &&  Download url :: " + soundValue);
                                try {
                                    // Queues the sound URL to the public Downloads folder under
                                    // the lowercased name, with a completion notification from the
                                    // system download UI.
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(soundValue.trim()));
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, gameName.toLowerCase(Locale.ENGLISH) + downloadExtension);
                                    // get download service and enqueue file

                                    final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                    final long downloadId = manager.enqueue(request);

                                    // Poll the download and show the notification once the sound file is complete
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Polls the download's status with no delay between
                                            // queries until it succeeds or fails, then posts the
                                            // notification once. If the download row disappears,
                                            // the cursor is empty and the loop exits without
                                            // posting.
                                            boolean downloading = true;
                                            while (downloading) {
                                                DownloadManager.Query q = new DownloadManager.Query();
                                                q.setFilterById(downloadId);
                                                Cursor cursor = manager.query(q);
                                                if (!cursor.moveToFirst()) {
                                                    cursor.close();
                                                    break;
                                                }
                                                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                                    downloading = false;
                                                }
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    Log.e(TAG, "-------------- Mp3 downloaded successfully ------------");
                                                    // Uses the current defaultSoundUri. The end of each
                                                    // polling pass points that field at the expected
                                                    // file in the download folder. After a failure no
                                                    // sound is set on the builder.
                                                    notificationBuilder.setSound(defaultSoundUri);
                                                    if (!soundType.equalsIgnoreCase("none")) {
                                                        notificationBuilder.setSound(defaultSoundUri);
                                                    }
                                                }
                                                if (!downloading) {
                                                    if (objects[2] != null && objects[2] instanceof Integer)
                                                        notificationBuilder.setSmallIcon((Integer) objects[2]);
                                                    if (objects[3] != null && objects[3] instanceof Bitmap)
                                                        notificationBuilder.setLargeIcon((Bitmap) objects[3]);

                                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                                    notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                                                }
                                                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                                    defaultSoundUri = Uri.fromFile(new File(Environment.getDataDirectory() + "/download/" + gameName + downloadExtension));
                                                } else {
                                                    defaultSoundUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + gameName + downloadExtension));
                                                }
                                                cursor.close();
                                            }
                                        }
                                    }).start();
                                } catch (Exception e) {
                                    System.out.println("Exception while downloading..." + e.getMessage());
                                }
                            }
                        } else {
                            // A type of "none" leaves the builder without a sound; every other
                            // non-custom type gets the URI chosen above.
                            if (!soundType.equalsIgnoreCase("none")) {
                                notificationBuilder.setSound(defaultSoundUri);
                            }
                            if (objects[2] != null && objects[2] instanceof Integer)
                                notificationBuilder.setSmallIcon((Integer) objects[2]);
                            if (objects[3] != null && objects[3] instanceof Bitmap)
                                notificationBuilder.setLargeIcon((Bitmap) objects[3]);
                            Log.e(TAG, " .....Sound file path :: " + String.valueOf(defaultSoundUri));

                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                        NLog.e("Unable to display notification");
                    }
                }
            }.execute(json);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sending custom push analytics event to firebase when push is received
     */
    private void sendImpressionPushEvent(Map<String, String> fcmPayloadMap) {
        // Logs "nz_notification_impression" with campaign details from the payload. "messageId" is
        // required; if it is missing, getString throws, the event is skipped and only the stack
        // trace is printed. Every other field defaults to "" when absent.
        try {
            String tempMsgId = "", campaignId = "", campaignName = "", appId = "", appName = "", displayWhen = "", topic = "", type = "", variantId = "", variantName = "";
            JSONObject json = new JSONObject(fcmPayloadMap);

            tempMsgId = json.getString("messageId");
            if (json.has("campaignId"))
                campaignId = json.getString("campaignId");

            if (json.has("campaignName"))
                campaignName = json.getString("campaignName");

            if (json.has("appId"))
                appId = json.getString("appId");

            if (json.has("appName"))
                appName = json.getString("appName");

            if (json.has("displayWhen"))
                displayWhen = json.getString("displayWhen");

            if (json.has("topic"))
                topic = json.getString("topic");

            if (json.has("type"))
                type = json.getString("type");

            if (json.has("variantId"))
                variantId = json.getString("variantId");

            if (json.has("variantName"))
                variantName = json.getString("variantName");

            NLog.e("tempMsgId :: " + tempMsgId + "  &&  campaignId:" + campaignId + "  &&  campaignName:" + campaignName + "  &&    &&  appId:" + appId + "  &&    &&  displayWhen:" + displayWhen + "  &&    &&  topic:" + topic + "  &&    &&  Type:" + type);

            Bundle bundle = new Bundle();
            bundle.putString("nz_msg_id", tempMsgId);
            bundle.putString("date", NAZARASDK.Util.getCurrentDate());
            bundle.putString("campaign_id", campaignId);
            bundle.putString("campaign_name", campaignName);
            bundle.putString("variant_id", variantId);
            bundle.putString("variant_name", variantName);
            bundle.putString("app_id", appId);
            bundle.putString("app_name", appName);
            bundle.putString("topic", topic);
            bundle.putString("campaign_type", type);
            bundle.putString("display_when", displayWhen);
            // The event time is epoch milliseconds stored as a string, alongside the formatted
            // date above.
            bundle.putString("event_time", System.currentTimeMillis() + "");

            // The analytics instance is a shared static that can still be null when the service
            // starts cold, so it is initialised before the setUserId and setUserProperty calls
            // below dereference it.
            if (FirebaseManager.mFirebaseAnalytics == null) {
                NLog.e("---------- mFirebaseAnalytics is null -------- nz_notification_discard");
                NAZARASDK.FirebaseNSDK.initFirebaseAnalytics();
            } else
                NLog.e("---------- mFirebaseAnalytics is not  null -------- nz_notification_discard");

            String firebaseid = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
            FirebaseManager.mFirebaseAnalytics.setUserId(firebaseid);
            FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
            NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + firebaseid + " -------- device_id : " + NAZARASDK.Util.getUserId());
            NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_impression", bundle);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
