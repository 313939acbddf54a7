/*
 * Built from a VideoSetInfoCallback and its data entity, and chooses between the preview cover and
 * the player. With an empty playList it shows the preview and shows the free-listen background
 * only when not purchased; the free-listen button stays hidden either way. It then loads the
 * entity's cover thumbnail into videoImage, with one drawable as both placeholder and error image.
 * With a non-empty playList it hides the preview. refreshToolbar runs after each visibility change
 * so the toolbar matches the preview state.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.VideoSetInfo;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.util.image.GlideUtils;

class PreviewCoverRunnable implements Runnable {
    final VideoPlayActivity.VideoSetInfoCallback outer;
    final VideoSetInfo.DataEntity entity;

    PreviewCoverRunnable(VideoPlayActivity.VideoSetInfoCallback outer, VideoSetInfo.DataEntity entity) {
        this.outer = outer;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Returns early once the activity is finishing, so no views are touched and no image is
        // loaded for a closing screen.
        if (outer.activity.isFinishing()) return;
        if (ListUtils.isEmpty(outer.activity.playList)) {
            outer.activity.preview.setVisibility(View.VISIBLE);
            outer.activity.refreshToolbar();
            if (outer.activity.isPurchased) {
                outer.activity.freeListenBgView.setVisibility(View.GONE);
                outer.activity.freeListenView.setVisibility(View.GONE);
                outer.activity.refreshToolbar();
            } else {
                outer.activity.freeListenBgView.setVisibility(View.VISIBLE);
                outer.activity.freeListenView.setVisibility(View.GONE);
                outer.activity.refreshToolbar();
            }
            outer.activity.refreshToolbar();
            GlideUtils.loadImage(outer.activity, entity.getCoverThumbnail(),
                    outer.activity.videoImage, R.drawable.preview_cover_runnable,
                    R.drawable.preview_cover_runnable);
        } else {
            outer.activity.preview.setVisibility(View.GONE);
            outer.activity.refreshToolbar();
        }
    }
}
