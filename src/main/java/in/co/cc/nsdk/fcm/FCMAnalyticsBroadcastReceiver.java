package in.co.cc.nsdk.fcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.AppConstants;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;

/**
 * Receives what the user does with a push notification. A dismissal
 * ("in.co.cc.nsdk.fcm.intent.DELETE") and a tap ("in.co.cc.nsdk.fcm.intent.OPEN", or an image
 * carrying a deep link) are logged with the message id; a tap also removes the notification and
 * opens its target: a web address ("external"), a named activity, or the default activity. The
 * next/prev arrows of a slider or carousel redraw it at the image they carry.
 */
public class FCMAnalyticsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra("INTENT_IDENTIFIER");
        if (extras == null) {
            return;
        }
        int notificationId = extras.getInt(AppConstants.NOTIFICATION_ID);
        Bundle event = new Bundle();
        event.putString("nz_msg_id", extras.getString("MESSAGE_ID"));
        event.putString("push_type", extras.getString("push_type"));
        if ("in.co.cc.nsdk.fcm.intent.DELETE".equals(intent.getAction())) {
            NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_discard", event);
        } else if (extras.containsKey("button")) {
            NotificationPayload payload = NAZARASDK.FirebaseNSDK.getComplexPreference()
                    .getObject(String.valueOf(notificationId), NotificationPayload.class);
            HashMap<String, String> map = new Gson().fromJson(extras.getString("FCM_JSON_PAYLOAD"),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (payload != null) {
                new CarouselNotification(context, payload, map)
                        .startDisplayNotification(context, notificationId, false, extras.getInt(AppConstants.INDEX), payload);
            }
        } else if ("in.co.cc.nsdk.fcm.intent.OPEN".equals(intent.getAction()) || extras.containsKey(AppConstants.DEEP_LINK)) {
            NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_open", event);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
            String endpoint = extras.getString("open_endpoint", extras.getString(AppConstants.DEEP_LINK));
            Intent open = "external".equals(extras.getString("open_type"))
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(endpoint))
                    : new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, endpoint));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
