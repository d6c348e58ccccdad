/*
 * Sends a report for an app id in a fixed sequence. First it checks the Android API level, then it
 * initialises the app context. Next it builds the URL from the resolved endpoint, the extra
 * parameters, the default parameters and the subclass's buildRequest. Finally it hands the request
 * to a PersistenceService on a new thread.
 */
package com.fyber.reporters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fyber.config.AppConfig;
import com.fyber.network.PersistenceService;
import com.fyber.reporters.support.ReportCallback;
import com.fyber.utils.AndroidVersion;
import com.fyber.utils.AppContext;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.MapUtils;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;
import com.fyber.utils.UrlResolver;

import java.util.HashMap;
import java.util.Map;

public abstract class Reporter {
    /**
     * Stays null unless parameters are added; the null map is passed to addParameters as is.
     */
    protected Map<String, String> extraParams;

    protected final String appId;

    protected abstract AppConfig createConfig();

    protected abstract UrlBuilder buildRequest(UrlBuilder request);

    protected abstract ReportCallback createCallback();

    protected abstract String endpoint();

    protected abstract String tag();

    private Reporter addParams(Map<String, String> params) {
        if (MapUtils.notNullNorEmpty(params)) {
            if (extraParams == null) {
                extraParams = new HashMap<>(params);
            } else {
                extraParams.putAll(params);
            }
        }
        return this;
    }

    private Reporter addParam(String key, String value) {
        if (StringUtils.notNullNorEmpty(key)) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put(key, value);
        }
        return this;
    }


    public boolean report(Context context) {
        // On devices below API level 10 no request is made and false is returned; the message goes
        // to FyberLogger when it is logging, otherwise to android.util.Log.
        if (AndroidVersion.isBelow(Build.VERSION_CODES.GINGERBREAD_MR1)) {
            if (FyberLogger.isLogging()) {
                FyberLogger.info(tag(), "Only devices running Android API level 10 and above are able to report");
            } else {
                Log.i(tag(), "Only devices running Android API level 10 and above are able to report");
            }
            return false;
        }

        // Done before createConfig and URL building, which run afterwards.
        AppContext.init(context);

        AppConfig config = createConfig();
        // Subclass parameters are applied last, after the extra and default parameters.
        UrlBuilder initialRequest = buildRequest(
                UrlBuilder.newBuilder(UrlResolver.resolve(endpoint()), config)
                        .addParameters(extraParams)
                        .addDefaultParameters());

        // The report is sent off the calling thread
        new Thread(new PersistenceService(initialRequest, createCallback())).start();

        // True means the send thread was started, not that the report reached the server.
        return true;
    }

    protected Reporter(@NonNull String appId) {
        // Rejects a null or empty app id at construction, so appId is never empty in subclasses.
        if (StringUtils.nullOrEmpty(appId))
            throw new IllegalArgumentException("App id cannot be null nor empty.");
        this.appId = appId;
    }
}
