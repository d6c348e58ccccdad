/*
 * Forwards a received push payload to SchedulePushService by turning the map into JSON and
 * starting that service. One lazily created instance is shared by all callers.
 */
package in.co.cc.nsdk.fcm;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Hands a received push payload to SchedulePushService, which builds and shows its notification.
 */
public class FcmManager {
    private static FcmManager instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized FcmManager getInstance() {
        if (instance == null) {
            instance = new FcmManager();
        }
        return instance;
    }

    public void sendPush(Context context, Map<String, String> payload) {
        Intent intent = new Intent(context, SchedulePushService.class);
        // The whole map travels as one JSON string under this extra key, so the service has to
        // read the same key and parse the string back into a map.
        intent.putExtra("SCHEDULE_NOTIFICATION_PAYLOAD", new Gson().toJson(payload));
        context.startService(intent);
    }
}
