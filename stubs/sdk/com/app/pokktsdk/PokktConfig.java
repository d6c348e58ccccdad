// Stand-in for the Pokkt SDK: only the members this project calls, doing nothing.
package com.app.pokktsdk;

public class PokktConfig {
    public PokktConfig() {}
    public void setApplicationId(String applicationId) {}
    public void setSecurityKey(String securityKey) {}
    public void setThirdPartyUserId(String thirdPartyUserId) {}
}
