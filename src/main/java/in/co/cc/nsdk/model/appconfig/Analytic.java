/*
 * One analytics entry of the app config: on/off flags, a key, a name, and database and table
 * names.
 */
package in.co.cc.nsdk.model.appconfig;

public class Analytic {
    public String databaseName;
    public boolean enable;
    public boolean game_events;
    public String key;
    public String name;
    public boolean nsdk_events;
    public String tableName;
}
