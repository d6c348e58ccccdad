/*
 * Builds and posts Android notifications from a push payload, picking a basic or text, banner, or
 * animation layout from the payload's display type. customProgressAnimationNotification saves the
 * payload and calls startDisplayNotification. That method chooses a sound and fills RemoteViews
 * from bitmaps held in the FirebaseNSDK memory cache or in a private directory for each
 * notification. It then attaches broadcast PendingIntents for open, delete and arrow taps and
 * posts. Animated banner frames come back into startDisplayNotification from a main-thread handler
 * with isNewNotification false, so these repeat posts under the same id make no sound. A custom
 * sound file not yet on disk is fetched with DownloadManager, and a background thread posts once
 * the download ends; the sound fields, defaultSoundUri and animatedPosition carry state between
 * these calls and threads.
 */
package in.co.cc.nsdk.fcm.payload;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.FCMAnalyticsBroadcastReceiver;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import junit.framework.Assert;

/**
 * One instance serves one payload: the JSON copy of the push map, the sound fields and the
 * animation frame index all belong to it. The handler runnable keeps the instance reachable
 * between frames.
 */
public class CarouselNotification {

    private Context context;
    private NotificationPayload payload;
    private static final String TAG="CarouselNotification";
    /**
     * Shared by every instance and bound to the main looper, so frame callbacks from
     * postDelayedAnimatedBanner run on the UI thread whichever thread scheduled them.
     */
    public static Handler handler=new Handler(Looper.getMainLooper());

    /**
     * Copied from the payload at each startDisplayNotification call and read again by
     * showNotification, so that method depends on a prior display call on the same instance.
     */
    private String soundType;
    private String soundValue;
    /**
     * JSON text of the raw push data map, put under FCM_JSON_PAYLOAD in every broadcast bundle
     * built here, so each tap, delete or arrow broadcast carries the original push.
     */
    private String strFcmPushPayload;

    /**
     * true selects the plain frames qg_carousel_0 and qg_carousel_1 in setSliderOrCarouse; false
     * selects their center-cropped counterparts.
     */
    private boolean useNormalCarousel=true;
    /**
     * Sound for the next post. startDisplayNotification resets it on each call, and the download
     * threads overwrite it with the downloaded file's path, so its value depends on which thread
     * wrote last.
     */
    private Uri defaultSoundUri = null;
    public CarouselNotification(Context context, NotificationPayload payload, Map<String,String> map) {
        this.context = context;
        this.payload = payload;
        // Gson writes the map as a JSON object string; a null map becomes the text null.
        strFcmPushPayload= (new Gson()).toJson(map);
    }

    public void customProgressAnimationNotification() {
        try {
            // Without the preference store nothing is saved and nothing is shown; only an error is
            // logged.
            ComplexPreferences complexPreference = NAZARASDK.FirebaseNSDK.getComplexPreference();
            if (complexPreference != null) {
                // The key is the notification id as text, so id 42 is stored under "42". commit
                // writes it before the first display runs.
                complexPreference.putObject(payload.getNotificationId() + "", payload);
                complexPreference.commit();
                // true marks a fresh post, so a sound is applied; slide position 0 starts a slider
                // or carousel at its first image.
                startDisplayNotification(context, payload.getNotificationId(),true,0,payload);
            }
            else
            {
                Log.e("Notification","Preference is null");
            }
        } catch (Throwable throwable) {
            // Any failure, errors included, is printed and swallowed here, so a bad payload shows
            // nothing instead of propagating to the caller.
            throwable.printStackTrace();
        }
    }


    /**
     * text is the payload's image URL and serves only as a presence test. The picture itself is
     * the first file in the notification's private image directory, and displayMessage becomes the
     * summary line. A builder keeps one style, so this replaces any style set before it.
     */
    private void setStyle(NotificationCompat.Builder builder, String text, String displayMessage) {

        try {
            // A null or empty URL keeps whatever style is already on the builder, such as the
            // BigTextStyle from setNotificationStyle.
            if (text != null && !text.equals("")) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromString(context,payload.getNotificationId())).setSummaryText(displayMessage));
            }
        } catch (Throwable throwable) {
            // An empty image directory makes getBitmapFromString throw on files[0]. The throw
            // lands here, setStyle is never reached, and the earlier style stays.
            throwable.printStackTrace();
        }
    }

    /**
     * Expanded text view with subTitle as its heading. The caller passes the title, so the
     * expanded view repeats it above the full message.
     */
    private void setNotificationStyle(NotificationCompat.Builder builder, String subTitle, String displayMessage) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(displayMessage).setBigContentTitle(subTitle));
    }

    /**
     * Index of the animated banner frame now shown. postDelayedAnimatedBanner advances it with
     * wrap-around and setDataInRemoteView reads it, so it must stay below the frame list's size.
     */
    private int animatedPosition=0;

    /**
     * Creates a new builder on every call and posts under id, so a later call with the same id
     * replaces the shown notification. isNewNotification false marks a refresh that posts without
     * sound. slidepos reaches only the animation path, where it is the first image index for
     * setSliderOrCarouse.
     */
    public void startDisplayNotification(Context context, int id,boolean isNewNotification,int slidepos,NotificationPayload payload) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager notificationManager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Title, text, small and large icon, and a possible big picture go on before the branches,
        // so every display type starts from them.
        setTitleAndMessage(builder, payload.getTitle(), payload.getMessage(), payload);
        soundType=payload.getSoundType();
        soundValue=payload.getSoundValue();
        Log.e(TAG,"soundType :: "+soundType+"    &&&    soundValue :: "+soundValue);
        // A sound is chosen only when both fields are present. Otherwise, and for any type other
        // than default or unique, the system notification sound is used. The custom and none types
        // are handled later in each branch.
        if(soundValue!=null && soundType!=null) {
            if (soundType.toLowerCase().equalsIgnoreCase("default")) {

                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            } else if (soundType.toLowerCase().equalsIgnoreCase("unique")) {

                // unique names a raw resource in this app. ViewUtil resolves the name to a numeric
                // raw id, and the URI joins the package name with that id.
                int soundId = ViewUtil.getResId(context, soundValue, "raw");
                defaultSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);

            } else {

                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }else {
            Log.e(TAG,"************** Push sound is null *************** 1111");
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        Log.e(TAG,"payload.getDisplayType() :: "+payload.getDisplayType());
        Log.e(TAG,"payload.getlayoutType() :: "+payload.getlayoutType());

        // The display type must be non-null and is compared ignoring case. A value matching none
        // of the three branches creates a builder but posts nothing.
        if (payload.getDisplayType().equalsIgnoreCase("animation") || payload.getDisplayType().equalsIgnoreCase("animated_banner")) {
            // The layout type, not the display type, picks the collapsed view here. For the
            // animated_banner layout this call also schedules the next frame.
            setDataInRemoteView(builder, payload.getlayoutType(), payload);

            String deepLinkTyoe = payload.getDeepLinkType();
            String deepLinkValue = payload.getDeepLinkValue();

            PendingIntent clickIntent = null;

            // A null deep link type leaves clickIntent null, so tapping the body sends no
            // broadcast. Any type other than native or external opens with an empty endpoint.
            if (deepLinkTyoe != null) {
                if (deepLinkTyoe.equalsIgnoreCase("native")) {
                    // The push_type value "animation|animated_banner" names both display types
                    // this branch serves. The request code id + 11 is the body-tap slot, shared
                    // with the external variant.
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), deepLinkValue, "animation|animated_banner", id + 11);
                } else if (deepLinkTyoe.equalsIgnoreCase("external")) {
                    clickIntent=createPendingIntentForPushDeepLink(id,payload.getNotificationMessageId(), deepLinkValue, "animation|animated_banner");
                } else {
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), "", "animation|animated_banner", id + 11);
                }
            }

            // cancel intent
            PendingIntent cancelIntent = createDeleteIntent(id,payload.getNotificationMessageId(),"animation|animated_banner");

            // These must be on the builder before setSliderOrCarouse, because showNotification
            // builds and posts inside that call.
            builder.setContentIntent(clickIntent);
            builder.setDeleteIntent(cancelIntent);
            builder.setAutoCancel(true);

            Log.e(TAG, "^^^^^^^^^^^^^^^^^^^^ Coming from AnimatedBroadcastReceiver :: " + isNewNotification);
            // Sound and posting for this branch happen in showNotification; this branch never
            // calls notify itself.
            setSliderOrCarouse(builder, payload, slidepos, isNewNotification);

        }else if (payload.getDisplayType().equalsIgnoreCase("basic") || payload.getDisplayType().equalsIgnoreCase("text")) {
            // The collapsed custom view goes first, then the expanded text. setStyle below swaps
            // the text style for a picture when an image URL is present.
            setDataInRemoteView(builder, payload);
            setNotificationStyle(builder, payload.getTitle(), payload.getMessage());

            String deepLinkTyoe = payload.getDeepLinkType();
            String deepLinkValue = payload.getDeepLinkValue();

            PendingIntent clickIntent = null;

            if (deepLinkTyoe != null) {
                if (deepLinkTyoe.equalsIgnoreCase("native")) {
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), deepLinkValue, "basic|text", id + 11);
                } else if (deepLinkTyoe.equalsIgnoreCase("external")) {
                    clickIntent=createPendingIntentForPushDeepLink(id,payload.getNotificationMessageId(), deepLinkValue, "basic|text");
                } else {
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), "", "basic|text", id + 11);
                }
            }

            // cancel intent
            PendingIntent cancelIntent = createDeleteIntent(id,payload.getNotificationMessageId(),"basic|text");

            builder.setContentIntent(clickIntent);
            builder.setDeleteIntent(cancelIntent);
            builder.setAutoCancel(true);
            setStyle(builder, payload.getImageUrl(), payload.getMessage());
            // Action buttons open activities directly through setAction, while the body tap goes
            // through the broadcast receiver.
            if (payload.getActions() != null) {
                setAction(payload,builder);
            }

            // Only a fresh post can play a sound; refreshes fall to the last else and post
            // silently.
            if (isNewNotification) {
                if (soundType != null) {
                    // For custom, soundValue is a path or URL whose last segment names the file.
                    // For example "tones/ping.mp3" gives fileName "ping.mp3", gamename "ping" and
                    // exntension ".mp3". soundValue must be non-null and the file name must
                    // contain a dot, or nameUrls[1] throws.
                    if (soundType.equalsIgnoreCase("custom")) {
                        String fileName=soundValue.substring(soundValue.lastIndexOf("/")+1,soundValue.length());
                        String nameUrls[] = fileName.split("\\.");
                        Log.e(TAG,"File name :: "+fileName+"  &&  nameUrls.length :: "+nameUrls.length);

                        for(int i=0;i<nameUrls.length;i++)
                        {
                            Log.e(TAG,"nameUrls["+i+"] :: "+nameUrls[i]);
                        }

                        String gamename=nameUrls[0];
                        String exntension="."+nameUrls[1];
                        // When the helper reports the file present, the path is rebuilt under
                        // /download: on external storage if it is mounted, otherwise under the
                        // data directory. The post then goes out at once with that sound.
                        boolean isFileExists=GeneralUtil.checkFileExist(gamename,exntension);
                        if (isFileExists){
                            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                            }else {
                                defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                            }
                            Log.e(TAG," .....File exists....File path :: "+defaultSoundUri);
                            builder.setSound(defaultSoundUri);
                            notificationManager.notify(id, builder.build());
                        }else{

                            // The file is missing, so it is queued with DownloadManager into the
                            // public Downloads directory under a lowercased name. Posting waits
                            // for the polling thread below.
                            Log.e(TAG,"GameName: "+gamename+"  &&  Download url :: "+soundValue);

                            try {

                                // The URL is trimmed before parsing, so stray spaces around the
                                // pushed value do not reach the request.
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(soundValue.trim()));
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(1);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, gamename.toLowerCase(Locale.ENGLISH)+exntension);
                                final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                final long downloadId = manager.enqueue(request);

                                // A background thread polls DownloadManager by id until the status
                                // reads STATUS_SUCCESSFUL or STATUS_FAILED, and posts the notification from that
                                // thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isDownloading = true;
                                        while (isDownloading) {
                                            DownloadManager.Query query = new DownloadManager.Query();
                                            query.setFilterById(downloadId);
                                            Cursor cursor = manager.query(query);
                                            // If the download's row is gone, for example because
                                            // it was removed, the loop ends without posting.
                                            if (!cursor.moveToFirst()) {
                                                cursor.close();
                                                break;
                                            }
                                            int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                            // A failed download ends the loop and posts without
                                            // the custom sound.
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                isDownloading = false;
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                isDownloading = false;
                                                notificationManager.notify(id, builder.build());
                                            }

                                            // The sound set here is whatever defaultSoundUri holds
                                            // right now. That is the file path written at the end
                                            // of the previous pass, or the default ringtone chosen
                                            // at the top if the download finished on the first
                                            // pass.
                                            if(status == DownloadManager.STATUS_SUCCESSFUL){
                                                Log.e(TAG,"-------------- Mp3 downloaded successfully ------------");
                                                builder.setSound(defaultSoundUri);
                                                notificationManager.notify(id, builder.build());
                                            }

                                            // Written again after each pass, so the next pass, and
                                            // any later post, uses the downloaded file's path.
                                            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                                defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                                            }else {
                                                defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                                            }
                                            cursor.close();
                                        }
                                    }
                                }).start();

                            } catch (Exception e) {
                                // If the request cannot be built or queued, for example from an
                                // unparsable URL, the notification still posts, without the custom
                                // sound.
                                System.out.println("Exception while downloading..."+e.getMessage());
                                notificationManager.notify(id, builder.build());
                            }
                        }
                    } else {
                        if (!soundType.equalsIgnoreCase("none")) {

                            Log.e(TAG," 1111.....Sound file path :: " + defaultSoundUri);
                            // For default and unique, the URI picked at the top becomes the sound
                            // of this fresh post.
                            builder.setSound(defaultSoundUri);
                            notificationManager.notify(id, builder.build());

                        }
                    }
                } else {

                    // soundType is null here, and the top of the method already fell back to the
                    // default notification sound.
                    Log.e(TAG," 2222.....Sound file path :: " + defaultSoundUri);
                    builder.setSound(defaultSoundUri);
                    notificationManager.notify(id, builder.build());

                }
            } else {
                // Refresh path: setSound is never called, so replacing the notification under the
                // same id makes no sound.
                Log.e(TAG," 3333.....Sound file path :: " + defaultSoundUri);
                notificationManager.notify(id, builder.build());
            }

        }else if (payload.getDisplayType().equalsIgnoreCase("banner")) {
            // Banner builds its content view from the layout type. Unlike basic it adds no
            // expanded style or action buttons, then applies the same rules for sound and posting.
            setDataInRemoteView(builder,payload.getlayoutType(), payload);

            String deepLinkTyoe = payload.getDeepLinkType();
            String deepLinkValue = payload.getDeepLinkValue();

            PendingIntent clickIntent = null;

            if (deepLinkTyoe != null) {
                if (deepLinkTyoe.equalsIgnoreCase("native")) {
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), deepLinkValue, "banner", id + 11);
                } else if (deepLinkTyoe.equalsIgnoreCase("external")) {
                    clickIntent=createPendingIntentForPushDeepLink(id,payload.getNotificationMessageId(), deepLinkValue, "banner");
                } else {
                    // As in the other branches, an unknown deep link type still opens, with an
                    // empty endpoint.
                    clickIntent=createPendingIntentForPushOpen(id,payload.getNotificationMessageId(), "", "banner", id + 11);
                }
            }

            // cancel intent
            PendingIntent cancelIntent = createDeleteIntent(id,payload.getNotificationMessageId(),"banner");

            builder.setContentIntent(clickIntent);
            builder.setDeleteIntent(cancelIntent);
            builder.setAutoCancel(true);
            if (isNewNotification)
            {
                //Play sound//
                if (soundType != null) {
                    if (soundType.equalsIgnoreCase("custom")) {
                        // Same file name split as in the basic branch: the last segment of
                        // soundValue must contain a dot.
                        String fileName=soundValue.substring(soundValue.lastIndexOf("/")+1,soundValue.length());
                        String nameUrls[] = fileName.split("\\.");
                        Log.e(TAG,"File name :: "+fileName+"  &&  nameUrls.length :: "+nameUrls.length);

                        for(int i=0;i<nameUrls.length;i++)
                        {
                            Log.e(TAG,"nameUrls["+i+"] :: "+nameUrls[i]);
                        }

                        String gamename=nameUrls[0];
                        String exntension="."+nameUrls[1];
                        boolean isFileExists=GeneralUtil.checkFileExist(gamename,exntension);
                        // An existing file is posted with its sound at once; otherwise the
                        // download thread posts when the download finishes or fails.
                        if (isFileExists){
                            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                            }else {
                                defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                            }
                            Log.e(TAG," .....File exists....File path :: "+defaultSoundUri);
                            builder.setSound(defaultSoundUri);
                            notificationManager.notify(id, builder.build());
                        }else{

                            Log.e(TAG,"GameName: "+gamename+"  &&  Download url :: "+soundValue);

                            try {

                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(soundValue.trim()));
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(1);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, gamename.toLowerCase(Locale.ENGLISH)+exntension);
                                final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                final long downloadId = manager.enqueue(request);

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isDownloading = true;
                                        while (isDownloading) {
                                            DownloadManager.Query query = new DownloadManager.Query();
                                            query.setFilterById(downloadId);
                                            Cursor cursor = manager.query(query);
                                            // The thread stops without posting if the download row
                                            // cannot be found.
                                            if (!cursor.moveToFirst()) {
                                                cursor.close();
                                                break;
                                            }
                                            int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                isDownloading = false;
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                isDownloading = false;
                                                // Failure posts the notification without the
                                                // downloaded sound.
                                                notificationManager.notify(id, builder.build());
                                            }

                                            if(status == DownloadManager.STATUS_SUCCESSFUL){
                                                Log.e(TAG,"-------------- Mp3 downloaded successfully ------------");
                                                // Success applies the current defaultSoundUri, which
                                                // is last pass's file path or the top-of-method
                                                // ringtone, then posts.
                                                builder.setSound(defaultSoundUri);
                                                notificationManager.notify(id, builder.build());
                                            }

                                            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                                defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                                            }else {
                                                defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                                            }
                                            cursor.close();
                                        }
                                    }
                                }).start();

                            } catch (Exception e) {
                                System.out.println("Exception while downloading..."+e.getMessage());
                                notificationManager.notify(id, builder.build());
                            }
                        }
                    } else {
                        if (!soundType.equalsIgnoreCase("none")) {

                            Log.e(TAG," 4444.....Sound file path :: " + defaultSoundUri);
                            builder.setSound(defaultSoundUri);
                            notificationManager.notify(id, builder.build());

                        }
                    }
                } else {

                    Log.e(TAG," 5555.....Sound file path :: " + defaultSoundUri);
                    builder.setSound(defaultSoundUri);
                    notificationManager.notify(id, builder.build());

                }
            } else {
                // Banner refresh posts silently under the same id.
                Log.e(TAG," 6666.....Sound file path :: " + defaultSoundUri);
                notificationManager.notify(id, builder.build());
            }
        }

    }

    /**
     * Reads the cache key "<id>_<abs(position)>", so id 42 with position -2 gives "42_2". On a
     * miss it lists the private directory "42_noti", picks a file with getImageArrayPosition and
     * decodes it as ARGB_8888. A decoded bitmap is then cached under that file's own name.
     */
    private Bitmap getBitmapFromString(Context context, NotificationPayload payload, int position) {

        Bitmap bitmap= NAZARASDK.FirebaseNSDK.getBitmapFromMemCache((payload.getNotificationId() +"_"+Math.abs(position)));
        if(bitmap == null) {
            File dir = context.getDir(payload.getNotificationId() + "_noti", context.MODE_PRIVATE); //Creating an internal directory
            ArrayList<File> fileDirectories = new ArrayList<>();
            File[] files = dir.listFiles();
            // An empty directory gives length 0. getImageArrayPosition then returns 0 and files[0]
            // throws, which the catch in setSliderOrCarouse absorbs.
            Log.e(TAG, "%%%%%%%%% Files.length :: : " + files.length);

            int imgPos = getImageArrayPosition(position, files);
            File directory = files[imgPos];
            String path = directory.getName();

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;

            bitmap = BitmapFactory.decodeFile(directory.getAbsolutePath(), o);

            // A failed decode returns null, which is not cached and leaves the slot image empty.
            if(bitmap!=null) {
                NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache(path, bitmap);
            }
        }

        return bitmap;
    }

    // Falls back to the first file when the position is outside the stored images
    private int getImageArrayPosition(int position, File[] files) {
        // Math.abs mirrors negative positions, so -3 with 5 files gives 3, while 7 with 5 files
        // gives 0. Math.abs(Integer.MIN_VALUE) stays negative and also falls back to 0.
        int index = Math.abs(position);
        return index >= 0 && index < files.length ? index : 0;
    }

        /**
         * Always decodes the first file listed in the notification's private directory, with no
         * cache lookup. An empty directory makes files[0] throw to the caller.
         */
        private Bitmap getBitmapFromString(Context context, int notificationId) {

        File dir = context.getDir(notificationId + "_noti", context.MODE_PRIVATE); //Creating an internal directory
        ArrayList<File> fileDirectories = new ArrayList<>();
        File[] files = dir.listFiles();
        File directory = files[0];
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(directory.getAbsolutePath(), o);
    }

    /**
     * Collapsed layout for basic and text pushes. It shows bg_and_text_color and hides
     * header_style, then fills icon, title and message. Any failure in the second block is
     * printed, and the builder keeps whatever content it had.
     */
    private void setDataInRemoteView(NotificationCompat.Builder builder,NotificationPayload payload)
    {
        RemoteViews rv=null;
        try {
            rv = new RemoteViews(context.getPackageName(), getResourceID("custom_collapsed_notification", "layout"));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            rv.setViewVisibility(getViewId("bg_and_text_color"), View.VISIBLE);
            rv.setViewVisibility(getViewId("header_style"), View.GONE);

            int smallIcon=getViewId("icon");
            // An empty icon name uses the app's ic_launcher drawable. Otherwise getDrawable
            // resolves the name with the payload's icon type.
            if (!payload.getSmallIconName().equals("")) {
                Log.e("in remote view---1", "small icon found");
                rv.setImageViewResource(smallIcon, getDrawable(context, payload.getSmallIconName(), payload.getSmallIconType()));
            } else {
                Log.e("in remote view---1", "small icon not found");
                rv.setImageViewResource(smallIcon, ViewUtil.getResId(context, "ic_launcher", "drawable"));
            }

            int title=getViewId("title");
            rv.setTextViewText(title, payload.getTitle());
            int message=getViewId("message");
            rv.setTextViewText(message, payload.getMessage());
            // From Lollipop on the text is dark, black and darkgray, both names Color.parseColor
            // accepts. Before Lollipop both lines are white.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                rv.setTextColor(title, Color.parseColor("black"));
                rv.setTextColor(message, Color.parseColor("darkgray"));
            }

                else {
                rv.setTextColor(title, Color.parseColor("white"));
                rv.setTextColor(message, Color.parseColor("white"));
            }
            builder.setContent(rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is the layout type. Builds the collapsed custom view with a header title and message,
     * then sets images per layout: slider and basic or text show one image, carousel shows two,
     * and banner and animated_banner swap in the full content layout. Shared icon, text and
     * background settings follow, with setContent last. Any exception skips all later steps and
     * leaves the content view unset, or at the banner's earlier setContent.
     */
    private void setDataInRemoteView(NotificationCompat.Builder builder, String id,NotificationPayload payload)
    {


        try {

            RemoteViews rv = new RemoteViews(context.getPackageName(), getResourceID("custom_collapsed_notification", "layout"));


            rv.setViewVisibility(getViewId("bg_and_text_color"), View.VISIBLE);
            rv.setViewVisibility(getViewId("header_style"), View.GONE);

            rv.setTextViewText(getViewId("header_title"), payload.getTitle());
            rv.setTextViewText(getViewId("header_message"), payload.getMessage());

        int imageLayout = 0, imageViewId = 0;
        Bitmap bitmapValue = null;

        // Any layout type not matched below gets only the shared icon, text and background
        // settings.
        if ("slider".equalsIgnoreCase(id)) {

            Log.e(TAG,"Inside setDataInRemoteView :: payload.getDisplayType() :: "+payload.getDisplayType());
            rv.setViewVisibility(getViewId("header_multiple_images"), View.GONE);
            rv.setViewVisibility(getViewId("header_single_image"), View.VISIBLE);

            ArrayList<NotificationImageGroup> arrUrls = payload.getImages();

            // The loop covers only index 0, so the slider header shows the first image of the
            // list.
            for (int idx = 0; idx <= 0; idx++) {

                // The cache lookup key is the URL with spaces as %20, so "a b.png" becomes
                // "a%20b.png". A missing entry sets a null bitmap.
                String imgURL = arrUrls.get(idx).getImageUrl().replaceAll(" ", "%20");
                imageLayout = getViewId("header_single_image");
                bitmapValue = NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(imgURL);
                rv.setImageViewBitmap(imageLayout, bitmapValue);
            }
        }else if ("basic".equalsIgnoreCase(id) || "text".equalsIgnoreCase(id)) {

            Log.e(TAG,"Inside setDataInRemoteView :: payload.getDisplayType() :: "+payload.getDisplayType());
            rv.setViewVisibility(getViewId("header_multiple_images"), View.GONE);
            rv.setViewVisibility(getViewId("header_single_image"), View.VISIBLE);

            // Basic and text read the single payload image URL, with the same space encoding, into
            // the header image.
            String imgURL = payload.getImageUrl().replaceAll(" ", "%20");
            imageLayout = getViewId("header_single_image");
            bitmapValue = NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(imgURL);
            rv.setImageViewBitmap(imageLayout, bitmapValue);
        }
        else if ("carousel".equalsIgnoreCase(id)) {
            Log.e(TAG,"Inside setDataInRemoteView :: payload.getDisplayType() :: "+payload.getDisplayType());
            rv.setViewVisibility(getViewId("header_multiple_images"), View.GONE);
            rv.setViewVisibility(getViewId("header_single_image"), View.VISIBLE);
            ArrayList<NotificationImageGroup> arrUrls = payload.getImages();
            // Needs at least two images: header_image_0 and header_image_1 receive the first and
            // second, and a shorter list throws.
            for (int idx = 0; idx < 2; idx++) {

                String imgURL = arrUrls.get(idx).getImageUrl().replaceAll(" ", "%20");
                imageLayout = getViewId("header_image_" + idx);
                bitmapValue = NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(imgURL);
                rv.setImageViewBitmap(imageLayout, bitmapValue);
                }

        }  else if ("banner".equalsIgnoreCase(id)) {
            Log.e(TAG,"Inside setDataInRemoteView :: payload.getDisplayType() :: "+payload.getDisplayType());
            if (id.equals("")) return;

            try {

                // Replacing rv drops the header text and visibility set above, so only what
                // follows applies to the banner view. A missing layout keeps the earlier view.
                rv = new RemoteViews(context.getPackageName(), getResourceID("qg_full_content_view", "layout"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String imgURL = payload.getImageUrl().replaceAll(" ", "%20");
            imageViewId = getViewId("qg_full_content_view_animation_image");
            ArrayList<Bitmap> bitmapsArrayList = new ArrayList<>();
            ArrayList<String> imgUrlsArrayList = payload.getArrayListImageBitmap();
            // Makes one cache lookup per listed entry, each with the same key imgURL, and shows
            // the first. An empty list makes get(0) throw.
            for(int al=0;al<imgUrlsArrayList.size();al++)
            {
                bitmapsArrayList.add(NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(imgURL));
            }

            Log.e(TAG,"bitmapArrayList.size() :: "+bitmapsArrayList.size());
            Bitmap image = bitmapsArrayList.get(0);
            rv.setImageViewBitmap(imageViewId, image);

                builder.setContent(rv);
            } else if ("animated_banner".equalsIgnoreCase(id)) {
                Log.e(TAG,"Inside setDataInRemoteView :: payload.getDisplayType() :: "+payload.getDisplayType());
                if (id.equals("")) return;

                try {
                    rv = new RemoteViews(context.getPackageName(), getResourceID("qg_full_content_view", "layout"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                ArrayList<Bitmap> bitmapsArrayList = new ArrayList<>();
                // Frames are cached under "<id>_<index>", so notification 42 with three entries
                // reads 42_0, 42_1 and 42_2.
                ArrayList<String> imgUrlsArrayList = payload.getArrayListImageBitmap();

                    for(int al=0;al<imgUrlsArrayList.size();al++)
                    {
                        Log.e(TAG,"Key :: "+payload.getNotificationId() +"_"+al);
                        bitmapsArrayList.add(NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(payload.getNotificationId() +"_"+al));
                    }

                Log.e(TAG,"bitmapArrayList.size() :: "+bitmapsArrayList.size());
                imageViewId = getViewId("qg_full_content_view_animation_image");
                // animatedPosition must be below the list size, or get throws and everything after
                // it is skipped.
                Bitmap image = bitmapsArrayList.get(animatedPosition);
                rv.setImageViewBitmap(imageViewId, image);
                // The interval is in milliseconds for Handler.postDelayed. A non-numeric value
                // throws before the next frame is scheduled, which ends the animation.
                long refreshInterval = Long.parseLong(payload.getRefreshInterval());
                // The runnable comes back through startDisplayNotification, which calls this
                // method again for the same layout and schedules one more frame.
                postDelayedAnimatedBanner(refreshInterval,bitmapsArrayList,animatedPosition);
                builder.setContent(rv);
            }

            // Everything from here runs for every layout type, on whichever view rv now holds.
            int smallIcon=getViewId("icon");
        if (!payload.getSmallIconName().equals("")) {
            Log.e("in remote view---2", "small icon found");

            rv.setImageViewResource(smallIcon, getDrawable(context, payload.getSmallIconName(), payload.getSmallIconType()));
        } else {
                Log.e("in remote view---2", "small icon not found");
            rv.setImageViewResource(smallIcon, ViewUtil.getResId(context, "ic_launcher", "drawable"));
        }

            int titlePosition=getViewId("title");

        rv.setTextViewText(titlePosition, payload.getTitle());
            int message=getViewId("message");
        rv.setTextViewText(message, payload.getMessage());
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            rv.setTextColor(titlePosition, Color.parseColor("black"));
            rv.setTextColor(message, Color.parseColor("darkgray"));
        }

            else {
            rv.setTextColor(titlePosition, Color.parseColor("white"));
            rv.setTextColor(message, Color.parseColor("white"));
        }

            // Background of header_style accepts any value Color.parseColor takes, such as
            // "#FF0000"; an empty value gives white. An unparsable value throws and skips
            // setContent below.
            String pushBgColor = payload.getPushBgColor();
            if (pushBgColor.length() > 0) {
            rv.setInt(getViewId("header_style"), "setBackgroundColor", Color.parseColor(pushBgColor));
        } else {
            rv.setInt(getViewId("header_style"), "setBackgroundColor", Color.WHITE);
        }
        builder.setContent(rv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the next frame on the main looper after refreshInterval ms. position is the frame
     * just shown, and the next one wraps: size 3 and position 2 give 0. It stores the index in
     * animatedPosition and posts again as a refresh, so frames change silently under the same id.
     */
    private void postDelayedAnimatedBanner(long refreshInterval, ArrayList<Bitmap> bitmapArrayList, int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Handler pos!! ", position + "");
                int nextPosition = position + 1;

                if (nextPosition >= bitmapArrayList.size()) nextPosition = 0;

                Log.d("Handler position!! ", String.valueOf(nextPosition));
                animatedPosition = nextPosition;
                startDisplayNotification(context, payload.getNotificationId(), false, 0, payload);
            }
        }, refreshInterval);
    }


    private void applyStyle(String styleName, NotificationCompat.Builder nBuilder) {
    }


    /**
     * Builds the expanded view for slider and carousel layouts. carousel_text uses qg_carousel_v2
     * with caption lines for each image; other layouts use qg_slider_or_carousel with one slider
     * frame or two carousel frames plus a shared title, message and icon. Each frame gets its
     * image and a tap intent for its own deep link, the arrows carry current ± 1, and
     * showNotification posts. Any throwable, such as a missing layout or an empty image list, is
     * printed and nothing is posted.
     */
    private void setSliderOrCarouse(NotificationCompat.Builder builder, NotificationPayload payload, int current, boolean isNewNotification) {

        RemoteViews remoteViewLarge = null;
        try {
            String layoutType = payload.getlayoutType();
            int idIcon = getViewId("qg_slider_or_carousel_app_icon");

            boolean appIconVisibility = false;
            int titleID=0;
            int messageID=0;
            if (layoutType.equalsIgnoreCase("carousel_text")) {
                try {

                    remoteViewLarge = new RemoteViews(context.getPackageName(), getResourceID("qg_carousel_v2", "layout"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hides the app icon container and turns on caption handling. titleID and
                // messageID stay 0, so the shared title step in the loop is skipped.
                remoteViewLarge.setViewVisibility(getViewId("qg_carousel_v2_app_icon_container"), View.GONE);
                appIconVisibility = true;
            } else {
                try {
                    remoteViewLarge = new RemoteViews(context.getPackageName(), getResourceID("qg_slider_or_carousel", "layout"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // All three frames start hidden and only the chosen one is shown again. Any layout
                // type other than slider counts as a carousel.
                remoteViewLarge.setViewVisibility(getViewId("qg_slider"), View.GONE);
                remoteViewLarge.setViewVisibility(getViewId("qg_carousel"), View.GONE);
                remoteViewLarge.setViewVisibility(getViewId("qg_carousel_center_croped"), View.GONE);

                if (layoutType.equalsIgnoreCase("slider"))
                    remoteViewLarge.setViewVisibility(getViewId("qg_slider"), View.VISIBLE);
                else {
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel"), View.VISIBLE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_center_croped"), View.VISIBLE);
                }

                titleID = getViewId("qg_title");
                messageID = getViewId("qg_message");
                idIcon = getViewId("qg_slider_or_carousel_app_icon");
                //title

                remoteViewLarge.setTextViewText(titleID, payload.getTitle());

                //message
                remoteViewLarge.setTextViewText(messageID, payload.getMessage());


                // Lollipop and later color the whole view's background, white by default. Earlier
                // versions keep the layout's background and draw white text.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    int viewid = getViewId("qg_notification_image_full_content_view");
                    String pushBgColor = payload.getPushBgColor();
                    if (pushBgColor.length() > 0) {
                        remoteViewLarge.setInt(viewid, "setBackgroundColor", Color.parseColor(pushBgColor));
                    } else {
                        remoteViewLarge.setInt(viewid, "setBackgroundColor", Color.WHITE);
                    }
                } else {
                    remoteViewLarge.setTextColor(titleID, Color.WHITE);
                    remoteViewLarge.setTextColor(messageID, Color.WHITE);
                }

                if (!payload.getSmallIconName().equals("")) {

                    Log.d("Slider/Carousel - 111", "Small Icon Found");

                    remoteViewLarge.setImageViewResource(idIcon, getDrawable(context, payload.getSmallIconName(), payload.getSmallIconType()));
                } else {
                    Log.d("Slider/Carousel - 111", "Small Icon not Found");
                    remoteViewLarge.setImageViewResource(idIcon, ViewUtil.getResId(context, "ic_launcher", "drawable"));
                }
            }

            // Slot views in display order: one for slider, two for carousels.
            int[] carouselViewArr = null;

            if (layoutType.equalsIgnoreCase("slider")) {
                carouselViewArr = new int[]{getViewId("qg_slider")};
            } else {
                carouselViewArr = new int[2];

                if (!useNormalCarousel) {
                    carouselViewArr[0] = getViewId("qg_carousel_0_center_croped");
                    carouselViewArr[1] = getViewId("qg_carousel_1_center_croped");
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_0"), View.GONE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_1"), View.GONE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_0_center_croped"), View.VISIBLE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_1_center_croped"), View.VISIBLE);
                } else {
                    carouselViewArr[0] = getViewId("qg_carousel_0");
                    carouselViewArr[1] = getViewId("qg_carousel_1");
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_0_center_croped"), View.GONE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_1_center_croped"), View.GONE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_0"), View.VISIBLE);
                    remoteViewLarge.setViewVisibility(getViewId("qg_carousel_1"), View.VISIBLE);
                }

            }


            Bundle extras = null;
            if (payload.getImages() != null) {
                extras = new Bundle();

            }

            ArrayList<NotificationImageGroup> arrCImages = payload.getImages();
            // For the second slot current is raised by one and restored once its image and intent
            // are set, so both arrows use the first slot's index. With 4 images, current 2 shows
            // images 2 and 3, while current 3 shows 3 and then 0, since getIndex maps 4 back to 0.
            for (int i = 0; i < carouselViewArr.length; i++) {

                if (i == 1) current++;


                NotificationImageGroup notiImage = arrCImages.get(getIndex(current, arrCImages));

                Bitmap carouselImg = null;
                // Both layout types read the image the same way: the cache key "<id>_<current>",
                // or else the matching file in the private directory.
                if (layoutType.equalsIgnoreCase("slider"))
                    carouselImg = getBitmapFromString(context, payload, current);
                else
                    carouselImg = getBitmapFromString(context, payload, current);

                // Each image's own deep link becomes the endpoint of its slot's open intent.
                String actionEndpoint = notiImage.getDeeplink();

                PendingIntent sliderIntent = createPendingIntentForPushOpen(payload.getNotificationId(), payload.getNotificationMessageId(), actionEndpoint, "slider_or_carousel", payload.getNotificationId() + 50 + i);

                remoteViewLarge.setImageViewBitmap(carouselViewArr[i], carouselImg);

                remoteViewLarge.setOnClickPendingIntent(carouselViewArr[i], sliderIntent);


                // Only slider, which has real title and message views, writes the text again for
                // each slot. An empty title or message leaves the text set earlier.
                if (titleID != 0 && messageID != 0 && "slider".equalsIgnoreCase(layoutType)) {
                    String title = payload.getTitle();
                    String text = payload.getMessage();
                    if (!title.isEmpty() && !text.isEmpty()) {
                        remoteViewLarge.setTextViewText(titleID, title);
                        remoteViewLarge.setTextViewText(messageID, text);
                    }
                }
                if (i == 1) current--;


                // For carousel_text each slot i has three caption variants: qg_line<i> with both
                // title and text, a title-only line and a message-only line. All start hidden, and
                // at most one is shown again.
                if (appIconVisibility) {
                    String line = "qg_line" + i + "_with_title_only";
                    remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);
                    line = "qg_line" + i + "_with_message_only";
                    remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);
                    line="qg_line" + i;
                    remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);

                    // With both values non-empty, the full line is shown and continue skips the
                    // single-field checks. Otherwise the shared qg_carousel_caption_layout is
                    // hidden for the whole view before the title-only or message-only choice.
                    if ((notiImage.getTitle() != null && notiImage.getText() != null)) {
                        if ((notiImage.getTitle().length() > 0) && (notiImage.getText().length() > 0)) {
                            line="qg_line" + i;
                            remoteViewLarge.setViewVisibility(getViewId(line), View.VISIBLE);

                            //set title
                            line="qg_title" + i;
                            remoteViewLarge.setTextViewText(getViewId(line), notiImage.getTitle());
                            //set text/ message
                            line="qg_message" + i;
                            remoteViewLarge.setTextViewText(getViewId(line), notiImage.getText());
                            continue;
                        } else {
                            line="qg_line" + i;
                            remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);
                            remoteViewLarge.setViewVisibility(getViewId("qg_carousel_caption_layout"), View.GONE);
                        }
                    }else {
                        line="qg_line" + i;
                        remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);
                        remoteViewLarge.setViewVisibility(getViewId("qg_carousel_caption_layout"), View.GONE);
                    }

                    if ((notiImage.getTitle() != null && notiImage.getTitle().length() > 0)) {

                        line="qg_line" + i + "_with_title_only";
                        remoteViewLarge.setViewVisibility(getViewId(line), View.VISIBLE);
                        //set title
                        line="qg_title" + i + "_only";
                        remoteViewLarge.setTextViewText(getViewId(line), notiImage.getTitle());
                    } else {
                        line="qg_line" + i + "_with_title_only";
                        remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);

                        if (notiImage.getText() != null && notiImage.getText().length() > 0) {
                            line="qg_line" + i + "_with_message_only";
                            remoteViewLarge.setViewVisibility(getViewId(line), View.VISIBLE);
                            //set text/ message
                            line="qg_message" + i + "_only";
                            remoteViewLarge.setTextViewText(getViewId(line), notiImage.getText());
                        } else {
                            line="qg_line" + i + "_with_message_only";
                            remoteViewLarge.setViewVisibility(getViewId(line), View.GONE);
                        }
                    }
                }
            }


            // The arrow intents carry current + 1 and current - 1, so current 0 sends 1 and -1. If
            // -1 came back as a position, getIndex would map it to image 1.
            setButtonClick(remoteViewLarge, payload, "next", current + 1);
            setButtonClick(remoteViewLarge, payload, "prev", current - 1);
            showNotification(builder, remoteViewLarge, payload, isNewNotification);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Falls back to the first image when the position is outside the list
    private int getIndex(int position, ArrayList<NotificationImageGroup> images) {
        // Math.abs folds negatives, so -1 with 3 images gives 1, and 3 with 3 images gives 0.
        int index = Math.abs(position);
        return index >= 0 && index < images.size() ? index : 0;
    }

    /**
     * The view id is the name itself, so the layout must contain views with ids next and prev.
     */
    private void setButtonClick(RemoteViews remoteViewLarge, NotificationPayload payload, String name, int current) {

        setClickonremoteview(remoteViewLarge, getPIforButton(payload.getNotificationId(),name, current), name);
    }


    private PendingIntent getPIforButton(int nid,String name, int current) {
        Bundle bundle = new Bundle();
        return createPendingIntentForRightLeft(nid, bundle, name, current);
    }

    /**
     * The bundle travels under INTENT_IDENTIFIER with the id, the target index and the button
     * name, and push_type is buttons_click. next uses id + 30 and prev id + 40, so both intents
     * exist at once. FLAG_UPDATE_CURRENT replaces the stored index on each refresh.
     */
    private PendingIntent createPendingIntentForRightLeft(int nid,  Bundle b, String name, int current) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        b.putInt(AppConstants.NOTIFICATION_ID, nid);
        b.putInt(AppConstants.INDEX, current);
        b.putString("button", name);
        b.putString("push_type", "buttons_click");
        b.putString("FCM_JSON_PAYLOAD", strFcmPushPayload);
        intent.putExtra("INTENT_IDENTIFIER", b);

        int pendingID = 0;
        if (name.equalsIgnoreCase("next")) {
            pendingID = (nid + 30);
        } else {
            pendingID = (nid + 40);
        }
        return PendingIntent.getBroadcast(context, pendingID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * Sets the arrow image, right_r for next and left_l otherwise, then the tap intent. A view id
     * that is not found comes back as 0 from getViewId.
     */
    private void setClickonremoteview(RemoteViews remoteView, PendingIntent pendingIntent, String id) {
        int remoteViewId = getViewId(id);
        if (id.equalsIgnoreCase("next"))
            remoteView.setImageViewResource(remoteViewId, ViewUtil.getResId(context, "right_r", "drawable"));
        else
            remoteView.setImageViewResource(remoteViewId, ViewUtil.getResId(context, "left_l", "drawable"));

        remoteView.setOnClickPendingIntent(remoteViewId, pendingIntent);
    }


    /**
     * Action DELETE, with the display name in push_type and the message id, so the broadcast names
     * the push and layout that was dismissed.
     */
    private PendingIntent createDeleteIntent(int nid,String messageId, String name) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        Bundle b = new Bundle();

        b.putInt(AppConstants.NOTIFICATION_ID, nid);
        b.putString("delete", "delete");
        b.putString("push_type", name);
        b.putString("MESSAGE_ID", messageId);
        b.putString("FCM_JSON_PAYLOAD", strFcmPushPayload);

        intent.setAction("in.co.cc.nsdk.fcm.intent.DELETE");
        intent.putExtra("INTENT_IDENTIFIER", b);

        // Offset 10 keeps the delete intent apart from open (11), the arrows (30, 40) and the
        // carousel slots (50, 51) of the same notification. Id 42 gives 52.
        int pendingID = nid + 10;

        return PendingIntent.getBroadcast(context, pendingID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * An empty type becomes the launcher activity class name from GeneralUtil, while null stays
     * null. The bundle is then completed and wrapped with request code nID + 20.
     */
    private PendingIntent getPendingIntent(String type, Bundle b, int nID) {

        if(type!=null) {
            if (type.equals(""))
                type = GeneralUtil.getLauncherClassName(context);
        }
        b.putString(AppConstants.DEEP_LINK, type);
        b.putInt(AppConstants.NOTIFICATION_ID, nID);
        b.putString("push_type", "image_deeplink");
        b.putString("FCM_JSON_PAYLOAD", strFcmPushPayload);

        return createPendingIntentForDeepLink(nID, b);
    }

    /**
     * No action is set on this intent; the bundle under INTENT_IDENTIFIER alone describes the tap.
     */
    private PendingIntent createPendingIntentForDeepLink(int nID, Bundle b) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);

        intent.putExtra("INTENT_IDENTIFIER", b);

        int pendingID = nID + 20;
        return PendingIntent.getBroadcast(context, pendingID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Native open: open_type native with the given endpoint. The caller picks pendingID: id + 11
     * for the body tap, id + 50 + i for carousel slots.
     */
    private PendingIntent createPendingIntentForPushOpen(int nid, String msgId,String value, String name, int pendingID) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        Bundle b = new Bundle();

        b.putInt(AppConstants.NOTIFICATION_ID, nid);
        b.putString("open", "open");
        b.putString("push_type", name);
        b.putString("open_endpoint", value);
        b.putString("open_type", "native");
        b.putString("MESSAGE_ID", msgId);
        b.putString("FCM_JSON_PAYLOAD", strFcmPushPayload);

        intent.setAction("in.co.cc.nsdk.fcm.intent.OPEN");
        intent.putExtra("INTENT_IDENTIFIER", b);

        // The content intent, native open or external deep link, uses id + 11 with the same action
        // and receiver, and FLAG_UPDATE_CURRENT lets the last one created supply the extras. Each
        // carousel slot passes its own code (id + 50, id + 51), so it keeps its own deep link.
        return PendingIntent.getBroadcast(context, pendingID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same shape as the native open except for open_type external and the fixed code id + 11. It
     * shares that slot with the native body intent, and only one of the two is built per post.
     */
    private PendingIntent createPendingIntentForPushDeepLink(int nid, String msgId,String value, String name) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        Bundle b = new Bundle();

        b.putInt(AppConstants.NOTIFICATION_ID, nid);
        b.putString("open", "open");
        b.putString("push_type", name);
        b.putString("open_endpoint", value);
        b.putString("open_type", "external");
        b.putString("MESSAGE_ID", msgId);
        b.putString("FCM_JSON_PAYLOAD", strFcmPushPayload);

        intent.setAction("in.co.cc.nsdk.fcm.intent.OPEN");
        intent.putExtra("INTENT_IDENTIFIER", b);

        int pendingID = nid + 11;

        return PendingIntent.getBroadcast(context, pendingID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * getIdentifier returns 0 for an unknown name. The 0 becomes an exception here, so callers
     * building layouts can catch it.
     */
    private int getResourceID(String name, String type) throws Exception {
        int res_id = context.getResources().getIdentifier(name, type, context.getPackageName());

        if(res_id == 0) {
            throw new Exception("Identifier not found for " + name);
        }

        return res_id;
    }

    /**
     * Returns 0 after printing the trace when the id is missing, so callers keep going with 0 as
     * the view id.
     */
    private int getViewId(String idString) {
        int viewId = 0;
        try {
            viewId = getResourceID(idString, "id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewId;
    }

    /**
     * Resolves a resource by name in this package. type is lowercased, so "Drawable" works like
     * "drawable", and an unknown name returns 0. A null context or name fails the JUnit assertion
     * with AssertionFailedError.
     */
    private int getDrawable(Context context, String name, String type) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(name);
        return context.getResources().getIdentifier(
                name, type.toLowerCase(), context.getPackageName());
    }


    /**
     * The small icon comes from the payload only when both name and type are non-empty, else from
     * ic_launcher_push. Large icon: with URL and type both set, non-TEXT pushes read the cache by
     * URL and TEXT pushes build a bitmap through GeneralUtil; either value empty also goes through
     * GeneralUtil.
     */
    private void setTitleAndMessage(NotificationCompat.Builder builder, String title, String message, NotificationPayload payload) {
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);

        if (!payload.getSmallIconName().equals("") && !payload.getSmallIconType().equals("")) {
            builder.setSmallIcon(getDrawable(context, payload.getSmallIconName(), payload.getSmallIconType()));
        } else {
            builder.setSmallIcon(ViewUtil.getResId(context, "ic_launcher_push", "drawable"));
        }

        if (!payload.getLargeIconURL().equals("") && !payload.getLargeIconType().equals("")) {
            if (!payload.getDisplayType().equalsIgnoreCase("TEXT")) {
                Bitmap bitmapValue = NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(payload.getLargeIconURL());
                builder.setLargeIcon(bitmapValue);
            } else {
                Log.e(TAG,"Big icon value: "+payload.getLargeIconURL());
                Bitmap largeBitmap = GeneralUtil.getBitmapFromDecoration(context, payload.getLargeIconType(), payload.getLargeIconURL());
                builder.setLargeIcon(largeBitmap);
            }
        }  else
        {
            Bitmap b = GeneralUtil.getBitmapFromDecoration(context,payload.getLargeIconType(),payload.getLargeIconURL());
            builder.setLargeIcon(b);
        }


        // A big icon URL adds a BigPictureStyle from the cache. Later setStyle calls in the basic
        // and text branch replace it.
        if (!payload.getBigIconURL().equals("") && !payload.getLargeIconType().equals("") && !payload.getDisplayType().equalsIgnoreCase("TEXT")) {
            Bitmap bigIcon = NAZARASDK.FirebaseNSDK.getBitmapFromMemCache(payload.getBigIconURL());
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigIcon));
        }
    }


    /**
     * Posts the slider or carousel build through NotificationManagerCompat under the payload's id.
     * rv becomes the expanded view only for display types carousel, slider or animation on API 16
     * and up; animated_banner matches none of these and keeps only its collapsed content. Sound
     * follows the custom-file logic of startDisplayNotification, and only fresh posts get a sound.
     */
    private void showNotification(NotificationCompat.Builder builder, RemoteViews rv, NotificationPayload payload, boolean isNewNotification) {
        if ("custom".equalsIgnoreCase(soundType)) {
            String fileName=soundValue.substring(soundValue.lastIndexOf("/")+1,soundValue.length());
            String nameUrls[] = fileName.split("\\.");
            Log.e(TAG,"File name :: "+fileName+"  &&  nameUrls.length :: "+nameUrls.length);

            for(int i=0;i<nameUrls.length;i++)
            {
                Log.e(TAG,"nameUrls["+i+"] :: "+nameUrls[i]);
            }

            String gamename=nameUrls[0];
            String exntension="."+nameUrls[1];
            boolean isFileExists=GeneralUtil.checkFileExist(gamename,exntension);
            if (isFileExists){
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                    defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                }else {
                    defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                }
                Log.e(TAG," .....File exists....File path :: "+defaultSoundUri);

                // A fresh post adds the file sound unless the type is none, and a refresh posts
                // without sound.
                if (isNewNotification) {
                    if (soundType != null) {
                        if (!soundType.equalsIgnoreCase("none")) {
                            builder.setSound(defaultSoundUri);
                        }
                    } else {
                        builder.setSound(defaultSoundUri);
                    }
                }

                Notification notification = builder.build();

                // Matches ignore case, so "Carousel" counts as carousel.
                if (isThetypeOfThem(payload.getDisplayType(), "carousel", "slider", "animation")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        notification.bigContentView = rv;
                    }
                }

                NotificationManagerCompat.from(context).notify(payload.getNotificationId(), notification);
            }else{

                Log.e(TAG,"GameName: "+gamename+"  &&  Download url :: "+soundValue);

                try {

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(soundValue.trim()));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(1);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, gamename.toLowerCase(Locale.ENGLISH)+exntension);
                    final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    final long downloadId = manager.enqueue(request);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            boolean isDownloading = true;
                            while (isDownloading) {
                                DownloadManager.Query query = new DownloadManager.Query();
                                query.setFilterById(downloadId);
                                Cursor cursor = manager.query(query);
                                if (!cursor.moveToFirst()) {
                                    cursor.close();
                                    break;
                                }
                                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                // Both outcomes end the loop and post exactly once. Success adds
                                // the sound first on a fresh post, and failure posts without it.
                                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                    isDownloading = false;
                                }

                                if(status == DownloadManager.STATUS_SUCCESSFUL){
                                    Log.e(TAG,"-------------- Mp3 downloaded successfully ------------");

                                    if (isNewNotification) {
                                        if (soundType != null) {
                                            if (!soundType.equalsIgnoreCase("none")) {


                                                builder.setSound(defaultSoundUri);

                                            }
                                        } else {


                                            builder.setSound(defaultSoundUri);

                                        }
                                    }
                                }
                                // The build happens on the polling thread, after the last status
                                // check.
                                if (!isDownloading) {
                                    Notification notification = builder.build();

                                    if (isThetypeOfThem(payload.getDisplayType(), "carousel", "slider", "animation")) {
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            notification.bigContentView = rv;
                                        }
                                    }

                                    NotificationManagerCompat.from(context).notify(payload.getNotificationId(), notification);
                                }

                                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                    defaultSoundUri= Uri.fromFile(new File(Environment.getDataDirectory()+"/download/"+gamename+exntension));
                                }else {
                                    defaultSoundUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/"+gamename+exntension));
                                }
                                cursor.close();
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    // If the request cannot be built or queued, nothing is posted from this
                    // method.
                    System.out.println("Exception while downloading..."+e.getMessage());
                }
            }
        } else {

            Log.e(TAG," 7777.....Sound file path :: " + defaultSoundUri);

            // The non-custom path adds the stored URI only on a fresh post; refreshes replace the
            // notification silently.
            if (isNewNotification) {
                builder.setSound(defaultSoundUri);
            }

            Notification notification = builder.build();

            if (isThetypeOfThem(payload.getDisplayType(), "carousel", "slider", "animation")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    notification.bigContentView = rv;
                }
            }

            NotificationManagerCompat.from(context).notify(payload.getNotificationId(), notification);
        }
    }

    /**
     * A button needs non-empty text and a non-null deep link type. The request code is the
     * action's position, and FLAG_ONE_SHOT lets each intent fire once. Each colored action sets
     * the builder's accent color, so the last colored one wins.
     */
    private void setAction(NotificationPayload payload, NotificationCompat.Builder builder) {
        for (int i = 0; i < payload.getActions().size(); i++) {
            Action action = (Action) payload.getActions().get(i);
            if (!action.getText().isEmpty() && action.getDeepLinkType() != null) {
                PendingIntent pendingIntents = PendingIntent.getActivity(context, i, setDeepLink(action), PendingIntent.FLAG_ONE_SHOT);

                if (!action.getColor().isEmpty()) {
                    builder.setColor(Color.parseColor(action.getColor())).addAction(0, action.getText(), pendingIntents);
                } else {
                    builder.addAction(0, action.getText(), pendingIntents);
                }
            }

        }
    }

    /**
     * native, and any other non-null type with an empty value, opens the class that
     * openDefaultClass returns, with CLEAR_TOP. external opens the value as a URI with ACTION_VIEW
     * in a new task. A null type returns null.
     */
    private Intent setDeepLink(Action action) {
        Intent notificationIntent = null;
        String type = action.getDeepLinkType();

        String deepLinkText = action.getDeepLinkValue();
        if (type!=null) {
            if (type.equalsIgnoreCase("native")) {


                notificationIntent = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, deepLinkText));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (type.equalsIgnoreCase("external")) {

                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkText));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } else {

                notificationIntent = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, ""));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return notificationIntent;
    }

    /**
     * With empty text the bundle stays as passed. Only b and index reach the intent: the extras go
     * on flat, not under INTENT_IDENTIFIER, and index is the request code.
     */
    private PendingIntent actionPendingIntent(NotificationPayload payload, Action action, Bundle b, int index) {

        String btnTxt = action.getText();

        String deepLinkType = action.getDeepLinkType();
        String deepLinkText = action.getDeepLinkValue();


        if (!btnTxt.equals("")) {
            b.putString("displayText", btnTxt);
            b.putString(AppConstants.DEEP_LINK, deepLinkText);
            b.putString("deeplinkType", deepLinkType);
            b.putInt(AppConstants.NOTIFICATION_ID, payload.getNotificationId());

        }

        return getPendingIntent("actionClicked", payload.getNotificationId(), b, index);
    }

    private PendingIntent getPendingIntent(String action, int nid, Bundle b, int index) {

        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        intent.putExtras(b);

        return PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Case-insensitive match of type against any listed name; a null type gives false. ("Slider",
     * "carousel", "slider") returns true.
     */
    private static boolean isThetypeOfThem(String type, String... size) {
        boolean idPresent = false;
        for (int i = 0; i < size.length; i++) {
            if (type != null) {
                if (type.equalsIgnoreCase(size[i])) {
                    idPresent = true;
                    break;
                }
            }
        }
        return idPresent;
    }

    /**
     * Queues an mp3 named after gamename into Downloads and polls until the status reads
     * SUCCESSFUL; url and packageName are otherwise only logged. Each pass points defaultSoundUri
     * at the fixed name gameops.mp3 under /download.
     */
    private void openDownloadDialog(final String url, String gamename, String packageName) {


        Log.e(TAG,"GameName: "+gamename+"  &&  Download url :: "+url+"  &&  Package Name :: "+packageName);

        try {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, gamename.toLowerCase(Locale.ENGLISH)+".mp3");
            final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final long downloadId = manager.enqueue(request);

            new Thread(new Runnable() {
                @Override
                public void run() {

                    boolean isDownloading = true;
                    while (isDownloading) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = manager.query(query);
                        cursor.moveToFirst();
                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            isDownloading = false;
                        }

                        // Integer percent of bytes done, so 512 of 2048 gives 25. It only drives
                        // the log line below.
                        int dl_progress = bytes_downloaded * 100 / bytes_total;


                        if(Math.abs(dl_progress)>=100){
                            Log.e(TAG,"-------------- Mp3 downloaded successfully ------------");
                        }

                        // Chooses the data directory path or the external storage path, depending
                        // on the reported storage state.
                        if (Environment.getExternalStorageState() == null){
                            Log.e(TAG,"**************** NO SD CARD ****************");
                            Uri uri = Uri.fromFile(new File(Environment.getDataDirectory()+"/download/gameops.mp3"));
                            Log.e(TAG,"File uri :: "+uri.toString());
                            defaultSoundUri = uri;                        }else {
                            Log.e(TAG,"**************** SD CARD FOUND ****************");
                            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download/gameops.mp3"));
                            Log.e(TAG,"File uri :: "+uri.toString());
                            defaultSoundUri = uri;                        }
                        cursor.close();
                    }
                }
            }).start();

        } catch (Exception e) {
            System.out.println("Exception while downloading..."+e.getMessage());
        }

    }

}
