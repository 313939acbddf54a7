package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

/**
 * Runs on the UI thread after DeleteAlbumsThread finishes. It closes the dialog, drops the deleted
 * albums from the list and returns the screen to non-edit mode.
 */
class DownloadAlbumFinishRunnable implements Runnable {
    final DeleteAlbumsThread owner;

    DownloadAlbumFinishRunnable(DeleteAlbumsThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        owner.activity.albums.removeAll(owner.activity.selectedAlbums);
        owner.activity.isEditing = false;
        owner.activity.selectedAlbums.clear();

        owner.activity.titleView.setRightTextContent1("编辑");
        owner.activity.mLLDownloadViewHolder.setVisibility(View.GONE);
        owner.activity.updateSelectionState();
        owner.activity.updateDeleteCount();
        owner.activity.resetViews();
        // The list is notified last, after the deleted albums are removed above.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
