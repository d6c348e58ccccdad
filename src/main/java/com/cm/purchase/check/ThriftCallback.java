/*
 * Adapts a Thrift asynchronous callback so that completions and errors are reported to an
 * AsyncObservable under a fixed CallbackId. On completion, the subclass's call handles the
 * response, and Thrift failures become a PurchaseCheckException inside an IoResult. The observable
 * is notified after that handling ends.
 */
package com.cm.purchase.check;

import com.cm.purchase.check.exception.PurchaseCheckException;
import com.cm.purchase.check.thrift.ThriftServerException;

import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;

abstract class ThriftCallback<T, R> implements AsyncMethodCallback<T> {

    private AsyncObservable observable;
    private AsyncObservable.CallbackId callbackId;

    /**
     * Both arguments are required because the completion and error paths both notify the
     * observable using this id.
     */
    public ThriftCallback(AsyncObservable observable, AsyncObservable.CallbackId callbackId) {
        if (observable == null) {
            throw new IllegalArgumentException("First argument can not be null");
        }
        if (callbackId == null) {
            throw new IllegalArgumentException("Second argument can not be null");
        }

        this.observable = observable;
        this.callbackId = callbackId;
    }

    @Override
    public final void onComplete(T arg0) {
        invokeSafely(arg0);
        // Notification comes after call, so listeners hear of this callback only once the response
        // has been handled.
        observable.notifyCallback(callbackId);
    }

    @Override
    public final void onError(Exception arg0) {
        IoResult<R> ioResult = new IoResult<R>(null, new PurchaseCheckException(arg0));
        observable.notifyCallback(callbackId);
    }

    private IoResult<R> invokeSafely(T arg0) {
        R result = null;
        PurchaseCheckException exception = null;
        try {
            result = call(arg0);
        } catch (ThriftServerException e) {
            exception = new PurchaseCheckException(e.errorCode, e.errorMessage);
        } catch (TException e) {
            exception = new PurchaseCheckException("Transport Exception", e);
        }
        IoResult<R> ioResult = new IoResult<R>(result, exception);
        return ioResult;
    }

    abstract R call(T arg0) throws TException, ThriftServerException;
}
