// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.basesdk.net;

import java.util.concurrent.ExecutorService;

public class RequestPoolExecutor {
    public static ExecutorService getExecutor() { return null; }
}
