/*
 * Records where and when it is created: the constructor stores the text from
 * StringUtils.stackTrace(), the thread name and the wall-clock time, and toString joins time and
 * stack for logging.
 */
package cm.common.util.debug;

import java.util.Date;

public class StackInfo {
    public final String stackTrace;
    public final String threadName;
    public final long timeMillis;

    public StackInfo() {
        stackTrace = StringUtils.stackTrace();
        threadName = Thread.currentThread().getName();
        timeMillis = System.currentTimeMillis();
    }

    /**
     * Returns a snapshot only when assertions are enabled, otherwise null.
     */
    public static StackInfo capture() {
        boolean assertionsEnabled = false;
        // The assignment inside assert runs only when assertions are enabled.
        assert assertionsEnabled = true;
        return assertionsEnabled ? new StackInfo() : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                ", time=" + new Date(timeMillis) +
                ", stack=" + stackTrace;
    }
}
