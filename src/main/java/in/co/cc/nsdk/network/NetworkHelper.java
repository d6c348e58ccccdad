/*
 * Builds and submits the SDK's HTTP calls. Each endpoint method resolves a URL from
 * NetworkConstants and picks the Volley HTTP verb. It attaches headers plus a JSON body, URL query
 * or parameter map, and hands the finished CommonRequest to the VolleyHelper singleton's
 * networkCall. Callers supply an internal and an external observer, an isPersist flag and a
 * priority, which are stored on the request as given. Most endpoints authenticate through
 * getGenericHeader, which reads the stored secret key and access token from PreferenceUtils; the
 * create and login calls send only the secret key. No method returns the response; the class only
 * configures and queues requests.
 */
package in.co.cc.nsdk.network;

import android.content.Context;

import com.android.volley.Request;

import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.NetworkUtil;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is used for all network calls
 */

public class NetworkHelper {
    /**
     * Creates a new map on every call, so a caller can add entries without touching other
     * requests. Both values are read from PreferenceUtils at call time, so a token saved after
     * login is picked up by the next request built. The Authorization value is the token after the
     * "Basic " prefix; a null token would be concatenated as the text "null".
     */
    public static HashMap<String, String> getGenericHeader(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-nazara-app-secret-key", PreferenceUtils.getNazaraSecret(context));
        headers.put("Authorization", "Basic " + PreferenceUtils.getAccessToken(context));
        return headers;
    }

    /**
     * Posts jsonData as the body to the AUTH_CREATE endpoint. A null context is logged and the
     * method returns before anything is built, so neither observer is handed a request in that
     * case.
     */
    public static void apiCreate(Context context, JSONObject jsonData,
                                 BaseObserver observer,
                                 BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        // The URL is the shared BASE_URL prefix plus the enum entry's path, and the same entry
        // supplies the API index below. When adding an endpoint, both must come from one entry so
        // the index matches the address.
        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.AUTH_CREATE.getUrl();
        // Only the secret-key header is set here instead of getGenericHeader, so this request
        // carries no Authorization header.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-nazara-app-secret-key", PreferenceUtils.getNazaraSecret(context));
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(headers);
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.AUTH_CREATE.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        // Submission is the last step: every setter above has to run first, because the request is
        // handed off in whatever state it has at this call.
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Same setup as apiCreate but aimed at AUTH_LOGIN; it likewise sends only the secret-key
     * header, with no access token.
     */
    public static void apiLogin(Context context, JSONObject jsonData,
                                BaseObserver observer,
                                BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.AUTH_LOGIN.getUrl();
        Map<String, String> headers = new HashMap<>();
        headers.put("x-nazara-app-secret-key", PreferenceUtils.getNazaraSecret(context));
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(headers);
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.AUTH_LOGIN.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * A GET with no body. No argument selects a user: only the fixed path and the generic headers
     * go out.
     */
    public static void getUserProfile(Context context,
                                      BaseObserver observer,
                                      BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.GET_USER_PROFILE.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.GET_USER_PROFILE.getId());
        request.setRequestType(Request.Method.GET);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Sends jsonData as the body of a PUT to UPDATE_USER_PROFILE with the generic headers.
     * Otherwise the setup matches getUserProfile.
     */
    public static void updateUserProfile(Context context,JSONObject jsonData,
                                         BaseObserver observer,
                                         BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.UPDATE_USER_PROFILE.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.UPDATE_USER_PROFILE.getId());
        request.setRequestType(Request.Method.PUT);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }


    /**
     * Sends jsonData as the body of a PUT to UPDATE_APP_ATTRIBUTES with the generic headers.
     */
    public static void updateAppAttributes(Context context,JSONObject jsonData,
                                           BaseObserver observer,
                                           BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.UPDATE_APP_ATTRIBUTES.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.UPDATE_APP_ATTRIBUTES.getId());
        request.setRequestType(Request.Method.PUT);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * GET counterpart of updateAppAttributes; neither a body nor parameters are attached.
     */
    public static void getAppAttributes(Context context,
                                        BaseObserver observer,
                                        BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.GET_APP_ATTRIBUTES.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.GET_APP_ATTRIBUTES.getId());
        request.setRequestType(Request.Method.GET);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * A DELETE with no body or parameters, so nothing in this call narrows what is affected beyond
     * the fixed path and the headers.
     */
    public static void deleteAppAttributes(Context context,
                                           BaseObserver observer,
                                           BaseObserver externalObs, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.DELETE_APP_ATTRIBUTES.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.DELETE_APP_ATTRIBUTES.getId());
        request.setRequestType(Request.Method.DELETE);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Delegates cancellation to the VolleyHelper singleton. Unlike the endpoint methods, it has no
     * null-context guard, so the caller's context goes straight to getInstance.
     */
    public static void destroyAllRequests(Context context) {
        VolleyHelper.getInstance(context).destroyAllRequests();
    }

    /**
     * A GET carries no body here, so paramsMap is folded into the URL query by
     * NetworkUtil.getUrlWithParams. The request itself gets no separate parameter map.
     */
    public static void getNotifications(Context context,
                                        BaseObserver observer,
                                        BaseObserver externalObs,
                                        HashMap<String, String> paramsMap, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.GET_NOTIFICATIONS.getUrl();
        String urlWithParam = NetworkUtil.getUrlWithParams(url, paramsMap);
        CommonRequest request = new CommonRequest();
        request.setUrl(urlWithParam);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.GET_NOTIFICATIONS.getId());
        request.setRequestType(Request.Method.GET);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Posts jsonData to POST_NOTIFICATIONS with the generic headers. Unlike the profile methods,
     * the observers come before jsonData in the parameter list.
     */
    public static void pushNotifications(Context context,
                                         BaseObserver observer,
                                         BaseObserver externalObs,
                                         JSONObject jsonData, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.POST_NOTIFICATIONS.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.POST_NOTIFICATIONS.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    public static void enablePush(Context context,
                                  BaseObserver observer,
                                  BaseObserver externalObs,
                                  HashMap<String, String> paramsMap, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.ENABLE_NOTIFICATIONS.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        // Unlike getNotifications and disablePush, paramsMap is not put on the URL. It is stored
        // on the request with setParam, and how the POST carries it is left to CommonRequest and
        // VolleyHelper.
        request.setParam(paramsMap);
        request.setApiIndex(NetworkConstants.URL.ENABLE_NOTIFICATIONS.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * A DELETE to DISABLE_NOTIFICATIONS whose paramsMap is encoded into the URL query the way
     * getNotifications does it. The enable and disable calls therefore carry their parameters in
     * different places.
     */
    public static void disablePush(Context context,
                                   BaseObserver observer,
                                   BaseObserver externalObs,
                                   HashMap<String, String> paramsMap, boolean isPersist, int priority) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.DISABLE_NOTIFICATIONS.getUrl();
        String urlWithParam = NetworkUtil.getUrlWithParams(url, paramsMap);

        CommonRequest request = new CommonRequest();
        request.setUrl(urlWithParam);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.DISABLE_NOTIFICATIONS.getId());
        request.setRequestType(Request.Method.DELETE);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Builds the SUBSCRIBE_TOPIC path by substituting topic and posts it with the generic headers
     * and no body. A null topic makes String.replace throw NullPointerException before any request
     * is built.
     */
    public static void subscribeToTopic(Context context, String topic,
                                        BaseObserver observer,
                                        BaseObserver externalObs, boolean isPersist, int priority) {
        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.SUBSCRIBE_TOPIC.getUrl();
        // String.replace swaps every literal "$1" in the URL, not a regex group, and inserts topic
        // without encoding. For example, a path ending in "$1" with topic "news" ends in "news".
        url = url.replace("$1", topic);
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.SUBSCRIBE_TOPIC.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Mirror of subscribeToTopic, using UNSUBSCRIBE_TOPIC and DELETE with the same "$1"
     * substitution and the same null-topic behaviour.
     */
    public static void unSubscribeToTopic(Context context, String topic,
                                          BaseObserver observer,
                                          BaseObserver externalObs, boolean isPersist, int priority) {
        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.UNSUBSCRIBE_TOPIC.getUrl();
        url = url.replace("$1", topic);
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setApiIndex(NetworkConstants.URL.UNSUBSCRIBE_TOPIC.getId());
        request.setRequestType(Request.Method.DELETE);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Posts jsonData to EVENT_POST with the generic headers. The context is passed directly to
     * getGenericHeader and VolleyHelper.getInstance, with no null guard in between.
     */
    public static void event(Context context,JSONObject jsonData
            ,BaseObserver observer
            ,BaseObserver externalObs,boolean isPersist,int priority) {
        String url = NetworkConstants.BASE_URL + NetworkConstants.URL.EVENT_POST.getUrl();
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setHeaders(getGenericHeader(context));
        request.setJsonData(jsonData);
        request.setApiIndex(NetworkConstants.URL.EVENT_POST.getId());
        request.setRequestType(Request.Method.POST);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Reports install-referrer data as a GET query against INSTALL_REFERRER_BASE_URL instead of
     * BASE_URL, and sets no headers at all. installReferrerMap must not be null, because get is
     * called on it right after the context check.
     */
    public static void sendInstallReferrer(Context context,
                                           BaseObserver observer,
                                           BaseObserver externalObs, boolean isPersist, int priority, HashMap<String, String> installReferrerMap) {
        if (context == null) {
            NLog.e("Context is null");
            return;
        }

        // The eleven keys are read one by one. Any other entries in the map are ignored, and
        // absent keys simply give null values.
        String app_name = installReferrerMap.get("app_name");
        String android_id = installReferrerMap.get("android_id");
        String package_name = installReferrerMap.get("package_name");
        String date = installReferrerMap.get("date");
        String time = installReferrerMap.get("time");
        String utm_source = installReferrerMap.get("utm_source");
        String utm_medium = installReferrerMap.get("utm_medium");
        String utm_term = installReferrerMap.get("utm_term");
        String utm_content = installReferrerMap.get("utm_content");
        String utm_campaign = installReferrerMap.get("utm_campaign");
        String app_version = installReferrerMap.get("app_version");

        // Keys are always written in this fixed order, with values URL-encoded as UTF-8. For
        // example, with only app_name "Demo" present, the query begins
        // "app_name=Demo&android_id=null&package_name=null".
        String queryParams = "app_name=" + encodeParam(app_name) +
                "&android_id=" + encodeParam(android_id) +
                "&package_name=" + encodeParam(package_name) +
                "&date=" + encodeParam(date) +
                "&time=" + encodeParam(time) +
                "&utm_source=" + encodeParam(utm_source) +
                "&utm_medium=" + encodeParam(utm_medium) +
                "&utm_term=" + encodeParam(utm_term) +
                "&utm_content=" + encodeParam(utm_content) +
                "&utm_campaign=" + encodeParam(utm_campaign) +
                "&app_version=" + encodeParam(app_version);


        // The query is appended directly, with no separator added, so the base URL constant must
        // already end where the query begins.
        String url = NetworkConstants.INSTALL_REFERRER_BASE_URL + queryParams;

        System.out.println("=====***** url = " + url);
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        // The API index comes from URL.INSTALL_REFERRER_EVENT, but the address comes from
        // INSTALL_REFERRER_BASE_URL, so that enum entry's own path is not used for this request.
        request.setApiIndex(NetworkConstants.URL.INSTALL_REFERRER_EVENT.getId());
        request.setRequestType(Request.Method.GET);
        request.setInternalObserver(observer);
        request.setExternalObserver(externalObs);
        request.setIsPersist(isPersist);
        request.setPriority(priority);
        VolleyHelper.getInstance(context).networkCall(request);
    }

    /**
     * Encodes one query value with URLEncoder in UTF-8, form style: for example "a b&c" becomes
     * "a+b%26c". String.valueOf turns a null value into the text "null" instead of failing.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the Java platform, so this branch is not reached in
            // practice. If it were, the value would be used raw, unencoded.
            return String.valueOf(value);
        }
    }
}
