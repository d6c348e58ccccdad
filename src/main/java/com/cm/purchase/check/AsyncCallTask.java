/*
 * Runs a subclass's doCall on a supplied ExecutorService. executeAsync submits a Runnable, and any
 * Exception that doCall throws is logged as a warning rather than passed to the executor's thread.
 */
package com.cm.purchase.check;

import java.util.concurrent.ExecutorService;

abstract class AsyncCallTask {
    private ExecutorService executor;

    public AsyncCallTask(ExecutorService executor) {
        // Null is rejected at construction, so executeAsync can use the executor without its own
        // check.
        if (executor == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }
        this.executor = executor;
    }

    abstract void doCall() throws Exception;

    public final void executeAsync() {
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                try {
                    doCall();
                } catch (Exception e) {
                    PurchaseCheckLogger.warn("Can not call asynchronously", e);
                }
            }
        });
    }

}
