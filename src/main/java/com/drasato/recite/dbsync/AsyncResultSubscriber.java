/*
 * Receives the single result that AsyncEmitter wraps in a one-element array, unwraps it for the
 * owning task's onPostExecute, and passes errors and completion on to the task's onError and
 * onCompleted.
 */
package com.drasato.recite.dbsync;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 异步处理后处理回调
 */
class AsyncResultSubscriber implements Subscriber {
    final BackgroundTask owner;

    AsyncResultSubscriber(BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object t) {
        try {
            // An exception from onPostExecute is printed and swallowed here, so onComplete still
            // arrives afterwards and the task's onCompleted runs even when its result handling
            // failed.
            owner.onPostExecute(((Object[]) t)[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.onError(e);
    }

    @Override
    public void onComplete() {
        owner.onCompleted();
    }
}
