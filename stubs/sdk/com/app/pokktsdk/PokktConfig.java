// Stand-in for the Pokkt SDK: only the members this project calls, doing nothing.
package com.app.pokktsdk;

public class PokktConfig {
    public PokktConfig() {}
    public void setApplicationId(String p0) {}
    public void setSecurityKey(String p0) {}
    public void setThirdPartyUserId(String p0) {}
}
