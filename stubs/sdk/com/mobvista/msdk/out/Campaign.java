// Stand-in for the MobVista SDK: only the members this project calls, doing nothing.
package com.mobvista.msdk.out;

public class Campaign {
    public String getAppName() { return null; }
    public String getIconUrl() { return null; }
    public void loadImageUrlAsyncWithBlock(com.mobvista.msdk.out.a_2 callback) {}
}
