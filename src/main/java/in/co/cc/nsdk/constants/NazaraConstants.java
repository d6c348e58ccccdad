package in.co.cc.nsdk.constants;

import java.util.HashMap;

public class NazaraConstants {
    /** When set, misuse of the SDK throws instead of being logged. */
    public static boolean DEBUG = false;

    public static final HashMap<String, String> EMPTY_HASHMAP = new HashMap<String, String>();

    /** Request priorities: queued requests are replayed in this order. */
    public static class Priority {
        public static final int DEFAULT = 0;
        public static final int NORMAL = 1;
    }
}
