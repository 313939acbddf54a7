/*
 * Coordinates backup and restore of the user's study database through an OSS client. One shared
 * instance owns the client, built asynchronously by initOss, and the pending upload task. Uploads
 * first query the upload bucket for the uid, then put a snapshot copy of user_<uid>.db. Downloads
 * look up the stored object by device id, or take a supplied UserDb, and hand the body to
 * DbDownloadCallback2. The static flags busy, cancelled and paused are shared with that callback,
 * so they act on whichever download is running; a second constructor builds a one-off instance
 * whose execute reuses the shared client and relays progress to a ProgressBar.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.models.model.UserDbBucket;
import com.drasato.recite.models.model.UserDBPack;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.UserDb;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.crypto.DeviceIdEncryptor;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.model.ResourceType;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DensityUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class DbSyncManager {

    /**
     * Created on the first getInstance call and shared afterwards; execute reads its client.
     */
    private static DbSyncManager instance = null;

    /**
     * True from the start of a download until DbDownloadCallback2 finishes it, whatever the
     * outcome.
     */
    public static boolean busy = false;

    /**
     * Volatile because the download loop polls it on the SDK's callback thread; startDownload
     * resets it to false.
     */
    public static volatile boolean cancelled = false;

    /**
     * Null until the thread started by initOss provides a client.
     */
    OSS oss;

    /**
     * Non-null while an upload started by uploadUserDb may still run; cancelUpload clears it and
     * isUploadIdle reads it.
     */
    OSSAsyncTask uploadTask;

    /**
     * Cleared by downloadUserDb and by UserDbDownloadListener when the lookup fails.
     */
    boolean downloading = false;


    public static DbSyncManager getInstance() {

        if (instance == null) {
            instance = new DbSyncManager();
        }

        return instance;
    }

    /**
     * The client is built on a background thread, so oss can still be null right after this
     * returns; join the returned thread to wait for it.
     */
    public Thread initOss(Context mContext) {

        OSSCredentialProvider credentialProvider = new OssCredentialProvider(this);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        conf.setHttpDnsEnable(false);
        OssClientInitThread t = new OssClientInitThread(this, mContext, credentialProvider, conf);
        t.start();
        return t;
    }

    /**
     * Does not wait for the client: initOss starts if needed, then the bucket for the current uid
     * is queried and the reply goes to UserDbBucketCallback with mHandler.
     */
    public void fetchUploadBucket(Context mContext, Handler mHandler) {

        if (oss == null) {
            initOss(mContext);
        }

        int uid = AppDataFacade.getInstance().getUserId();

        UserDbBucketCallback listener = new UserDbBucketCallback(this, mHandler);
        VocabularyDownloadManager.getInstance().queryByUid(listener, "" + uid);
    }

    /** Runs uploadUserDb on a worker thread: it copies the database file before the upload. */
    void uplodadInThread(final UserDbBucket mUserDbBucket, final Handler mHandler) {
        new Thread() {
            @Override
            public void run() {
                uploadUserDb(mUserDbBucket, mHandler);
            }
        }.start();
    }

    /** After UPLOAD_USER_DB_NEW confirms the upload: reports how long it took. */
    void syncUserDbTime(long preTime) {
        reportUploadCost(preTime);
    }

    private void uploadUserDb(UserDbBucket mUserDbBucket, Handler mHandler) {

        int uid = AppDataFacade.getInstance().getUserId();
        String bucketName = mUserDbBucket.getData().getBucketName();
        // Folder path and file name are joined as they are, so the folder path has to carry its
        // own trailing separator, for example "backup/" + "u7.db".
        String objectName = mUserDbBucket.getData().getFolderPath() + mUserDbBucket.getData().getFileName();

        Log.e("ocean", " ++++++++++  bucketName = " + bucketName);
        Log.e("ocean", " ++++++++++  objectName = " + objectName);

        // User data is cleared and every database closed before the file is read, so the copy
        // below is taken with no connection open on it.
        ApplicationRecite.getInstance().clearUserData();
        DbManager.getInstance().closeAll();

        String uploadFilePath = FileUtils2.getTypedFilePath("user_" + uid + ".db", ResourceType.DATABASE);
        String uploadTempFilePath = FileUtils2.getTypedFilePath("user_" + uid + "_" + System.currentTimeMillis() + ".db", ResourceType.DATABASE);

        double fileSize = FileUtils2.getFileSize(uploadFilePath, 2);
        Log.e("ocean", " ++++++++++++++ fileSize = " + fileSize);

        // At or under the limit the upload stops with message 10004 before any copy is made.
        if (fileSize <= 50) {  // 上传的db必须大于50
            Log.e("ocean", " ++++++++++  fileSize <= 50 ---- ");
            mHandler.sendEmptyMessage(10004);
            return;
        }

        // The upload reads a timestamped copy such as user_7_<millis>.db, so the live database can
        // be reopened while the put runs.
        FileUtils2.copyFile(new File(uploadFilePath), new File(uploadTempFilePath));

        Log.e("ocean", " ++++++++++  uploadFilePath = " + uploadFilePath);
        Log.e("ocean", " ++++++++++  uploadTempFilePath = " + uploadTempFilePath);

        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadTempFilePath);
        put.setProgressCallback(new UploadProgressCallback(this, mHandler));

        // Without a client the copy is removed, the handler gets 10003, and the is_upload_local_db
        // entry is written to SystemCache.
        if (this.oss == null) {
            Log.e("ocean", " ++++++++++  mOSS == null ---- ");

            File mTempFile = new File(uploadTempFilePath);
            if (mTempFile.exists()) {
                mTempFile.delete();
            }

            mHandler.sendEmptyMessage(10003);

            SystemCache.getInstance().putString("true", "is_upload_local_db");

            return;
        }
        // The start time travels with DbUploadCallback so the cost can be reported once the upload
        // finishes.
        long preTime = System.currentTimeMillis();

        this.uploadTask = oss.asyncPutObject(put, new DbUploadCallback(this, uploadTempFilePath, mHandler, preTime, mUserDbBucket));
    }


    private void reportUploadCost(long preTime) {

        // Turns the time since preTime into a seconds string and tracks it as the costTime
        // property.
        String costTime = EventTracker.getInstance().getCostTimeSeconds(preTime);

        Map<String, String> map = new HashMap<String, String>();
        map.put("costTime", costTime);

        EventTracker.getInstance().track2("uploadStudyRecordCostTime", map);
    }

    void reportUploadError(String msg) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("message", msg);
        EventTracker.getInstance().track2("uploadStudyRecordFailed", map);
    }

    public boolean isUploadIdle() {
        return this.uploadTask == null;
    }

    /**
     * Does nothing when no upload is pending; otherwise it cancels the task and clears the field
     * so isUploadIdle turns true.
     */
    public void cancelUpload() {

        Log.e("ocean-1", " +++++++++++++++++++++++++++ canceluploadUserDB 1 ---- ");

        if (this.uploadTask != null) {
            Log.e("ocean-1", " +++++++++++++++++++++++++++ canceluploadUserDB 2 ---- ");
            this.uploadTask.cancel();
            this.uploadTask = null;
            Log.e("ocean-1", " +++++++++++++++++++++++++++ canceluploadUserDB 3 ---- ");
        }
    }

    /**
     * Unlike startDownload, this does not wait for the client; UserDbDownloadListener later uses
     * owner.oss directly. The device id is encrypted before the lookup.
     */
    public void downloadUserDb(Context mContext) {

        AnalyticsTracker.getInstance().onEvent(mContext, "downloadUserDB");
        downloading = false;

        if (oss == null) {
            initOss(mContext);
        }

        String deviceId = DensityUtils.getDeviceId(ApplicationRecite.getInstance().getApplicationContext());
        deviceId = DeviceIdEncryptor.encrypt(deviceId);

        UserDbDownloadListener listener = new UserDbDownloadListener(this);

        VocabularyDownloadManager.getInstance().queryByDevice(listener, deviceId);
    }

    public void reportDownloadError(String errorMsg, String fileUrl) {

        // Usable external storage in whole MB by integer division: for example, 3,500,000,000
        // bytes gives 3337. The figure is sent as a string along with the message and URL.
        long storageSize = Environment.getExternalStorageDirectory().getUsableSpace() / 1024 / 1024;
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorMsg", errorMsg);
        map.put("fileUrl", fileUrl);
        map.put("storageSize", "" + storageSize);

        EventTracker.getInstance().track2("downloadUserDB", map);
    }

    public boolean isDownloading() {
        return this.downloading;
    }


    public void startDownload(Context mContext, UserDb mUserDb, Handler handler) {

        // The request below needs the client, so a client built here is waited for.
        if (oss == null) {
            try {
                // If the join is interrupted, the interrupt flag is restored and the method
                // carries on.
                initOss(mContext).join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // The open database is closed and user data cleared before the download replaces the file.
        DbManager.getInstance().closeDb(DbSchema.getUserDbName());
        ApplicationRecite.getInstance().clearUserData();

        // busy marks the download as running; cancelled is reset so an earlier cancel does not
        // stop this one at once.
        busy = true;
        cancelled = false;

        String bucketName = mUserDb.getBucketName();
        String dbPath = mUserDb.getDbPath();

        Log.e("ocean", " ++++++++++  bucketName = " + bucketName);
        Log.e("ocean", " ++++++++++  dbPath = " + dbPath);

        GetObjectRequest get = new GetObjectRequest(bucketName, dbPath);
        // CRC-64 checking makes the SDK verify the received data against the server's checksum.
        get.setCRC64(OSSRequest.CRC64Config.YES);

        oss.asyncGetObject(get, new DbDownloadCallback2(this, handler));
    }

    /** Set by setPaused: the download loop holds while it is true. */
    public static volatile boolean paused = false;

    /**
     * Used only by the four-argument constructor and by execute.
     */
    private String deviceId;
    private ProgressBar progressBar;
    private Handler doneHandler;
    private Handler progressHandler;

    /**
     * Used by getInstance; the progress fields stay null on this instance.
     */
    public DbSyncManager() {
    }

    /**
     * One download of the study database stored for deviceId (DownloadProgressActivity): doneHandler
     * gets 0 when it is in place and 1 on failure; the bar and progressHandler (as msg.what) get the
     * percentage.
     */
    public DbSyncManager(String deviceId, ProgressBar progressBar, Handler doneHandler, Handler progressHandler) {
        this.deviceId = deviceId;
        this.progressBar = progressBar;
        this.doneHandler = doneHandler;
        this.progressHandler = progressHandler;
    }

    /** Looks up the device's database, then downloads it through the shared client. */
    public void execute() {
        // Runs on the main thread so the bar can be touched. A what of 2 carries the Long
        // percentage from DbDownloadCallback2: for example, 25 sets the bar and sends what 25 to
        // progressHandler. Any other what passes to doneHandler unchanged.
        final Handler relay = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    int percent = ((Long) msg.obj).intValue();
                    progressBar.setProgress(percent);
                    progressHandler.sendEmptyMessage(percent);
                } else {
                    doneHandler.sendEmptyMessage(msg.what);
                }
            }
        };
        VocabularyDownloadManager.getInstance().queryByDevice(new RequestCallback() {
            @Override
            public void onSuccess(Serializable serializable) {
                UserDBPack.UserDBPackData data = ((UserDBPack) serializable).getData();
                // The download goes through the shared instance's client; if it is not built yet,
                // the attempt fails with 1 and initOss is not started.
                DbSyncManager shared = getInstance();
                if (shared.oss == null) {
                    doneHandler.sendEmptyMessage(1);
                    return;
                }
                DbManager.getInstance().closeDb(DbSchema.getUserDbName());
                ApplicationRecite.getInstance().clearUserData();
                // Unlike startDownload, cancelled is not reset here, so after a cancel
                // setActive(true) has to come before another download.
                busy = true;
                GetObjectRequest get = new GetObjectRequest(data.getBucketName(), data.getDbPath());
                get.setCRC64(OSSRequest.CRC64Config.YES);
                shared.oss.asyncGetObject(get, new DbDownloadCallback2(shared, relay));
            }

            @Override
            public void onError(Exception error) {
                // A failed lookup reports 1 and leaves busy untouched.
                doneHandler.sendEmptyMessage(1);
            }

            // The remaining callbacks are not used by this lookup.
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart2() {
            }

            @Override
            public void onListSuccess(List<Serializable> datalist) {
            }

            @Override
            public void onJson(String json) {
            }
        }, deviceId);
    }

    /** false stops the download (the partial file is dropped); true lets a new one run. */
    public void setActive(boolean active) {
        cancelled = !active;
    }

    /**
     * Writes the static flag, so it pauses whichever download is running, not only one started by
     * this instance.
     */
    public void setPaused(boolean paused) {
        DbSyncManager.paused = paused;
    }

}
