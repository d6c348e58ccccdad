/*
 * Reports an app install to the installs endpoint and, once the request succeeds, records through
 * the helper that the answer was received.
 */
package com.fyber.reporters;

import android.support.annotation.NonNull;

import com.fyber.reporters.support.ReportCallback;

public final class InstallReporter extends BaseReporter {
    @Override
    protected final String getReportValue() {
        // Passes null where the rewarded-action reporter passes its action id.
        return helper.getAnswerReceived(null);
    }

    @Override
    protected final String endpoint() {
        return "installs";
    }

    @Override
    protected final String tag() {
        return "InstallReporter";
    }

    @Override
    protected final ReportCallback createCallback() {
        return new ReportCallback() {
            @Override
            public final void onSuccess() {
                // Runs only on success, so after a failed request the recorded value stays as it
                // was for the next report.
                helper.markAnswerReceived(null);
            }

            @Override
            protected final String getTag() {
                return "InstallReporter";
            }
        };
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static InstallReporter create(@NonNull String appId) {
        return new InstallReporter(appId);
    }

    private InstallReporter(@NonNull String appId) {
        super(appId);
    }
}
