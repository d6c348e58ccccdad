// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.reporters.support;

import android.content.Context;

public class ReportingHelper {
    public ReportingHelper(Context p0) {}
    public String getAnswerReceived(String p0) { return null; }
    public String getInstallReferrer() { return null; }
    public String getSubId() { return null; }
    public void markAnswerReceived(String p0) {}
}
