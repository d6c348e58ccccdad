package com.garlalin.fetch.database;

import java.util.Locale;

/**
 * The VAST tracking events an ad's trackers are stored under.
 */
public enum Tracker {
    IMPRESSION_URL, IMPRESSION_TRACK_URL, CLICK_TRACKING, ERRORS, TEN_SECONDS_PROGRESS, FIFTEEN_SECONDS_PROGRESS,
    TWENTY_SECONDS_PROGRESS, THIRTY_SECONDS_PROGRESS, CLOSE, ACCEPT_INVITATION, COLLAPSE, EXPAND, FULL_SCREEN,
    RESUME, REWIND, PAUSE, UNMUTE, MUTE, MID_POINT, FIRST_QUARTILE, THIRD_QUARTILE, COMPLETE, START,
    CREATIVE_VIEW, BASE_CLOSE, BASE_VIEW, ANSWERS_ATTEMPT, CORRECT_ANSWERS;

    /** The value stored in the tracker table's key column. */
    public String getKey() {
        return name().toLowerCase(Locale.US);
    }
}
