package in.co.cc.nsdk.constants;

public class NetworkConstants {
    /** Set by NAZARASDK.URL.changeBaseURL; every API path is appended to it. */
    public static String BASE_URL = "";
    public static String INSTALL_REFERRER_BASE_URL = "";

    /**
     * The API calls: each has an index, which travels with the request and picks the response
     * handler, and a path below BASE_URL.
     */
    public enum URL {
        AUTH_CREATE("1", "/auth/create"),
        AUTH_LOGIN("2", "/auth/login"),
        GET_USER_PROFILE("3", "/user/profile"),
        UPDATE_USER_PROFILE("4", "/user/profile"),
        UPDATE_APP_ATTRIBUTES("5", "/app/attributes"),
        GET_APP_ATTRIBUTES("6", "/app/attributes"),
        DELETE_APP_ATTRIBUTES("7", "/app/attributes"),
        GET_NOTIFICATIONS("8", "/notifications"),
        POST_NOTIFICATIONS("9", "/notifications"),
        ENABLE_NOTIFICATIONS("10", "/notifications/enable"),
        DISABLE_NOTIFICATIONS("11", "/notifications/disable"),
        SUBSCRIBE_TOPIC("12", "/notifications/subscribe"),
        UNSUBSCRIBE_TOPIC("13", "/notifications/unsubscribe"),
        EVENT_POST("14", "/events"),
        LIFE_CYCLE_EVENTS("15", "/events/lifecycle"),
        INSTALL_REFERRER_EVENT("16", "/events/install");

        private final String id;
        private final String url;

        URL(String id, String url) {
            this.id = id;
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum ErrorCodes {
        PARAM_ERROR, PARSE_ERROR, UNABLE_TO_GET_GCM_TOKEN
    }
}
