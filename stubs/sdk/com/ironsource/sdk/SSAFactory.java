// Stand-in for the IronSource mediation SDK: only the members this project calls; it loads, shows and records nothing.
package com.ironsource.sdk;

public class SSAFactory {
    public static SSAPublisher getAdvertiserInstance() { return null; }
}
