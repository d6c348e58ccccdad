package in.co.cc.nsdk;

/**
 * Version class for SDK version
 */
public class Version {

    /**
     * SDK version constant. It is separate from the app version passed to
     * NAZARASDK.App.updateVersion.
     */
    public static final String VERSION = "1.17.4";
}
