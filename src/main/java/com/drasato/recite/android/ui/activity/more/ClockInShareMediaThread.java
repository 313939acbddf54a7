/*
 * Follows the same save-then-share flow as ClockInBitmapSaveThread but carries a target platform,
 * so ClockInShareRunnable shares straight to it.
 */
package com.drasato.recite.android.ui.activity.more;

import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description: 打卡分享页里分享信息截图本地保存线程
 */
class ClockInShareMediaThread extends Thread {
    final ClockInShareActivity activity;
    final Bitmap bitmap;
    /**
     * The platform that ClockInShareRunnable later reads.
     */
    final SHARE_MEDIA media;

    ClockInShareMediaThread(ClockInShareActivity activity, Bitmap bitmap, SHARE_MEDIA media) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.media = media;
    }

    @Override
    public void run() {
        super.run();
        // The write happens on this worker thread, and the path is used afterwards on the UI
        // thread.
        String imagePath = activity.saveBitmap(bitmap);
        activity.runOnUiThread(new ClockInShareRunnable(this, imagePath));
    }
}
