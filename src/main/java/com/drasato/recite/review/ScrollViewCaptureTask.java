/*
 * Renders the whole content of a ScrollView into a bitmap in the background, writes it to the
 * cache image path, then frees it.
 */
package com.drasato.recite.review;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ScrollView;

import com.drasato.recite.app.task.async.AsyncBitmapTask;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.util.BitmapUtils;

public class ScrollViewCaptureTask extends AsyncBitmapTask {


    private ScrollView scrollView;


    public ScrollViewCaptureTask(Context mContext, ScrollView view) {
        super(mContext);
        scrollView = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bitmap bitmapCache = BitmapUtils.captureScrollView(context, scrollView);
        BitmapUtils.saveBitmap(bitmapCache, FileUtils2.getCacheImagePath());
        // The bitmap is recycled straight after saving, so it must not be handed to anything else.
        bitmapCache.recycle();
        return null;
    }
}
