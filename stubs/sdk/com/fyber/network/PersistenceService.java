// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.network;

public class PersistenceService implements Runnable {
    public PersistenceService(com.fyber.utils.UrlBuilder p0, com.fyber.reporters.support.ReportCallback p1) {}
    public void run() {}
}
