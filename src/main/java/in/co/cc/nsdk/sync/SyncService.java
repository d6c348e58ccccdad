package in.co.cc.nsdk.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import in.co.cc.nsdk.db.MySQLiteHelper;
import in.co.cc.nsdk.network.CommonRequest;
import in.co.cc.nsdk.network.VolleyHelper;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.NetworkObserver;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.NetworkUtil;

/**
 * Sends the queued requests one at a time, in the queue's order (priority, then age). A request
 * that gets an answer leaves the queue; one that fails counts a try and waits for the next run.
 * The service stops when no request is left to try. The queue keeps no observers, so answers go
 * nowhere else.
 */
public class SyncService extends Service implements NetworkObserver {
    private CommonRequest current;

    public static void startService(Context context) {
        context.startService(new Intent(context, SyncService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (current == null) {
            MySQLiteHelper.getInstance(this).whiteListAllRequests();
            sendNext();
        }
        return START_NOT_STICKY;
    }

    private void sendNext() {
        current = NetworkUtil.isConnected(this) ? MySQLiteHelper.getInstance(this).getTopRequest() : null;
        if (current == null) {
            stopSelf();
            return;
        }
        current.setInternalObserver(this);
        current.setIsPersist(false);
        VolleyHelper.getInstance(this).networkCallImmediate(current);
    }

    @Override
    public void onApiResponse(boolean isSuccess, int errorCode, String response, String requestCode, BaseObserver observer) {
        MySQLiteHelper helper = MySQLiteHelper.getInstance(this);
        if (isSuccess) {
            helper.deleteEntry(current.getId());
        } else {
            NLog.e("Queued request failed " + current);
            helper.incrementRetryIndex(current.getId());
        }
        sendNext();
    }

    @Override
    public void onTokenExpired(CommonRequest request) {
        MySQLiteHelper.getInstance(this).incrementRetryIndex(request.getId());
        current = null;
        RefreshAccessTokenTask.refreshAccessToken(this, null);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
