// Stand-in for IronSource mediation: builds configuration errors.
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class ErrorBuilder {
    public static IronSourceError buildInvalidKeyValueError(String key, String provider, String reason) {
        return new IronSourceError(506, provider + " - " + key + " value " + reason);
    }
}
