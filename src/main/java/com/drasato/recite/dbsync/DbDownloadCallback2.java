/*
 * Receives the result of an OSS object download and writes it over the current user's study
 * database file. The body is streamed into user_temp_<uid>.db while progress goes to the handler,
 * and the copy loop honours DbSyncManager's static paused and cancelled flags. On a complete
 * download the temp file replaces user_<uid>.db, the old -shm and -wal files are removed, the open
 * database is closed and the handler gets 0. On failure it gets 1, and on a cancel the partial
 * file is deleted and nothing is sent; DbSyncManager.busy is cleared on every outcome.
 */
package com.drasato.recite.dbsync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ResourceType;
import app.core.base.data.db.manager.DbManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DbDownloadCallback2 implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    final DbSyncManager owner;

    /**
     * Gets what 2 with a Long percentage as obj, and empty messages 0 when the file is in place
     * and 1 on failure.
     */
    final Handler handler;

    DbDownloadCallback2(DbSyncManager mSyncManager, Handler handler) {
        this.owner = mSyncManager;
        this.handler = handler;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {

        Log.e("ocean", " ++++++++++  onSuccess ---- ");
        int uid = AppDataFacade.getInstance().getUserId();
        String userDbPathTemp = FileUtils2.getTypedFilePath("user_temp_" + uid + ".db", ResourceType.DATABASE);

        File userDBFile = new File(userDbPathTemp);
        // A leftover temp file from an earlier attempt is removed first.
        if (userDBFile.exists()) {
            userDBFile.delete();
        }

        boolean isException = false;

        InputStream inputStream = result.getObjectContent();

        long allSize = result.getContentLength();
        long dlSize = 0L;
        FileOutputStream fos = null;

        try {

            File file = new File(userDbPathTemp);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];

            while (true) {
                int numRead = 0;
                // Polls every 100 ms while paused, and a cancel ends the wait so the check below
                // can stop the copy. An interrupt during the sleep lands in the catch and counts
                // as a failure.
                while (DbSyncManager.paused && !DbSyncManager.cancelled) {
                    Thread.sleep(100);
                }
                // Stops at end of stream, on a missing stream, or on cancel; a cancel seen right
                // after a read drops that chunk unwritten.
                if (inputStream == null || (numRead = inputStream.read(buf)) <= 0 || DbSyncManager.cancelled) {
                    break;
                }
                fos.write(buf, 0, numRead);
                dlSize += numRead;

                Message msg = new Message();
                msg.what = 2;
                // Long division, then boxing, gives a Long percentage: for example, 512 of 2048
                // bytes gives 25. A content length of 0 throws ArithmeticException, which takes
                // the failure path.
                msg.obj = (100 * dlSize) / allSize;
                handler.sendMessage(msg);
            }
            fos.close();
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            // Streams are closed here only on failure; the normal path closed them above.
            closeQuietly(fos);
            closeQuietly(inputStream);

            // The error is reported with an empty file URL, and busy is cleared before the handler
            // hears 1, so code reacting to 1 sees no download running.
            owner.reportDownloadError(e.getMessage(), "");
            e.printStackTrace();
            isException = true;
            DbSyncManager.busy = false;
            handler.sendEmptyMessage(1);
        }

        if (isException) {
            return;
        }

        DbSyncManager.busy = false;
        // A cancel sends the handler nothing; only the partial temp file is removed.
        if (DbSyncManager.cancelled) {
            //renameTo基本上是相当于剪切操作，此处文件没下载完成就取消，需要删除此文件
            if (userDBFile.exists()) {
                userDBFile.delete();
            }
        } else {

            // Swaps in the download under the final name, then removes the SQLite -shm and -wal
            // side files, which belonged to the replaced database and must not be applied to the
            // new one.
            String userDbPath = FileUtils2.getTypedFilePath("user_" + uid + ".db", ResourceType.DATABASE);
            File userDbFileFinal = new File(userDbPath);
            // The old database is deleted first so the rename has no file in its way.
            if (userDbFileFinal.exists()) {
                userDbFileFinal.delete();
            }
            userDBFile.renameTo(userDbFileFinal);

            //删除user对应的 shm
            String userShmPath = FileUtils2.getTypedFilePath("user_" + uid + ".db-shm", ResourceType.DATABASE);
            File userShmFile = new File(userShmPath);
            if (userShmFile.exists()) {
                userShmFile.delete();
            }
            // 删除user对应的 wal
            String userWalPath = FileUtils2.getTypedFilePath("user_" + uid + ".db-wal", ResourceType.DATABASE);
            File userWalFile = new File(userWalPath);
            if (userWalFile.exists()) {
                userWalFile.delete();
            }

            // Closing the handle DbManager keeps means no open connection still points at the
            // replaced file; 0 then tells the handler the database is in place.
            DbManager.getInstance().closeDb(DbSchema.getUserDbName());
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Failures reported by the SDK clear busy and send 1 without calling reportDownloadError,
     * unlike stream errors.
     */
    @Override
    public void onFailure(GetObjectRequest request,
                          ClientException clientExcepion, ServiceException serviceException) {
        Log.e("ocean", " ++++++++++  onFailure ---- ");
        DbSyncManager.busy = false;
        handler.sendEmptyMessage(1);
    }

    /**
     * Closes c, skipping null and swallowing IOException, so cleanup on the failure path cannot
     * throw over the original error.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
