/*
 * Fetches one URL's body as text off the main thread and reports it to a TaskCallback on the main
 * thread. The background step stores any failure in a field instead of throwing. onPostExecute
 * then chooses onSuccess or onError from that field and follows either with onFinish.
 */
package com.drasato.recite.common.net;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.common.core.http.task.callback.TaskCallback;

/**
 * GETs the url given to the constructor in the background and hands the body to the callback on
 * the main thread: onStart, then onSuccess or onError, then onFinish. The execute parameters are
 * not used.
 */
public class UrlRequestTask extends AsyncTask<String, Void, String> {

    /**
     * Used for both the connect and the read timeout, in milliseconds: 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    private final String url;
    private final TaskCallback callback;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step ends.
     */
    private Exception error;

    public UrlRequestTask(String url, TaskCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            // Any status other than 200, such as 204 or 404, counts as a failure, and its body is
            // never read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded once as a whole, so a multi-byte character split across two
            // 4096-byte reads stays intact.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
        // Runs after either branch, but never when the callback is null.
        callback.onFinish();
    }
}
