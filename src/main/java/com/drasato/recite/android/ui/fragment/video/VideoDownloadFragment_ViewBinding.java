/*
 * Binds the download fragment's views for ButterKnife: the constructor looks up eight required
 * views in the source view and assigns them to the target's fields, each lookup failing if the id
 * is missing or the view has the wrong type. unbind clears those fields and the target reference,
 * and must be called only once per binding.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoDownloadFragment_ViewBinding implements Unbinder {
  private VideoDownloadFragment target;

  public VideoDownloadFragment_ViewBinding(VideoDownloadFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.mLLUpDissmiss = Utils.findRequiredViewAsType(source, R.id.ll_video_download_up, "field 'mLLUpDissmiss'", LinearLayout.class);
    target.mIvUpCancel = Utils.findRequiredViewAsType(source, R.id.iv_video_download_up_cancel, "field 'mIvUpCancel'", ImageView.class);
    target.mLvDownload = Utils.findRequiredViewAsType(source, R.id.lv_video_download, "field 'mLvDownload'", ListView.class);
    target.mLLDownloadAll = Utils.findRequiredViewAsType(source, R.id.ll_download_left_holder, "field 'mLLDownloadAll'", LinearLayout.class);
    target.mTvDownloadAll = Utils.findRequiredViewAsType(source, R.id.tv_download_left, "field 'mTvDownloadAll'", TextView.class);
    target.mLLLookCache = Utils.findRequiredViewAsType(source, R.id.ll_download_right_holder, "field 'mLLLookCache'", LinearLayout.class);
    target.mTvLookCache = Utils.findRequiredViewAsType(source, R.id.tv_download_right, "field 'mTvLookCache'", TextView.class);
    target.mTvLookCacheDot = Utils.findRequiredViewAsType(source, R.id.tv_video_download_count_dot, "field 'mTvLookCacheDot'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDownloadFragment target = this.target;
    // A second unbind throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mLLUpDissmiss = null;
    target.mIvUpCancel = null;
    target.mLvDownload = null;
    target.mLLDownloadAll = null;
    target.mTvDownloadAll = null;
    target.mLLLookCache = null;
    target.mTvLookCache = null;
    target.mTvLookCacheDot = null;
  }
}
