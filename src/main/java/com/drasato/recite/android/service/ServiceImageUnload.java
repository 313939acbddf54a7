/*
 * Takes an image path from the start intent, shrinks the picture if it is larger than 1080 by
 * 1920, and hands the resulting file path to an ImageResizeTask. An oversized image is rescaled by
 * one factor for both sides, which keeps its aspect ratio, and is saved as a JPEG at quality 90 to
 * the second temp image path. A smaller image, or one where any step throws, goes to the task with
 * its original path.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.ui.loading.ImageResizeTask;
import com.drasato.recite.dbsync.AppHelper;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

@NBSInstrumented
public class ServiceImageUnload extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, not bound.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        VdsAgent.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
        // A restarted service can be given a null intent; nothing is done then.
        if (intent==null) {
            return;
        }
        String imgaPath = intent.getStringExtra("image");
        try {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgaPath);
            // The limits are 1080 by 1920. For 2160x1080 the scale is 1080/2160 = 0.5, giving
            // 1080x540. When the height is over 1920, the smaller of the two ratios is used.
            if (bitmap.getWidth() > 1080 || bitmap.getHeight() > 1920) {
                float scalWidth = 1f;
                if (bitmap.getWidth() > 1080) {
                    scalWidth = (float) 1080 / bitmap.getWidth();
                }
                // Example: for 1000 by 2400 the width step is skipped, then min(1, 1920/2400) =
                // 0.8 gives 800 by 1920.
                if (bitmap.getHeight() > 1920) {
                    scalWidth = Math.min(scalWidth, (float) 1920 / bitmap.getHeight());
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scalWidth, scalWidth); // 长和宽放大缩小的比例
                Logger.debug("--------imgaPath---" + imgaPath);
                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File fa = new File(AppHelper.getSecondTempImagePath());
                FileOutputStream outStream = new FileOutputStream(fa);
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.close();
                Logger.debug("--------imgaPath--1-" + AppHelper.getSecondTempImagePath());
                NBSAsyncTaskInstrumentation.execute(new ImageResizeTask(ServiceImageUnload.this, false), AppHelper.getSecondTempImagePath());
            } else {
                NBSAsyncTaskInstrumentation.execute(new ImageResizeTask(ServiceImageUnload.this, false), imgaPath);
            }
        } catch (Exception e) {
            // Any exception, including one raised after a failed decode, falls back to the
            // unscaled original path.
            Logger.debug("------------" + e);
            NBSAsyncTaskInstrumentation.execute(new ImageResizeTask(ServiceImageUnload.this, false), imgaPath);
        }
    }
}
