/*
 * Handles the server's answer after a database upload, using the upload callback's local path,
 * handler, start time and manager. Whatever the outcome, the local upload file is deleted. The
 * handler gets 10002 only when the server reports success and 10003 otherwise. SystemCache's
 * is_upload_local_db entry is written "false" on success and "true" on every failure.
 */
package com.drasato.recite.dbsync;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UploadUserDB;

import app.core.base.data.cache.SystemCache;

import java.io.File;
import java.io.Serializable;
import java.util.List;

class UserDbCallback implements RequestCallback {

    final DbUploadCallback owner;

    UserDbCallback(DbUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean", " +++++++++++++++++++++++++  json = " + json);
    }

    @Override
    public void onError(Exception e) {
        // A request error leaves the last sync time untouched and does not call reportUploadError,
        // unlike a server answer with success false.
        File localFile = new File(this.owner.localPath);
        if (localFile.exists()) {
            localFile.delete();
        }

        this.owner.handler.sendEmptyMessage(10003);

        SystemCache.getInstance().putString("true", "is_upload_local_db");
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Serializable data) throws Exception {

        // The cast expects an UploadUserDB payload; any other type throws ClassCastException,
        // which onSuccess may pass on to its caller.
        UploadUserDB entity = (UploadUserDB) data;
        boolean success = entity.getSuccess();

        Log.e("ocean", " +++++++++++++++++++++++++  success = " + success);

        // The file is removed before the result is inspected, so it is gone in both branches.
        File localFile = new File(this.owner.localPath);
        if (localFile.exists()) {
            localFile.delete();
        }
        if (success) {
            this.owner.handler.sendEmptyMessage(10002);
            SystemCache.getInstance().putString("false", "is_upload_local_db");
            // 上数成功则更新上数时间
            this.owner.manager.syncUserDbTime(owner.startedAt);

        } else {
            this.owner.handler.sendEmptyMessage(10003);
            SystemCache.getInstance().putString("true", "is_upload_local_db");
            this.owner.manager.reportUploadError("leci server error:" + entity.getMessage());
        }
    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }
}
