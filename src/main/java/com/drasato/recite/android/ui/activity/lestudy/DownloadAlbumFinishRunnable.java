package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

/**
 * Runs on the UI thread after DeleteAlbumsThread finishes. It closes the dialog and returns the
 * screen to non-edit mode.
 */
class DownloadAlbumFinishRunnable implements Runnable {
    final DeleteAlbumsThread owner;

    DownloadAlbumFinishRunnable(DeleteAlbumsThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();

        owner.activity.titleView.setRightTextContent1("编辑");
        owner.activity.mLLDownloadViewHolder.setVisibility(View.GONE);
        owner.activity.updateSelectionState();
        owner.activity.updateDeleteCount();
        owner.activity.resetViews();
        // The list is notified last, after the worker thread has removed the deleted albums.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
