/*
 * Runs a subclass's Thrift call and returns its value. Thrift failures become a
 * PurchaseCheckException that getResult rethrows to its caller. invokeSafely wraps the outcome in
 * an IoResult, which getResult stores in a list and then unpacks. PlayServicesUtil.shouldRunAsync
 * decides whether the call runs inline or on the executor.
 */
package com.cm.purchase.check;

import com.cm.purchase.check.exception.PurchaseCheckException;
import com.cm.purchase.check.thrift.ThriftServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.thrift.TException;

abstract class SyncThriftCall<T> {

    private ExecutorService executor;

    public SyncThriftCall(ExecutorService executor) {
        if (executor == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }
        this.executor = executor;
    }

    public final T getResult() throws PurchaseCheckException {
        T result = null;
        // The list is final so that the Runnable can hand its IoResult back to this method.
        final List<IoResult<T>> list = new ArrayList<IoResult<T>>();
        if (PlayServicesUtil.shouldRunAsync()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    IoResult<T> ioResult = invokeSafely();
                    list.add(ioResult);
                }
            });
        } else {
            IoResult<T> ioResult = invokeSafely();
            list.add(ioResult);
        }

        // If the list is empty, nothing is unpacked and null is returned.
        if (list.size() > 0) {
            IoResult<T> ioResult = list.get(0);
            if (ioResult != null) {
                result = ioResult.getResult();
                PurchaseCheckException exception = ioResult.getException();
                if (exception != null) {
                    throw exception;
                }
            }
        }
        return result;
    }

    abstract T call() throws TException, ThriftServerException;

    private IoResult<T> invokeSafely() {
        T result = null;
        PurchaseCheckException exception = null;
        try {
            result = call();
        } catch (ThriftServerException e) {
            // A server-side error keeps its code and message. Any other TException is reported as
            // a transport failure, with the cause attached.
            exception = new PurchaseCheckException(e.errorCode, e.errorMessage);
        } catch (TException e) {
            exception = new PurchaseCheckException("Transport Exception", e);
        }
        return new IoResult<T>(result, exception);
    }
}
