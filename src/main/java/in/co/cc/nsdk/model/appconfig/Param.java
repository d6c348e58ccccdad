/*
 * Holds three string values, reward_vid, zoneid_int and zoneid_vid, as public fields.
 */
package in.co.cc.nsdk.model.appconfig;

public class Param {
    public String reward_vid;
    public String zoneid_int;
    public String zoneid_vid;
}
