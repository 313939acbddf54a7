/*
 * Zips the signed-in user's game database and uploads it to the server as a multipart POST, from a
 * background thread started by the service. onStart starts an UploadThread only when the static
 * isUploading flag is clear. The thread closes the database, zips it, builds the request with
 * buildUploadRequest, runs it and then messages uploadHandler. That handler clears the game's
 * new-data flag and stops the service, on the thread that created the service. A failure anywhere
 * in the thread is only logged, and in every case the flag is cleared in finally.
 */
package com.drasato.recite.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import core.common.lib.util.RequestSigner;
import com.drasato.recite.dbsync.StringUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.db.DbOperatorManager;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.network.HttpExecutor;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.AppLogger;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;

/**
 * 游戏数据上传
 * Service
 */
public class GameDataULService extends Service {

    /**
     * Static, so it is shared by every instance of this service; volatile, so the upload thread's
     * reset in finally is seen by onStart. It is true from onStart's check until run ends.
     */
    private static volatile boolean isUploading = false;
    /**
     * Written by UploadThread.run before buildUploadRequest reads it; holds the zip beside the
     * database file.
     */
    String uploadZipPath;

    /**
     * Built with the service, so its messages run on the thread that created the service, not on
     * the upload thread.
     */
    Handler uploadHandler = new UploadHandler(this);

    @Override
    public void onStart(Intent intent, int startId) {
        VdsAgent.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);

        // 开始新线程
        if (!isUploading) {
            // A start command that arrives while an upload runs is dropped, not queued: each run
            // zips and sends the database as it is at that moment.
            isUploading = true;
            new UploadThread().start();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it only runs through start commands.
        return null;
    }

    /**
     * 创建上传压缩包的请求
     *
     * @param uploadZipFilePath 压缩包路径
     */
    private HttpPost buildUploadRequest(String uploadZipFilePath) {
        // With an empty or null path no file part, signing header or MD5 is added, and the request
        // goes out with an empty multipart body.
        FileBody contentBody = null;
        File uploadFile = null;
        if (!StringUtils.isEmpty(uploadZipFilePath)) {
            uploadFile = new File(uploadZipFilePath);
            // File.length() is 0 for a missing file, so a zip that was not written logs size 0
            // here.
            long fileSize = uploadFile.length();
            AppLogger.logDebug("上传的db文件压缩包大小: " + fileSize);
            contentBody = new FileBody(uploadFile);
        }

        // The upload goes to the secure alternate domain plus the endpoint's own path.
        String url = DomainConfig.getInstance().getSecureAltUrl() + ApiEndpoint.User_upload_GameDB.getPath();
        AppLogger.logDebug("上传的游戏地址=="+ url);
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            // 签名
            if (contentBody != null) {
                // An empty parameter map is signed against the endpoint path, and only the header
                // values are read from the result.
                HashMap<String, String> doParams = RequestSigner.sign(new HashMap<String, String>(), ApiEndpoint.User_upload_GameDB.getPath());
                SystemCache mSystemCache = SystemCache.getInstance();
                String ticket = mSystemCache.getSyncedString("tiket");
                httpPost.addHeader("api-sign", doParams.get("api-sign"));
                httpPost.addHeader("User-Agent", doParams.get("User-Agent"));
                httpPost.addHeader("app-time", doParams.get("app-time"));
                httpPost.addHeader("device-id", doParams.get("device-id"));
                httpPost.addHeader("app-minorid", doParams.get("app-minorid"));
                httpPost.addHeader("app-id", doParams.get("app-id"));
                httpPost.addHeader("Authorization", ticket);
                // The zip's MD5 goes in the singleCode header, so it matches the bytes sent in the
                // userGameDb part.
                String fileMD5 = FileUtils2.getFileMd5(uploadFile);
                httpPost.addHeader("singleCode", fileMD5);

                multipartEntity.addPart("userGameDb", contentBody);
                Logger.debug("游戏DB上传 MD5值：" + fileMD5 + " ,fb: " + contentBody);
            }
            // Set even when no part was added, so the POST always carries a multipart entity.
            httpPost.setEntity(multipartEntity);
        } catch (Exception ex) {
            // A failure is passed on to the caller, so no incomplete request is sent.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        return httpPost;
    }


    /**
     * Inner, not static, so it can use the service's uploadZipPath, buildUploadRequest and
     * uploadHandler.
     */
    public class UploadThread extends Thread {
        @Override
        public void run() {
            isUploading = true;

            try {
                String fullpath = FileUtils2.getTypedFilePath("game_" + UserSession.getInstance().getUid2() + ".db", ResourceType.DATABASE);
                // Drops the last three characters, the ".db" of the name built above:
                // ".../game_42.db" becomes ".../game_42" and then ".../game_42.zip".
                String path = fullpath.substring(0, fullpath.length() - 3);
                uploadZipPath = path + ".zip";
                // The game database (opened by the game DAOs through DbOperatorManager) is closed
                // before zipping, so the file is complete and not written while it is compressed.
                DbOperatorManager.getInstance().closeAll();

                //压缩
                FileUtils2.zipFile(new File(fullpath), uploadZipPath);
                Logger.info("完成");
                AppLogger.logDebug("上传游戏文件路径---" + uploadZipPath);
                HttpPost httpPost = buildUploadRequest(uploadZipPath);
                // The timeout is taken from the USER_UPDATE endpoint, not the upload endpoint, and
                // the result text is only logged.
                String result = HttpExecutor.execute(httpPost, ApiEndpoint.USER_UPDATE.getTimeout());
                AppLogger.logDebug("上传result====" + result);
                // Reached only when nothing above threw; the message's what value of 0 is not read
                // by UploadHandler.
                uploadHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                // On any failure no message is sent, so the service is not stopped and the
                // new-data flag stays set. The next start command begins a new upload.
                AppLogger.logInfo("上传时发成了错误： " + e.getMessage());
            } finally {
                // Cleared on success and on failure alike, so a later onStart can start another
                // thread.
                isUploading = false;
            }
        }
    }
}
