package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.AlbumModel;

/**
 * Deletes each selected album's downloaded videos off the UI thread, then drops that album from
 * the list.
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
            activity.albums.remove(mAlbumModel);
        }

        // Edit mode and the selection are reset before the UI runnable is posted, so the runnable
        // sees an empty selection.
        activity.isEditing = false;
        activity.selectedAlbums.clear();
        activity.runOnUiThread(new DownloadAlbumFinishRunnable(this));
    }

}
