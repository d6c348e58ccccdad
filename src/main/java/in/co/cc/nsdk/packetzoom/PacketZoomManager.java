/*
 * Lazily created singleton that records an enable flag and two keys taken from the app config;
 * setEnable overwrites all three at once.
 */
package in.co.cc.nsdk.packetzoom;

/**
 * Holds the PacketZoom setting of the app config.
 */
public class PacketZoomManager {
    private static PacketZoomManager instance;
    private boolean enabled;
    private String key;
    private String key2;

    /**
     * Synchronized on the class, so racing first calls still share one instance.
     */
    public static synchronized PacketZoomManager getInstance() {
        if (instance == null) {
            instance = new PacketZoomManager();
        }
        return instance;
    }

    public void setEnable(boolean enable, String key, String key2) {
        this.enabled = enable;
        this.key = key;
        this.key2 = key2;
    }
}
