// Stand-in for the IronSource mediation SDK: only the members this project calls; it loads, shows and records nothing.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public int getErrorCode() { return 0; }
    public String getErrorMessage() { return null; }
}
