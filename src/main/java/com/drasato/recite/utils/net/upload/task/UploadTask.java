/*
 * Sends a database file as a signed multipart POST on a worker thread, with the file part streamed
 * by ProgressFileBody so progress, pause and stop take effect between chunks. The worker publishes
 * percentages of at most 99, onProgressUpdate forwards them, and onPostExecute reports 100 only
 * after the server answers code 0. paused and running are volatile because the UI thread sets them
 * while the worker reads them.
 */
package com.drasato.recite.utils.net.upload.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;

import app.core.base.data.cache.SystemCache;
import core.common.lib.util.RequestSigner;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.network.HttpExecutor;
import com.drasato.recite.util.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Uploads the zipped study database (execute(zipPath)) to User_uploadDB, reporting the percentage
 * sent to the progress bar and to progressHandler (msg.what = percent, 100 when the server took
 * it). setPaused(true) holds the upload, setRunning(false) stops it; a failure sends 0 to
 * resultHandler.
 */
public class UploadTask extends AsyncTask<String, Integer, Boolean> {
    private final ProgressBar progressBar;
    private final Handler progressHandler;
    private final Handler resultHandler;
    private volatile boolean paused;
    /**
     * Starts true; setting it false both aborts the stream and keeps onPostExecute from reporting
     * a failure.
     */
    private volatile boolean running = true;

    public UploadTask(ProgressBar progressBar, Handler progressHandler, Handler resultHandler) {
        this.progressBar = progressBar;
        this.progressHandler = progressHandler;
        this.resultHandler = resultHandler;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            File file = new File(params[0]);
            // The same path string is signed and appended to the base URL.
            String path = "/v1" + ApiEndpoint.User_uploadDB.getPath();
            HttpPost post = new HttpPost(DomainConfig.getInstance().getMapiBaseUrl() + path);
            // The param map is empty, so the signature covers only the path.
            HashMap<String, String> headers = RequestSigner.sign(new HashMap<String, String>(), path);
            for (String name : headers.keySet()) {
                post.addHeader(name, headers.get(name));
            }
            post.addHeader("Authorization", SystemCache.getInstance().getSyncedString("tiket"));
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart("userDb", new ProgressFileBody(file));
            post.setEntity(entity);
            // The timeout comes from USER_UPDATE, not User_uploadDB.
            String result = HttpExecutor.execute(post, ApiEndpoint.USER_UPDATE.getTimeout());
            // Only code 0 counts as success; a missing code reads as -1, and a reply that is not
            // JSON throws and is caught as false.
            return new JSONObject(result).optInt("code", -1) == 0;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null) {
            progressBar.setProgress(values[0]);
        }
        // 100 is held back here; onPostExecute sends it once the server accepts, and writeTo never
        // publishes more than 99.
        if (values[0] < 100) {
            progressHandler.sendEmptyMessage(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            progressHandler.sendEmptyMessage(100);
        } else if (running) {
            resultHandler.sendEmptyMessage(0);
        }
    }

    /** The file part, written in chunks: counts what is sent, waits while paused, stops when not running. */
    class ProgressFileBody extends FileBody {
        private final File file;

        ProgressFileBody(File file) {
            super(file);
            this.file = file;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            InputStream in = new FileInputStream(file);
            try {
                // The floor of 1 avoids division by zero; an empty file never enters the loop and
                // publishes no progress.
                long total = Math.max(file.length(), 1);
                long sent = 0;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    // Polls every 100 ms while paused; clearing running ends the wait, so a stop
                    // works during a pause.
                    while (paused && running) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // The interrupt becomes an IOException, which aborts the request and
                            // makes doInBackground return false.
                            throw new IOException("interrupted");
                        }
                    }
                    if (!running) {
                        // Thrown before the chunk is written, so the data read last is not sent.
                        throw new IOException("upload cancelled");
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    // For an 81,920-byte file, five 8,192-byte chunks give 40,960 * 100 / 81,920 =
                    // 50; the last chunk computes 100, which is capped to 99.
                    publishProgress((int) Math.min(99, sent * 100 / total));
                }
                out.flush();
            } finally {
                // Closed in finally, so the file is released even when a stop or an interrupt
                // throws.
                in.close();
            }
        }
    }
}
