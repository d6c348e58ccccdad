// Stand-in for the Facebook SDK: only the members this project calls.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS;
}
