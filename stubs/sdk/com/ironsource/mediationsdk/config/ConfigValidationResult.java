// Stand-in for the IronSource mediation SDK: only the members this project calls; it loads, shows and records nothing.
package com.ironsource.mediationsdk.config;

public class ConfigValidationResult {
    public void setInvalid(com.ironsource.mediationsdk.logger.IronSourceError p0) {}
}
