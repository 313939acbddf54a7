/*
 * Handles the result of an OSS object download of the current user's database. The response body
 * is streamed into a per-user temp file. That file then replaces user_<uid>.db after the old
 * database and its -shm and -wal companions are removed. Both the success and the failure path end
 * by calling notify() on the DbSyncManager class monitor, which wakes one thread waiting on that
 * monitor. They also set the downloading flag and report errors through the owner of the
 * UserDbDownloadListener passed in, with the tag handed back unchanged on every reported error.
 */
package com.drasato.recite.dbsync;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.manager.AppDataFacade;

import java.io.File;
import java.io.InputStream;

class DbDownloadCallback implements
        OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

    final UserDbDownloadListener owner;
    final String tag;

    DbDownloadCallback(UserDbDownloadListener owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        Log.e("ocean", " +++++++++++++++++++  xxx onSuccess --- ");

        int uid = AppDataFacade.getInstance().getUserId();
        String tempPath =
                FileUtils2.getTypedFilePath("user_temp_" + uid + ".db", ResourceType.DATABASE);
        Log.e("ocean", " +++++++++++++++++++  xxx localPath = " + tempPath);

        // Any leftover temp file from an earlier attempt is removed first, so no earlier partial
        // download remains at this path when the new body is written.
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }

        boolean ignoreException = false;

        InputStream inputStream = result.getObjectContent();
        try {
            FileUtils2.writeStreamToFile(inputStream, tempPath);
        } catch (Exception e) {
            this.owner.owner.reportDownloadError(e.getMessage(), tag);
            e.printStackTrace();
            ignoreException = true;
            this.owner.owner.downloading = false;
            // notify() may only be called while holding the DbSyncManager.class monitor; without
            // this block it would throw IllegalMonitorStateException.
            synchronized (DbSyncManager.class) {
                DbSyncManager.class.notify();
            }
        }

        if (!ignoreException) {

            this.owner.owner.downloading = true;

            // 删除旧的
            String dbPath =
                    FileUtils2.getTypedFilePath("user_" + uid + ".db", ResourceType.DATABASE);
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                dbFile.delete();
            }

            // The downloaded file becomes the user's database by renaming the temp file, not by
            // copying its bytes.
            tempFile.renameTo(dbFile);

            // The -shm and -wal files belong to the previous database in SQLite's write-ahead-log
            // mode. Removing them keeps the new file from being opened together with the old
            // database's log and shared-memory index.
            String shmPath =
                    FileUtils2.getTypedFilePath("user_" + uid + ".db-shm", ResourceType.DATABASE);
            File shmFile = new File(shmPath);
            if (shmFile.exists()) {
                shmFile.delete();
            }

            String walPath =
                    FileUtils2.getTypedFilePath("user_" + uid + ".db-wal", ResourceType.DATABASE);
            File walFile = new File(walPath);
            if (walFile.exists()) {
                walFile.delete();
            }


            synchronized (DbSyncManager.class) {
                DbSyncManager.class.notify();
            }
        }

    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException,
                          ServiceException serviceException) {

        // 客户端异常与服务端异常可能只有一个不为空
        Log.e("ocean", " +++++++++++++++++++  xxx onFailure --- clientExcepion = " + (clientException != null ? clientException.getMessage() : null));
        Log.e("ocean", " +++++++++++++++++++  xxx onFailure --- serviceException = " + (serviceException != null ? serviceException.getMessage() : null));
        // Only the service exception's message is reported, so a failure raised on the client side
        // reaches reportDownloadError with a null message.
        this.owner.owner.reportDownloadError(serviceException != null ? serviceException.getMessage() : null, tag);

        this.owner.owner.downloading = false;
        synchronized (DbSyncManager.class) {
            DbSyncManager.class.notify();
        }
    }

}
