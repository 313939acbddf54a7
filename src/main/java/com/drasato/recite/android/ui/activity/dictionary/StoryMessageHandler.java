/*
 * Handler that reports the result of setting a wallpaper. A what of 0 shows an error toast, and a
 * what of 1 shows a success toast followed by the download path of the story's picture file; other
 * codes do nothing.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.UiHelper;

class StoryMessageHandler extends Handler {
    final StoryActivity activity;

    StoryMessageHandler(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                UiHelper.showResourceToastOnce(R.string.set_wallpaper_error);
                break;
            case 1:
                // For what 1, obj must be the PicstoryModel whose picture file was used.
                PicstoryModel mode = (PicstoryModel) msg.obj;
                UiHelper.showToast(activity.getResources().getString(R.string.set_wallpaper_success) + FileUtils2.getDownloadFilePath(mode.getPicFile()));
                break;
        }
    }
}
