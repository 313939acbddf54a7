/*
 * Runs one HTTP GET on its own thread and streams the body into a temp file. The temp file is
 * renamed over the target only after the whole body has been read. The outcome reaches the
 * listener tagged with the id given at construction. The listener is called on this download
 * thread, not the main thread.
 */
package com.drasato.recite.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of a word's resources (sound, picture, video) from its URL to its local path,
 * through a ".tmp" file that is renamed when complete, and reports to its DownloadTask by index.
 */
public class DownloadThread extends Thread {

    public interface DownloadThreadListener {
        void onDownloadFailed(int id, String cause);

        void onDownloadCompleted(int id);
    }

    private final String localPath;
    private final String url;
    private final int id;
    private final DownloadThreadListener listener;

    public DownloadThread(String localPath, String url, int id, DownloadThreadListener listener) {
        this.localPath = localPath;
        this.url = url;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run() {
        File target = new File(localPath);
        File temp = new File(localPath + ".tmp");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // Creates any missing folders so that the FileOutputStream on the temp file can
                // open.
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // A non-200 answer, including a redirect the connection did not follow, fails before
            // any temp file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onDownloadFailed(id, "HTTP " + connection.getResponseCode());
                return;
            }
            // try-with-resources closes both streams before the rename, so the temp file is
            // complete on disk when it is moved.
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The old target is deleted first because renameTo may not replace an existing file.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                listener.onDownloadFailed(id, "rename failed");
                return;
            }
            listener.onDownloadCompleted(id);
        } catch (Exception e) {
            // Removes a partial temp file, such as one left after 30 seconds pass without data.
            temp.delete();
            listener.onDownloadFailed(id, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
