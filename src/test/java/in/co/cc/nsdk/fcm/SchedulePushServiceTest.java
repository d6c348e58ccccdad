/*
 * Robolectric tests for scheduled push notifications. showTextPush builds a JSON payload whose
 * decoration field is itself a JSON string, hands it to SchedulePushService, then polls the shadow
 * notification manager until the notification is posted. The tests then check its title and text,
 * the auto-cancel flag, the tap intent as handled by FCMAnalyticsBroadcastReceiver, and the deep
 * link a carousel notification puts on its content intent.
 */
package in.co.cc.nsdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;


import com.google.gson.Gson;

import java.util.HashMap;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SchedulePushServiceTest {

    private Notification showTextPush(Context context) throws Exception {
        // The default sound entry is appended inside the decoration string, which is why its
        // quotes are escaped twice, once for Java and once for the outer JSON.
        return showTextPush(context, ",\\\"sound\\\":{\\\"type\\\":\\\"default\\\",\\\"value\\\":\\\"\\\"}");
    }

    private Notification showTextPush(Context context, String sound) throws Exception {
        // decoration holds a JSON object serialized as a string value, so each inner quote is
        // written \\\" in Java: \\ gives a backslash and \" a quote, leaving \" in the outer JSON
        // text.
        String payload = "{\"messageId\":\"m1\",\"advanced\":\"false\",\"decoration\":"
                + "\"{\\\"title\\\":\\\"Race day\\\",\\\"subtitle\\\":\\\"Come back\\\","
                + "\\\"smallIcon\\\":{\\\"type\\\":\\\"default\\\"},\\\"largeIcon\\\":{\\\"type\\\":\\\"default\\\"},"
                + "\\\"bigIcon\\\":{\\\"type\\\":\\\"default\\\"}" + sound + "}\"}";
        Intent intent = new Intent(context, SchedulePushService.class);
        intent.putExtra("SCHEDULE_NOTIFICATION_PAYLOAD", payload);
        SchedulePushService service = Robolectric.buildService(SchedulePushService.class, intent).create().get();
        // onHandleIntent is called directly so the payload is handled on the test thread instead
        // of relying on the service to dispatch the intent.
        service.onHandleIntent(intent);

        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification may be posted from another thread or a queued main-looper task, so the
        // loop idles the main looper and sleeps 50 ms, up to 100 rounds or about 5 seconds, until
        // one appears; the assertion then requires exactly one.
        for (int i = 0; i < 100 && manager.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, manager.size());
        return manager.getAllNotifications().get(0);
    }

    @Test
    public void scheduledTextPushBuildsItsNotification() throws Exception {
        Notification notification = showTextPush(RuntimeEnvironment.getApplication());
        assertEquals("Race day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void textPushWithoutASoundIsStillShown() throws Exception {
        // An empty sound string leaves the decoration with no sound key at all.
        Notification notification = showTextPush(RuntimeEnvironment.getApplication(), "");
        assertEquals("Race day", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tappingThePushOpensTheAppAndTheNotificationGoes() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Notification notification = showTextPush(context);
        // Masking with FLAG_AUTO_CANCEL checks only that bit, so other flags set on the
        // notification don't affect the result.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // getSavedIntent reads the intent wrapped in the PendingIntent, letting the test deliver
        // the tap to the receiver by hand.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("in.co.cc.nsdk.fcm.intent.OPEN", tap.getAction());
        new FCMAnalyticsBroadcastReceiver().onReceive(context, tap);
        Intent opened = shadowOf(context).getNextStartedActivity();
        // An activity started from a receiver's context, outside any activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void carouselSlotsLeaveThePushDeepLinkOnItsBody() {
        Application context = RuntimeEnvironment.getApplication();
        // Gson's lenient parsing accepts the unquoted names and values; images holds two empty
        // entries, matched by the two bitmaps cached below.
        NotificationPayload payload = new Gson().fromJson("{notificationId:4200,displayType:animation,layoutType:carousel,"
                + "deepLinkType:native,deepLinkValue:shop,title:t,message:m,smallIconName:'',smallIconType:'',largeIconURL:'',"
                + "largeIconType:'',bigIconURL:'',bigIconType:'',pushBgColor:'',images:[{},{}]}", NotificationPayload.class);
        for (int i = 0; i < 2; i++) {
            // Each bitmap is keyed by the notification id, an underscore and the entry index,
            // giving 4200_0 and 4200_1, so the carousel has an image for each entry.
            NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache("4200_" + i, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        }
        new CarouselNotification(context, payload, new HashMap<>()).startDisplayNotification(context, 4200, false, 0, payload);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4200);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The deep link value travels in the INTENT_IDENTIFIER bundle under the key open_endpoint.
        assertEquals("shop", tap.getBundleExtra("INTENT_IDENTIFIER").getString("open_endpoint"));
    }
}
