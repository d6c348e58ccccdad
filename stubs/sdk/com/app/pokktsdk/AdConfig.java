// Stand-in for the Pokkt SDK: only the members this project calls, doing nothing.
package com.app.pokktsdk;

public class AdConfig {
    public AdConfig(String screenName, boolean isRewarded) {}
    public void setAdFormat(com.app.pokktsdk.enums.AdFormat adFormat) {}
    public void setBackButtonDisabled(boolean backButtonDisabled) {}
    public void setDefaultSkipTime(int defaultSkipTime) {}
    public void setShouldAllowSkip(boolean shouldAllowSkip) {}
}
