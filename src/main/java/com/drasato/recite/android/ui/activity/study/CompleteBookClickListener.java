/*
 * Captures the book-finished screen's root layout into a PNG and passes its path to the share
 * screen. onButtonClick does the capture and the write before it starts the share activity, and it
 * returns before the share activity if any step throws.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.widget.ButtonClickListener;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.util.Logger;

import java.io.FileOutputStream;

/**
 * The book-finished screen's button: draws the screen as it shows now into share.png (user storage)
 * and opens the share sheet with it; the screen closes when the share sheet returns.
 */
class CompleteBookClickListener implements ButtonClickListener {
    final ActivityCompleteBook activity;

    CompleteBookClickListener(ActivityCompleteBook activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // The file name comes from the activity's shareImageName, so a later capture writes to the
        // same path and replaces the earlier image.
        String path = FileUtils2.getStoragePath(activity.shareImageName, ResourceType.USER);
        try {
            // The size is the root layout's current width and height. Before layout these are 0,
            // so createBitmap throws and the catch below logs the error and skips the share.
            activity.shareBitmap = Bitmap.createBitmap(activity.rootLayout.getWidth(), activity.rootLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            activity.rootLayout.draw(new Canvas(activity.shareBitmap));
            FileOutputStream out = new FileOutputStream(path);
            // The quality value 100 has no effect here because PNG is lossless.
            activity.shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Logger.error(e);
            return;
        }
        Intent intent = new Intent(activity, OtherShareActivity.class);
        intent.putExtra("imagePath", path);
        intent.putExtra("type", ShareType.SHARE_PIC_STORY.getValue());
        // Uses request code 0, so the share screen's result comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
