package in.co.cc.nsdk.model.appconfig;

import java.util.List;

/**
 * The app config the server sends with its init answer; stored as JSON and read with Gson.
 */
public class SDKAppConfig {
    public Ad ad;
    public List<Analytic> analytics;
    public Object game;
    public List<Leaderboard> leaderboard;
}
