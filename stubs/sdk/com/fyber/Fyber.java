// Stand-in for the Fyber SDK (real names of the shrunk build's classes): starting it records the settings and starts nothing.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Object start() {
        return this;
    }
}
