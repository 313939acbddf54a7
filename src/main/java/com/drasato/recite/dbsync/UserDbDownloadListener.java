/*
 * Handles the server's answer to the device-id lookup started by downloadUserDb. On success it
 * closes the user database and starts an OSS download of the returned object through the owner's
 * client, giving DbDownloadCallback the object path. On error it reports the failure, clears the
 * owner's downloading flag and wakes one thread, if any, waiting on DbSyncManager.class. The other
 * callbacks only log or do nothing.
 */
package com.drasato.recite.dbsync;

import android.util.Log;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserDBPack;
import com.drasato.recite.database.DbSchema;
import app.core.base.data.db.manager.DbManager;

import java.io.Serializable;
import java.util.List;

class UserDbDownloadListener implements RequestCallback {
    final DbSyncManager owner;

    UserDbDownloadListener(DbSyncManager mSyncManager) {
        this.owner = mSyncManager;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        owner.reportDownloadError(e.getMessage(), "");
        owner.downloading = false;
        // notify has to run while holding the same monitor, or it throws
        // IllegalMonitorStateException; onSuccess sends no such wake-up.
        synchronized (DbSyncManager.class) {
            DbSyncManager.class.notify();
        }
    }

    @Override
    public void onSuccess(Serializable serializable) {
        DbManager.getInstance().closeDb(DbSchema.getUserDbName());
        UserDBPack mUserDBPack = (UserDBPack) serializable;
        String bucketName = mUserDBPack.getData().getBucketName();
        String dbPath = mUserDBPack.getData().getDbPath();
        Log.e("ocean", " +++++++++++++++++++  xxx bucketName = " + bucketName);
        Log.e("ocean", " +++++++++++++++++++  xxx dbPath = " + dbPath);

        GetObjectRequest get = new GetObjectRequest(bucketName, dbPath);
        Log.e("ocean", " +++++++++++++++++++  xxx get = " + get);
        get.setCRC64(OSSRequest.CRC64Config.YES);
        Log.e("ocean", " +++++++++++++++++++  xxx get 2 ----- ");

        // owner.oss is used without a null check, so the client has to be ready by the time the
        // lookup answers.
        OSSAsyncTask task = owner.oss.asyncGetObject(get, new DbDownloadCallback(this, dbPath));
        Log.e("ocean", " +++++++++++++++++++  task = " + task.toString());
    }

    @Override
    public void onListSuccess(List<Serializable> serializables) {
    }

    @Override
    public void onJson(String str) {
        Log.e("ocean", " +++++++++++++++++++  xxx json = " + str);
    }

}
