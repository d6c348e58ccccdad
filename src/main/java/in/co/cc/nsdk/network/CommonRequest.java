/*
 * Mutable holder for one server call: the target URL, the Volley method, headers, form parameters
 * or a JSON body, two observers for the answer, and the queue's bookkeeping (persist flag,
 * priority, timestamp, retry count and failed-this-session flag). No setter checks or copies its
 * argument. Only the id gets a value at construction; every other field starts null, zero or
 * false.
 */
package in.co.cc.nsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import in.co.cc.nsdk.network.observers.BaseObserver;

/**
 * One call to the SDK server: what VolleyHelper sends and what MySQLiteHelper queues. Each
 * request gets its own id, the key of its row in the queue.
 */
public class CommonRequest {
    /**
     * Drawn fresh for each instance, so two requests with identical content still get different
     * ids unless setId replaces one.
     */
    private String id = UUID.randomUUID().toString();
    private String url;
    private int requestType;
    private Map<String, String> headers;
    private Map<String, String> param;
    private JSONObject jsonData;
    private String apiIndex;
    /**
     * SyncService installs itself here before each resend, so it learns whether a queued request
     * succeeded.
     */
    private BaseObserver internalObserver;
    private BaseObserver externalObserver;
    /**
     * SyncService sets this to false before it resends a request taken from the queue.
     */
    private boolean isPersist;
    private int priority;
    /**
     * Nothing fills this in automatically; it stays 0 unless a caller sets it.
     */
    private long timeStamp;
    private int retries;
    private boolean isFailedThisSession;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A Volley Request.Method value. */
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Sets the body from its text form; text that is not a JSON object leaves no body.
     */
    public void setJsonData(String json) {
        // Replaces any earlier body. For example, "[1,2]" is valid JSON but is an array, so the
        // constructor throws JSONException and the body becomes null.
        try {
            this.jsonData = new JSONObject(json);
        } catch (JSONException e) {
            this.jsonData = null;
        }
    }

    public String getApiIndex() {
        return apiIndex;
    }

    public void setApiIndex(String apiIndex) {
        this.apiIndex = apiIndex;
    }

    public BaseObserver getInternalObserver() {
        return internalObserver;
    }

    public void setInternalObserver(BaseObserver internalObserver) {
        this.internalObserver = internalObserver;
    }

    public BaseObserver getExternalObserver() {
        return externalObserver;
    }

    public void setExternalObserver(BaseObserver externalObserver) {
        this.externalObserver = externalObserver;
    }

    public boolean isPersist() {
        return isPersist;
    }

    public void setIsPersist(boolean isPersist) {
        this.isPersist = isPersist;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public boolean isFailedThisSession() {
        return isFailedThisSession;
    }

    public void setIsFailedThisSession(boolean isFailedThisSession) {
        this.isFailedThisSession = isFailedThisSession;
    }

    @Override
    public String toString() {
        // Shows only the id, api index and URL, so headers, parameters and body never appear in
        // log lines such as SyncService's failure message.
        return "CommonRequest{" + id + " " + apiIndex + " " + url + "}";
    }
}
