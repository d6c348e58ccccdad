package in.co.cc.nsdk.network;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import in.co.cc.nsdk.managers.AppManager;
import in.co.cc.nsdk.managers.DeviceManager;
import in.co.cc.nsdk.model.DeviceModel;
import in.co.cc.nsdk.model.UserModel;
import in.co.cc.nsdk.model.app.AppModel;
import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.model.auth.AuthResponseModel;
import in.co.cc.nsdk.model.auth.OperatorConfig;
import in.co.cc.nsdk.model.auth.TokenModel;
import in.co.cc.nsdk.utils.PreferenceUtils;

/**
 * Builds the bodies of the SDK server calls from the stored state, and reads its answers.
 */
public class JsonParser {

    /**
     * The identity of this install: app id and version, the device id given to the SDK and the
     * stored device.
     */
    public static JSONObject getAuthCreateJson(Context context) throws JSONException {
        JSONObject json = getAuthLoginJson(context);
        DeviceModel device = DeviceManager.getsInstance(context).getDevice();
        if (device != null) {
            json.put("device", new JSONObject(device.toJsonString()));
        }
        return json;
    }

    public static JSONObject getAuthLoginJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", PreferenceUtils.getAppId(context));
        json.put("app_version", AppManager.getsInstance(context).getValidApp().version);
        json.putOpt("device_id", PreferenceUtils.getParams(context).get("DEVIE_ID"));
        return json;
    }

    public static JSONObject getUserProfileJson(Context context) throws JSONException {
        String user = PreferenceUtils.getString(context, "user");
        return new JSONObject(user == null ? "{}" : user);
    }

    public static String getAppAttributeJson(Context context) {
        String app = PreferenceUtils.getApp(context);
        return app == null ? "{}" : app;
    }

    /**
     * Reads {"token": {"access_token", "refresh_token"}, "operator_config": {...}, "app_config": {...}};
     * a part that is missing stays null. Text that is not a JSON object throws.
     */
    public static AuthResponseModel parseAuthInitResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        TokenModel token = null;
        JSONObject tokenJson = json.optJSONObject("token");
        if (tokenJson != null) {
            token = new TokenModel();
            token.accessToken = tokenJson.optString("access_token", null);
            token.refreshToken = tokenJson.optString("refresh_token", null);
        }
        Gson gson = new Gson();
        JSONObject operator = json.optJSONObject("operator_config");
        JSONObject config = json.optJSONObject("app_config");
        return new AuthResponseModel(token,
                operator == null ? null : gson.fromJson(operator.toString(), OperatorConfig.class),
                config == null ? null : gson.fromJson(config.toString(), SDKAppConfig.class));
    }

    /**
     * Reads {"user": {...}}; null when the answer has no user.
     */
    public static UserModel parseUserProfileResponse(String response) throws JSONException {
        JSONObject user = new JSONObject(response).optJSONObject("user");
        return user == null ? null : new UserModel(user);
    }

    /**
     * Reads {"app": {...}}; null when the answer has no app.
     */
    public static AppModel parseAppAttributesResponse(String response) throws JSONException {
        JSONObject app = new JSONObject(response).optJSONObject("app");
        return app == null ? null : new AppModel(app);
    }
}
