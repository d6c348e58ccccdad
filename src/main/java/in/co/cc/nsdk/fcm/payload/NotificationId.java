package in.co.cc.nsdk.fcm.payload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id for each notification shown in this process.
 */
public class NotificationId {
    private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    public static int getID() {
        return next.getAndAdd(100);
    }
}
