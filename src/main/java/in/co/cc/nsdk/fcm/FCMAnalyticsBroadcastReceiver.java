package in.co.cc.nsdk.fcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.AppConstants;

/**
 * Receives the taps on a push notification ("in.co.cc.nsdk.fcm.intent.OPEN") and its dismissal
 * ("in.co.cc.nsdk.fcm.intent.DELETE"): logs the event with the notification's message id, and
 * on a tap removes the notification and opens the deep-linked or the default activity.
 */
public class FCMAnalyticsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra("INTENT_IDENTIFIER");
        if (extras == null) {
            return;
        }
        Bundle event = new Bundle();
        event.putString("nz_msg_id", extras.getString("MESSAGE_ID"));
        event.putString("push_type", extras.getString("push_type"));
        if ("in.co.cc.nsdk.fcm.intent.DELETE".equals(intent.getAction())) {
            NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_discard", event);
        } else if ("in.co.cc.nsdk.fcm.intent.OPEN".equals(intent.getAction()) || extras.containsKey(AppConstants.DEEP_LINK)) {
            NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_open", event);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(extras.getInt(AppConstants.NOTIFICATION_ID));
            Intent open = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, extras.getString(AppConstants.DEEP_LINK)));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
