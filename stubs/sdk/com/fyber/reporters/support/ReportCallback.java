// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.reporters.support;

public class ReportCallback {
    protected String getTag() { return null; }
    public void onSuccess() {}
}
