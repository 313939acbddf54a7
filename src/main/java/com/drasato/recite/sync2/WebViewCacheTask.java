/*
 * Background task that captures the given WebView as a bitmap, writes it to the cache image path,
 * then recycles it.
 */
package com.drasato.recite.sync2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.app.task.async.AsyncBitmapTask;

// WebView快照缓存任务
public class WebViewCacheTask extends AsyncBitmapTask {
    private WebView webView;

    public WebViewCacheTask(Activity mContext, WebView webView) {
        super(mContext);
        this.webView = webView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bitmap bitmapCache = BitmapUtils.captureWebView(webView);
        BitmapUtils.saveBitmap(bitmapCache, FileUtils2.getCacheImagePath());
        // Recycled right after saving to free its pixel memory. The bitmap must not be used after
        // this line.
        bitmapCache.recycle();
        return null;
    }
}
