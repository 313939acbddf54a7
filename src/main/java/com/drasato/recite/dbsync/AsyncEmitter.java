package com.drasato.recite.dbsync;

/**
 * 开启异步任务
 */
class AsyncEmitter implements d.a.e_2 {
    final BackgroundTask owner;
    final Object[] params;

    AsyncEmitter(BackgroundTask owner, Object[] params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void a(d.a.d_2 emitter) throws Exception {
        // Emits the single result of doInBackground, then completes; an exception it throws
        // propagates from here.
        emitter.a(owner.doInBackground(params));
        emitter.onComplete();
    }
}
