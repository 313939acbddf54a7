// Stand-in for the Koo live-classroom SDK's MessageCacheManager (the whiteboard page images, fetched
// once over HTTP and kept in memory); not served. Written from its callers in com/widget: a page is
// fetched on a background thread and shown on the whiteboard view on the main thread.
package com.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import com.melmenix.WhiteBoard.WBImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessageCacheManager {
    private static MessageCacheManager instance;
    private final LruCache<String, Bitmap> pages = new LruCache<String, Bitmap>(16);
    private Handler handler;

    public static synchronized MessageCacheManager getInstance() {
        if (instance == null) {
            instance = new MessageCacheManager();
        }
        return instance;
    }

    public void init(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public void register(Activity activity, Handler handler) {
        init(activity, handler);
    }

    public void clear() {
        pages.evictAll();
    }

    /** The page id is the file name of the page's URL, without its extension. */
    private static String pageId(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public void loadPage(final String url, final WBImageView view) {
        Bitmap cached = pages.get(url);
        if (cached != null) {
            view.setPageBitmap(cached, pageId(url));
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                final Bitmap b = fetch(url);
                if (b != null) {
                    pages.put(url, b);
                }
                view.post(new Runnable() {
                    public void run() {
                        view.setPageBitmap(b, pageId(url));
                    }
                });
            }
        }, "WBPage").start();
    }

    public void loadImage(String url, WBImageView view) {
        loadPage(url, view);
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            InputStream in = c.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
