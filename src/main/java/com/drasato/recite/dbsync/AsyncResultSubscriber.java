package com.drasato.recite.dbsync;

/**
 * 异步处理后处理回调
 */
class AsyncResultSubscriber implements i.d.b_2 {
    final BackgroundTask owner;

    AsyncResultSubscriber(BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(i.d.c_2 s) {
        s.a(Long.MAX_VALUE);
    }

    @Override
    public void a(Object t) {
        // Exceptions from onPostExecute are printed and swallowed; they are not passed to onError.
        try {
            owner.onPostExecute(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable e) {
        owner.onError(e);
    }

    @Override
    public void onComplete() {
        owner.onCompleted();
    }
}
