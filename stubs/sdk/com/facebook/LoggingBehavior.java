// Stand-in for the Facebook SDK + Audience Network SDK: only the members this project calls, doing nothing.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS;
}
