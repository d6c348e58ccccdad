package in.co.cc.nsdk.model.appconfig;

import java.util.List;

public class SDKAppConfig {
    public Ad ad;
    public List<Analytic> analytics;
    public Object game;
    public List<Leaderboard> leaderboard;
}
