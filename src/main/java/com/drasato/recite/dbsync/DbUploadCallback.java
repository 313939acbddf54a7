/*
 * Receives the result of uploading the user's database file to OSS. On success it asks
 * VocabularyDownloadManager to look up the uploaded file name and hands the server's answer to a
 * UserDbCallback. That callback reads this object's path, handler, start time and manager. On
 * failure this class cleans up and reports the error directly, and either way the manager's
 * uploadTask is cleared.
 */
package com.drasato.recite.dbsync;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.drasato.recite.models.model.UserDbBucket;
import com.drasato.recite.manager.VocabularyDownloadManager;

import app.core.base.data.cache.SystemCache;

import java.io.File;

class DbUploadCallback implements
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final DbSyncManager manager;
    final String localPath;
    final Handler handler;
    /**
     * Passed to syncUserDbTime once the server confirms the upload, so the stored sync time is
     * when the upload began, not when it finished.
     */
    final long startedAt;
    final UserDbBucket bucket;


    DbUploadCallback(DbSyncManager manager, String localPath, Handler handler,
                     long startedAt, UserDbBucket bucket) {
        this.manager = manager;
        this.localPath = localPath;
        this.handler = handler;
        this.startedAt = startedAt;
        this.bucket = bucket;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        VocabularyDownloadManager.getInstance().queryByDbPath(new UserDbCallback
                (this), bucket.getData().getFileName());
        this.manager.uploadTask = null;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException,
                          ServiceException serviceException) {

        // The local upload file is deleted on failure too, as UserDbCallback does once the server
        // answers, so no finished attempt leaves a copy at localPath.
        File localFile = new File(this.localPath);
        if (localFile.exists()) {
            localFile.delete();
        }

        this.handler.sendEmptyMessage(10003);

        // Writes "true" with the is_upload_local_db key to SystemCache; UserDbCallback writes
        // "false" there only after the server confirms success.
        SystemCache.getInstance().putString("true", "is_upload_local_db");

        this.manager.uploadTask = null;
        // 客户端异常与服务端异常可能只有一个不为空
        this.manager.reportUploadError("server error:" + (serviceException != null ? serviceException.getMessage() : null)
                + "  client error:" + (clientException != null ? clientException.getMessage() : null));
    }

}
