package in.co.cc.nsdk.sync;

import android.content.Context;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.db.MySQLiteHelper;
import in.co.cc.nsdk.managers.ApiManager;
import in.co.cc.nsdk.managers.TokenManager;
import in.co.cc.nsdk.network.CommonRequest;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.utils.NLog;

/**
 * Handles a request that the server refused with 401: the old tokens are dropped, the request
 * waits in the queue while the SDK logs in again, and SyncService sends it once login succeeded.
 */
public class RefreshAccessTokenTask {

    public static void refreshAccessToken(final Context context, CommonRequest request) {
        TokenManager.getsInstance(context).clearTokens();
        if (request != null) {
            MySQLiteHelper.getInstance(context).insertCommonRequest(request);
        }
        ApiManager.getsInstance(context).apiInit(new InitApiObserver() {
            @Override
            public void onApiInit(boolean isSuccess, String msg) {
                NLog.d("Token refresh " + isSuccess);
                if (isSuccess) {
                    SyncService.startService(context);
                }
            }
        }, false, NazaraConstants.Priority.DEFAULT);
    }
}
