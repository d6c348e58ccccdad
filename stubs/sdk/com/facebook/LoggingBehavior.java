// Stand-in for the Facebook SDK + Audience Network SDK: only the members this project calls; it loads, shows and records nothing.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS;
}
