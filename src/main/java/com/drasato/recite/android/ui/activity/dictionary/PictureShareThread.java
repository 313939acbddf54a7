/*
 * Worker thread that saves the given bitmap through the activity off the main thread, then posts a
 * share step that carries the saved file path. A save failure is only logged, so no share screen
 * opens.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.graphics.Bitmap;
import android.util.Log;

import com.drasato.recite.models.model.PicstoryModel;

class PictureShareThread extends Thread {
    final StoryActivity activity;
    final Bitmap bitmap;
    final PicstoryModel model;

    PictureShareThread(StoryActivity activity, Bitmap bitmap, PicstoryModel model) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.model = model;
    }

    @Override
    public void run() {
        super.run();
        try {
            final String imagePath = activity.saveBitmap(bitmap, false);
            activity.runOnUiThread(new ShareRunnable(this, imagePath));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ocean", " ++++++ share loadTodayPicture e = " + e.getMessage());
        }
    }
}
