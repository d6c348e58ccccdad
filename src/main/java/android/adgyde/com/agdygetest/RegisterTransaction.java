/*
 * Registers the user with the server at most until a user id is stored. It runs only with a
 * network and an empty Config.userId, calls Utils.registerUser, and on a success response with a
 * non-empty userId stores it in Config and persists the config.
 */
package android.adgyde.com.agdygetest;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

class RegisterTransaction extends Transaction {

    public RegisterTransaction(Context mContext) {
        super(mContext);
    }

    @Override
    public void process() {
        if (Utils.hasNetwork(mContext)) {
            // Once a user id is saved, later register actions skip the request entirely.
            if (TextUtils.isEmpty(Config.getInstance().userId)) {
                LogUtils.d("register user");
                Utils.registerUser(mContext, new UploadCallback() {
                    @Override
                    public void onResponse(int requestCode, JSONObject content) {
                        // A non-zero requestCode or a false "success" flag only logs, leaving
                        // userId empty so a later run retries.
                        if (requestCode == 0) {
                            if (content.optBoolean("success")) {
                                String userId = content.optString("userId");
                                if (!TextUtils.isEmpty(userId)) {
                                    Config.getInstance().userId = userId;
                                    DBUtils.getInstance().saveConfig(Config.getInstance());
                                    LogUtils.d("PAgent initialized userId = " + userId);
                                }
                            } else {
                                LogUtils.d("failed to init PAgent");
                            }
                        } else {
                            LogUtils.d("failed to init PAgent");
                        }
                    }
                });
            }
        } else {
            LogUtils.e("network unavailable");
        }
    }
}
