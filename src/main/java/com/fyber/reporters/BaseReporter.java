/*
 * Shared base for reporters that send an unsigned request with a helper-supplied answer value.
 * report creates a ReportingHelper from the context before handing control to Reporter.report,
 * which calls buildRequest, so the helper is ready when the parameters are added.
 */
package com.fyber.reporters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fyber.config.AppConfig;
import com.fyber.reporters.support.ReportingHelper;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;

public abstract class BaseReporter extends Reporter {
    protected ReportingHelper helper;

    protected abstract String getReportValue();

    @Override
    public final boolean report(Context context) {
        // Must run before super.report, because buildRequest and the subclass callbacks read
        // helper.
        helper = new ReportingHelper(context);
        return super.report(context);
    }

    @Override
    protected UrlBuilder buildRequest(UrlBuilder initialRequest) {
        String subId = helper.getSubId();
        // subid and install_referrer are sent only when the helper returns a non-empty value.
        if (StringUtils.notNullNorEmpty(subId)) {
            initialRequest.addParameter("subid", subId);
        }
        String referrerParam = helper.getInstallReferrer();
        if (StringUtils.notNullNorEmpty(referrerParam)) {
            initialRequest.addParameter("install_referrer", referrerParam);
        }
        return initialRequest
                .addParameter("answer_received", getReportValue())
                .setSigned(false);
    }

    @Override
    protected final AppConfig createConfig() {
        // Config is built from the app id alone.
        return new AppConfig.Builder(appId).build();
    }

    protected BaseReporter(@NonNull String appId) {
        super(appId);
    }
}
