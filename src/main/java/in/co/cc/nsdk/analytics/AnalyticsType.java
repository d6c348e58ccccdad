/*
 * Plain configuration record for one analytics provider. NazaraAnalytics reads name, id and the
 * flags, stores the matching manager in reference, and later looks up id, TDdbName and TDtableName
 * by name.
 */
package in.co.cc.nsdk.analytics;

import java.util.ArrayList;

public class AnalyticsType {
    public static class Name {
        public static final String FLURRY = "FLURRY";
        public static final String FIREBASE= "FIREBASE";
        public static final String TREASUREDATA = "TREASUREDATA";
    }

    /**
     * Starts null. NazaraAnalytics.init sets it only when name matches one of the Name constants.
     */
    public AnalyticsCommon reference;
    public String name;
    public String id;
    public  ArrayList<String> ids;
    public  boolean enable;
    public  boolean nsdk_events;
    public  boolean game_events;

    public String TDdbName;
    public String TDtableName;


}
