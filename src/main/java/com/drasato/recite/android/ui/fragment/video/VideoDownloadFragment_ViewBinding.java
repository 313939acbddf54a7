package com.drasato.recite.android.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns each view field of the target from the source view. The quoted text names the field
 * being assigned.
 */
public class VideoDownloadFragment_ViewBinding implements Unbinder {
  private VideoDownloadFragment target;

  public VideoDownloadFragment_ViewBinding(VideoDownloadFragment target, View source) {
    this.target = target;

    // Each id must match a view in the inflated layout for its field.
    target.mLLUpDissmiss = Utils.b(source, R.id.ll_up_dissmiss, "field 'mLLUpDissmiss'", LinearLayout.class);
    target.mIvUpCancel = Utils.b(source, R.id.iv_up_cancel, "field 'mIvUpCancel'", ImageView.class);
    target.mLvDownload = Utils.b(source, R.id.lv_download, "field 'mLvDownload'", ListView.class);
    target.mLLDownloadAll = Utils.b(source, R.id.ll_download_all, "field 'mLLDownloadAll'", LinearLayout.class);
    target.mTvDownloadAll = Utils.b(source, R.id.tv_download_all, "field 'mTvDownloadAll'", TextView.class);
    target.mLLLookCache = Utils.b(source, R.id.ll_look_cache, "field 'mLLLookCache'", LinearLayout.class);
    target.mTvLookCache = Utils.b(source, R.id.tv_look_cache, "field 'mTvLookCache'", TextView.class);
    target.mTvLookCacheDot = Utils.b(source, R.id.tv_look_cache_dot, "field 'mTvLookCacheDot'", TextView.class);
  }
}
