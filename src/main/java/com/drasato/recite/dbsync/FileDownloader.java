package com.drasato.recite.dbsync;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a local path. A url that is a server path rather than a full
 * URL is taken from the host in DomainConfig. The file is written to a ".tmp" file beside the
 * target first and renamed when complete, so a failed download leaves no partial file.
 */
public class FileDownloader {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /** Progress message for the handler of downloadWithHandler: arg2 holds the total size in KB. */
    public static final int MSG_PROGRESS = 1000;

    /** The address of a word resource: pictures under the image prefix, everything else under the sound prefix. */
    public static String buildUrl(ResourceType type, String fileName) {
        DomainConfig config = DomainConfig.getInstance();
        if (type == ResourceType.IMAGE || type == ResourceType.TEACHERImage) {
            return config.getImageBaseUrl() + fileName;
        }
        if (type == ResourceType.PicStory) {
            return config.getPicBaseUrl() + fileName;
        }
        return config.getSoundBaseUrl() + fileName;
    }

    public static String getDownloadUrl(ResourceType type, String fileName) {
        return buildUrl(type, fileName);
    }

    public static String getResourceUrl(ResourceType type, String fileName) {
        return buildUrl(type, fileName);
    }

    /** Returns the saved file, or null when the download failed. */
    public static File download(String savePath, String url) {
        return download(savePath, url, true);
    }

    /**
     * With overwrite false an existing file is returned as it is; with true it is downloaded
     * again.
     */
    public static File download(String savePath, String url, boolean overwrite) {
        return fetch(savePath, url, overwrite, null);
    }

    public static File downloadFile(String savePath, String url, boolean overwrite) {
        return fetch(savePath, url, overwrite, null);
    }

    public static File getFile(String savePath, String url) {
        return download(savePath, url, true);
    }

    /** Sends MSG_PROGRESS to the handler as data arrives. */
    public static File downloadWithHandler(String savePath, String url, Handler handler) {
        return fetch(savePath, url, true, handler);
    }

    public static File download(String savePath, String url, Handler handler) {
        return downloadWithHandler(savePath, url, handler);
    }

    static String toUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = DomainConfig.getInstance().getSecureAltUrl();
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    private static File fetch(String savePath, String url, boolean overwrite, Handler handler) {
        if (savePath == null || url == null || url.length() == 0) {
            return null;
        }
        File target = new File(savePath);
        if (!overwrite && target.exists() && target.length() > 0) {
            return target;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(savePath + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(toUrl(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.warn("download " + url + " answered " + code);
                return null;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (handler != null && (done - lastReport >= 64 * 1024 || done == total)) {
                    lastReport = done;
                    Message message = handler.obtainMessage(MSG_PROGRESS);
                    message.arg1 = (int) (done / 1024);
                    message.arg2 = (int) ((total > 0 ? total : done) / 1024);
                    handler.sendMessage(message);
                }
            }
            out.close();
            out = null;
            if (total > 0 && done != total) {
                temp.delete();
                return null;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                return null;
            }
            return target;
        } catch (IOException e) {
            Logger.warn("download " + url + " failed: " + e);
            temp.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
