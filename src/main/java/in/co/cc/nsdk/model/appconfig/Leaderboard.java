/*
 * One leaderboard entry of the app config: id, name and title.
 */
package in.co.cc.nsdk.model.appconfig;

public class Leaderboard {
    public String id;
    public String name;
    public String title;
}
