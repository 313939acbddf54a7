/*
 * Saves the share screenshot on this worker thread, then posts the saved path to the UI thread as
 * a ClockInShareIntentTask.
 */
package com.drasato.recite.android.ui.activity.more;

import android.graphics.Bitmap;

/**
 * Description: 打卡分享页里分享信息截图本地保存线程
 */
class ClockInBitmapSaveThread extends Thread {
    final ClockInShareActivity activity;
    final Bitmap bitmap;

    ClockInBitmapSaveThread(ClockInShareActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        // saveBitmap runs off the UI thread so the file write cannot stall the screen.
        String imagePath = activity.saveBitmap(bitmap);
        activity.runOnUiThread(new ClockInShareIntentTask(this, imagePath));
    }
}
