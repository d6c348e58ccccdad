// Stand-in for the Pokkt SDK: only the members this project calls, doing nothing.
package com.app.pokktsdk;

public class AdConfig {
    public AdConfig(String p0, boolean p1) {}
    public void setAdFormat(com.app.pokktsdk.enums.AdFormat p0) {}
    public void setBackButtonDisabled(boolean p0) {}
    public void setDefaultSkipTime(int p0) {}
    public void setShouldAllowSkip(boolean p0) {}
}
