// Stand-in for the IronSource mediation SDK: only the members this project calls, doing nothing.
package com.ironsource.mediationsdk.config;

public class ConfigValidationResult {
    public void setInvalid(com.ironsource.mediationsdk.logger.IronSourceError error) {}
}
