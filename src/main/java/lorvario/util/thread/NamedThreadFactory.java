/*
 * ThreadFactory that names threads with the pool name followed by a counter starting at 1, e.g.
 * "worker-" yields worker-1, then worker-2. Every thread it creates is non-daemon with normal
 * priority.
 */
package lorvario.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private final ThreadGroup group;

    private final AtomicInteger counter = new AtomicInteger(1);

    private final String namePrefix;

    public NamedThreadFactory(String poolName) {
        SecurityManager s = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the group of
        // the thread creating the factory.
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = poolName;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // No separator is added between prefix and number; stack size 0 leaves the choice to the
        // JVM.
        Thread t = new Thread(group, r, namePrefix + counter.getAndIncrement(), 0);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }

}
