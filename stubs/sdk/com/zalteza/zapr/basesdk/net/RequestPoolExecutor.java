// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zapr.basesdk.net;

import java.util.concurrent.ExecutorService;

public class RequestPoolExecutor {
    public static ExecutorService getExecutor() { return null; }
}
