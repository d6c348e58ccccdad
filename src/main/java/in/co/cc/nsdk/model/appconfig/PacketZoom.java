/*
 * Config holder with an enable flag and two key strings.
 */
package in.co.cc.nsdk.model.appconfig;

public class PacketZoom {
    public boolean enable;
    public String key;
    public String key2;
}
