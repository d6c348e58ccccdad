// Stand-in for the Nexage VAST source kit: only the members this project calls, doing nothing.
package org.nexage.sourcekit.util;

public class VASTLog {
    public static void setLoggingLevel(VASTLog.LOG_LEVEL logLevel) {}

    public enum LOG_LEVEL {
        verbose, debug, info, warning, error, none;
    }
}
