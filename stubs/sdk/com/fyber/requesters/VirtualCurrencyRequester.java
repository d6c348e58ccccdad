// Stand-in for the Fyber SDK (real names of the shrunk build's classes): there is no currency server, so every request reports an error.
package com.fyber.requesters;

import android.content.Context;
import com.fyber.currency.VirtualCurrencyErrorResponse;

public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public void request(Context context) {
        callback.onError(new VirtualCurrencyErrorResponse(VirtualCurrencyErrorResponse.ErrorType.ERROR_OTHER, "ERROR_OTHER", "no currency server"));
    }
}
