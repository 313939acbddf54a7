package com.drasato.recite.dbsync;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * 开启异步任务
 */
class AsyncEmitter implements FlowableOnSubscribe {
    final BackgroundTask owner;
    final Object[] params;

    AsyncEmitter(BackgroundTask owner, Object[] params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // Emits the single result of doInBackground, then completes; an exception it throws
        // propagates from here. The result goes in a one-element array, as the emitter refuses
        // null and a task may return null (any Void task does).
        emitter.onNext(new Object[]{owner.doInBackground(params)});
        emitter.onComplete();
    }
}
