/*
 * Downloads in doInBackground over HttpURLConnection into a fixed file in the cache dir,
 * publishing whole percentages. onProgressUpdate shows them on the main thread, and onPostExecute
 * reports the result to the listener. Any exception or an HTTP status of 400 or more gives null,
 * which becomes onFailed. Each run writes over the last update.apk.
 */
package com.drasato.recite.android.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new build of the app (the URL is the single execute argument) into the cache dir,
 * showing the percentage in the given text view, and tells the listener the result.
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, File> {

    public interface DownloadListener {
        void onDownloaded(File apk);

        void onFailed();
    }

    private final Context context;
    private final TextView progressText;
    private final DownloadListener listener;

    public ApkDownloadTask(Context context, TextView progressText, DownloadListener listener) {
        this.context = context;
        this.progressText = progressText;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        File target = new File(context.getCacheDir(), "update.apk");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            // -1 when the server sends no length; the download still runs, but no progress is
            // published.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            int done = 0;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // done * 100L is computed in long so the product can't overflow int:
                    // 30,000,000 of 60,000,000 bytes gives 50. A value is published for every
                    // buffer, even when the percentage hasn't changed.
                    publishProgress((int) (done * 100L / total));
                }
            }
            return target;
        } catch (Exception e) {
            Logger.error("apk download", e);
            return null;
        } finally {
            // out is closed before in; an error while closing is only logged and doesn't change
            // the file already returned.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (Exception e) {
                Logger.error("apk download close", e);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressText != null) {
            progressText.setText(values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener == null) {
            return;
        }
        // A null result and a file that isn't there both go to onFailed.
        if (file != null && file.exists()) {
            listener.onDownloaded(file);
        } else {
            listener.onFailed();
        }
    }
}
