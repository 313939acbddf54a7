package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.AlbumModel;

/**
 * Deletes each selected album's downloaded videos off the UI thread; DownloadAlbumFinishRunnable
 * then drops the albums from the list on the UI thread.
 */
class DeleteAlbumsThread extends Thread {
    final DownloadAlbumActivity activity;

    DeleteAlbumsThread(DownloadAlbumActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        super.run();
        for (AlbumModel mAlbumModel : activity.selectedAlbums) {
            DownloadVideoManager.getInstance().deleteAlbumVideos(mAlbumModel);
        }

        // The list, edit mode and the selection change in the UI runnable, where the list reads them.
        activity.runOnUiThread(new DownloadAlbumFinishRunnable(this));
    }

}
