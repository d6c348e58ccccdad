// Stand-in for the Zapr base SDK: the pool its requests run on.
package com.zalteza.zapr.basesdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class RequestPoolExecutor {
    private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
