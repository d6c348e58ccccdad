// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.basesdk.model;

public class UserInfo {
    public String getGender() { return null; }
    public int getYob() { return 0; }
}
