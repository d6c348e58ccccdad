// Stand-in for the Fyber SDK: there is no Fyber server; a report is not sent, so its callback never hears success.
package com.fyber.network;

import com.fyber.reporters.support.ReportCallback;
import com.fyber.utils.UrlBuilder;

public class PersistenceService implements Runnable {
    private final UrlBuilder request;
    private final ReportCallback callback;

    public PersistenceService(UrlBuilder request, ReportCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
