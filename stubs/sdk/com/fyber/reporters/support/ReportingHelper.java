// Stand-in for the Fyber SDK: remembers in preferences which reports the server answered, and the install referrer.
package com.fyber.reporters.support;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportingHelper {
    private final SharedPreferences prefs;

    public ReportingHelper(Context context) {
        prefs = context.getSharedPreferences("FyberReportingPreferences", Context.MODE_PRIVATE);
    }

    public String getSubId() {
        return prefs.getString("subid", null);
    }

    public String getInstallReferrer() {
        return prefs.getString("install_referrer", null);
    }

    /** The answer flag of an action (null: the install). */
    public String getAnswerReceived(String actionId) {
        return String.valueOf(prefs.getBoolean("answer_received." + actionId, false));
    }

    public void markAnswerReceived(String actionId) {
        prefs.edit().putBoolean("answer_received." + actionId, true).apply();
    }
}
