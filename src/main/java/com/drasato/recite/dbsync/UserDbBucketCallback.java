/*
 * Handles the response to a request for the user's database bucket. On success it passes the
 * UserDbBucket and the handler to the owner's uplodadInThread. On error it logs the message, sends
 * 10003 to the handler and writes an is_upload_local_db entry to SystemCache. Raw JSON is only
 * logged, and the other callbacks do nothing.
 */
package com.drasato.recite.dbsync;

import android.os.Handler;
import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserDbBucket;

import app.core.base.data.cache.SystemCache;

import java.io.Serializable;
import java.util.List;

class UserDbBucketCallback implements RequestCallback {
    final DbSyncManager owner;
    final Handler handler;

    UserDbBucketCallback(DbSyncManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        Log.e("oss_sync", "+++++++++++++++++++ getUserDbBucket e.getMessage() = " + e.getMessage());
        handler.sendEmptyMessage(10003);
        SystemCache.getInstance().putString("true", "is_upload_local_db");
    }

    @Override
    public void onSuccess(Serializable serializable) throws Exception {
        // A payload of any other type throws ClassCastException here, which leaves onSuccess
        // through its throws clause.
        UserDbBucket mUserDbBucket = (UserDbBucket) serializable;
        owner.uplodadInThread(mUserDbBucket, handler);
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {
        Log.e("oss_sync", " +++++++++++++++++++++++++  json = " + json);
    }
}
