// Stand-in for the IronSource mediation SDK: only the members this project calls; it loads, shows and records nothing.
package com.ironsource.mediationsdk.utils;

public class ErrorBuilder {
    public static com.ironsource.mediationsdk.logger.IronSourceError buildInvalidKeyValueError(String p0, String p1, String p2) { return null; }
}
