package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

/**
 * Runs on the UI thread at the end of DeleteVideosThread. As in the album case, edit mode and the
 * selection are cleared here, and then the list is rebuilt.
 */
class DeleteVideosFinishRunnable implements Runnable {
    final DeleteVideosThread owner;

    DeleteVideosFinishRunnable(DeleteVideosThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        owner.activity.isEditing = false;
        owner.activity.selectedVideos.clear();
        owner.activity.titleView.setRightTextContent1("编辑");
        owner.activity.mLLDownloadViewHolder.setVisibility(View.GONE);
        owner.activity.updateSelectionState();
        owner.activity.refreshVideoList();
        owner.activity.resetViews();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
