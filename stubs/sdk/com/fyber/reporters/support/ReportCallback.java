// Stand-in for the Fyber SDK: hears whether a report was answered.
package com.fyber.reporters.support;

public class ReportCallback {
    protected String getTag() {
        return "ReportCallback";
    }

    public void onSuccess() {
    }
}
