// Stand-in for the Facebook SDK + Audience Network SDK: only the members this project calls, doing nothing.
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_ACTIVATED_APP = "fb_mobile_activate_app";
}
