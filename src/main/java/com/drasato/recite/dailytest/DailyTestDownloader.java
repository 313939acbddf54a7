/*
 * Brings one team's daily-test question database up to the server's version. start() reads the
 * stored version on an I/O thread (TeamLoadSubscriber), then FetchConsumer on the main thread
 * sends the version request, whose reply goes to DailyTestCallback. If the server has a newer
 * version, DbImportSubscriber runs downloadFile, findDbFile and unpackDb in that order on an I/O
 * thread, and DownloadResultConsumer reports the result. The helper classes read and write the
 * package-private fields version, teamInfo and listener directly, so the version must be loaded
 * before the request compares against it.
 */
package com.drasato.recite.dailytest;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dao.BaseDao;
import com.drasato.recite.dbsync.DbArchiveUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.service.DatabaseManager;
import com.drasato.recite.service.TeamManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;
import com.drasato.recite.util.Logger;
import core.common.lib.util.RequestSigner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 每日一测的下载类
 */

@NBSInstrumented
public class DailyTestDownloader {

    //本地数据版本号
    int version;
    /**
     * The team being synced; its id picks the request, the temp archive path and the
     * every_date_test_ database name, and the same object is handed back in onFinish.
     */
    TeamInfoBean teamInfo;

    /**
     * onStart fires only when a newer version is found and a download begins; onFinish carries the
     * team and a flag that is also false when the server simply has nothing newer.
     */
    public interface DownloadListener {
        void onStart();
        void onFinish(TeamInfoBean itemData,
                      boolean success);
    }

    /**
     * May stay null; every notification checks it first, so a run without a listener still
     * downloads and imports silently.
     */
    DownloadListener listener;

    public DailyTestDownloader(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    /**
     * Set the listener before calling this, since the chain is asynchronous and may reach a
     * notification soon after.
     */
    public void start() {
        loadLocalVersion();
    }

    private void loadLocalVersion() {
        // The emitted value is only a signal; it reaches FetchConsumer after version has been
        // written, so the request always carries the freshly loaded version.
        Observable.create(new TeamLoadSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchConsumer(this));
    }

    /**
     * Sends the team id and local version; an exception here is only printed, and then no
     * DailyTestCallback runs, so the listener gets no onFinish for this run.
     */
    final void requestDailyTest() {
        try {
            int teamId = teamInfo.getTeamId();
            TeamManager.getInstance().getTeamDailyTest(new DailyTestCallback(this), teamId, version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyFinish(TeamInfoBean itemData, boolean isSuccess) {
        if(listener != null){
            listener.onFinish(itemData, isSuccess);
        }
    }

    final void notifyStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    /**
     * The downloadUrl argument is the file name taken from the server reply; the new version is
     * stored only by DbImportSubscriber after a successful import.
     */
    void downloadAndImport(String downloadUrl, int version) {
        int teamId = teamInfo.getTeamId();
        Observable.create(new DbImportSubscriber(this, teamId, downloadUrl, version))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadResultConsumer(this));
    }

    /**
     * Streams the archive to the team's fixed temp path and returns that File. It returns null on
     * an IOException, on a status of 400 or above, or when the written size differs from a
     * declared Content-Length.
     */
    File downloadFile(int teamId, String downloadUrl) {

        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream is = null;
        String localPath = FileUtils2.getTypedFilePath(
                FileUtils2.getExamTempZipName(teamId), ResourceType.DATABASE);
        File file = new File(localPath);
        try {
            URL url = new URL(downloadUrl);
            Logger.debug("下载题型资源的URL=======" + downloadUrl);
            conn = openConnection(url);

            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");

            HashMap<String,String> params = new HashMap<>();
            params.put("teamId", String.valueOf(teamId));
            // Signs the single teamId parameter for the /v2/teamDB path; the signed header values
            // below are read from this map, and Authorization comes from the cached value stored
            // under the key tiket.
            HashMap<String,String> headers = RequestSigner.buildHeaders(params, "/v2/teamDB");

            String tiket = SystemCache.getInstance().getSyncedString("tiket");
            conn.addRequestProperty("Authorization", tiket);
            conn.addRequestProperty("api-sign",headers.get("api-sign"));
            conn.addRequestProperty("User-Agent",headers.get("User-Agent"));
            conn.addRequestProperty("app-time",headers.get("app-time"));
            conn.addRequestProperty("device-id",headers.get("device-id"));
            conn.addRequestProperty("app-minorid",headers.get("app-minorid"));
            conn.addRequestProperty("app-id",headers.get("app-id"));
            conn.connect();

            Logger.info("conn.getResponseCode()=======" + conn.getResponseCode());
            // Only a 302 is followed, and only once. The new connection to Location gets none of
            // the headers set above, and it connects implicitly on getContentLength or
            // getInputStream.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = conn.getHeaderField("Location");
                Logger.debug("location = " + location);
                url = new URL(location);
                conn.disconnect();
                conn = openConnection(url);
            }

            int lenghtOfFile = conn.getContentLength();
            is = conn.getInputStream();

            fos = new FileOutputStream(file);

            byte buf[] = new byte[1024];

            if (conn.getResponseCode() >= 400) {
                file = null;
            } else {
                // Copies in 1024-byte chunks until read returns -1, with num counting the bytes
                // written so far.
                int num = 0;
                do {
                    int numread = is.read(buf);
                    if (numread == -1) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                    num += numread;
                    int percent = num * 100 / lenghtOfFile;
                } while (true);
                // A length of -1 means no Content-Length was sent, so the check is skipped. For
                // example, a declared 5000 with 4096 bytes written deletes the partial file and
                // returns null.
                if (lenghtOfFile >= 0 && lenghtOfFile != file.length()) {
                    Logger.debug("mylog","==GetDailyTestResTask===文件下载失败=====lenghtOfFile: "
                            + lenghtOfFile + " ,file.length: " + file.length());
                    file.delete();
                    file = null;
                }
            }
        } catch (UnknownServiceException es) {
            es.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                conn.disconnect();
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Unzips the archive from the same temp path downloadFile wrote to, and returns the first file
     * in the list unzipDatabase gives back. Returns null when that list is empty or the unzip
     * throws.
     */
    File findDbFile(int teamId) {
        File dir = null;
        try {
            //解压的路径
            Logger.debug("文件解析的路径====" + FileUtils2.getTypedFilePath(
                    FileUtils2.getExamTempZipName(teamId), ResourceType.DATABASE));
            List<File> dirFiles = DbArchiveUtils.unzipDatabase(FileUtils2.getTypedFilePath(
                    FileUtils2.getExamTempZipName(teamId), ResourceType.DATABASE), null);
            if (ListUtils.isEmpty(dirFiles)) {
                return null;
            }
            dir = dirFiles.get(0);
        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage(), e.getMessage());
            return null;
        }
        return dir;
    }

    /**
     * Copies each table of the downloaded every_date_test_<teamId>.db into the database behind
     * BaseDao. Each table is dropped, recreated by running the sql stored for it, then refilled
     * with replaceRows when the source has rows. Returns true only if every table went through.
     */
    final boolean unpackDb(int teamId) {
        String dbName = null;
        boolean isSuccess = false;
        try {
            //拆分to 原db
            dbName = "every_date_test_" + teamId + ".db";
            List<SqlMasterfModel> sqlModels = DatabaseManager.getInstance().getMasterTables(dbName);
            int size = sqlModels.size();
            BaseDao baseDao = new BaseDao();
            for (int i = 0; i < size; i++) {
                SqlMasterfModel sqlMaster = sqlModels.get(i);
                String name = sqlMaster.getName();
                // sqlite_sequence and android_metadata are skipped because SQLite and Android keep
                // those tables themselves.
                if(!"sqlite_sequence".equals(name) && !"android_metadata".equals(name)) {
                    String delSql = "drop table if exists " + name;
                    baseDao.execSql(delSql);
                    baseDao.execSql(sqlMaster.getSql());
                    String[][] results = DatabaseManager.getInstance().queryTable(name, dbName);
                    if(!ListUtils.isEmpty(results)) {
                        baseDao.replaceRows(name, results);
                    }
                }
            }
            // If an exception stops the loop partway, the tables already copied stay replaced and
            // the method returns false.
            isSuccess = true;
        } catch (Exception e) {
            Logger.info("解压每日测题型时，出现error: " + e.getMessage());
        }finally {
            // Runs on success and on failure: it closes the downloaded database and deletes the
            // temp archive, so each run starts from a fresh download.
            DbManager.getInstance().closeDb(dbName);
            File delDb = new File(FileUtils2.getTypedFilePath(
                    FileUtils2.getExamTempZipName(teamId),
                    ResourceType.DATABASE));
            delDb.delete();
        }
        return isSuccess;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn;
        // The scheme test ignores case. Both branches open the connection the same way, and the
        // https branch differs only in its cast.
        if (url.getProtocol().toLowerCase().equals("https")) {
            conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        } else {
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        }
        return conn;
    }

    public void setListener(DownloadListener dlResDBListener) {
        this.listener = dlResDBListener;
    }

}
