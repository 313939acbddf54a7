/*
 * Binds the eleven views a DownloadVideoActivity reads from its layout. They are the title bar, an
 * add-more text, an all-download row with its text, the video list, empty-state text, and a bottom
 * holder with left and right parts and messages. The constructor fills the target's fields and
 * unbind nulls them. Binding state is only the target reference, cleared at the start of unbind,
 * so a repeated unbind throws.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

public class DownloadVideoActivity_ViewBinding implements Unbinder {
  private DownloadVideoActivity target;

  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target, View source) {
    this.target = target;

    // Every lookup throws on a missing id or wrong view type, naming the field. A mismatch between
    // layout and activity therefore shows up as soon as the activity binds, not later as a null
    // view.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MainTitleView.class);
    target.mTvAddMoreVideo = Utils.findRequiredViewAsType(source, R.id.tv_add_more_video, "field 'mTvAddMoreVideo'", TextView.class);
    target.mLLAllDownloadHolder = Utils.findRequiredViewAsType(source, R.id.ll_all_download_holder, "field 'mLLAllDownloadHolder'", LinearLayout.class);
    target.mTvAllDownload = Utils.findRequiredViewAsType(source, R.id.tv_all_download, "field 'mTvAllDownload'", TextView.class);
    target.mLvDownloadVideo = Utils.findRequiredViewAsType(source, R.id.lv_download_video, "field 'mLvDownloadVideo'", ListView.class);
    target.mTvDownloadNull = Utils.findRequiredViewAsType(source, R.id.tv_download_null, "field 'mTvDownloadNull'", TextView.class);
    // The holder and its two halves are separate fields, so each can be shown, hidden or clicked
    // on its own.
    target.mLLDownloadViewHolder = Utils.findRequiredViewAsType(source, R.id.ll_download_view_holder, "field 'mLLDownloadViewHolder'", LinearLayout.class);
    target.mLLDownloadLeft = Utils.findRequiredViewAsType(source, R.id.ll_download_left, "field 'mLLDownloadLeft'", LinearLayout.class);
    target.mTvDownloadLeftMessage = Utils.findRequiredViewAsType(source, R.id.tv_download_left_message, "field 'mTvDownloadLeftMessage'", TextView.class);
    target.mLLDownloadRight = Utils.findRequiredViewAsType(source, R.id.ll_download_right, "field 'mLLDownloadRight'", LinearLayout.class);
    target.mTvDownloadRightMessage = Utils.findRequiredViewAsType(source, R.id.tv_download_right_message, "field 'mTvDownloadRightMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadVideoActivity target = this.target;
    // Unbind is single-use; a second call reaches this throw because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code running after unbind must not touch
    // them.
    target.titleView = null;
    target.mTvAddMoreVideo = null;
    target.mLLAllDownloadHolder = null;
    target.mTvAllDownload = null;
    target.mLvDownloadVideo = null;
    target.mTvDownloadNull = null;
    target.mLLDownloadViewHolder = null;
    target.mLLDownloadLeft = null;
    target.mTvDownloadLeftMessage = null;
    target.mLLDownloadRight = null;
    target.mTvDownloadRightMessage = null;
  }
}
