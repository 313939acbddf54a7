/*
 * Binds the ten views a DownloadAlbumActivity reads from its layout: title bar, album list, memory
 * row and text, empty-state text, and a bottom holder with left and right buttons and their
 * messages. The constructor fills the target's fields, and unbind clears them. Binding state lives
 * only in target, which unbind nulls first, so a second unbind throws instead of nulling fields
 * twice.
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

public class DownloadAlbumActivity_ViewBinding implements Unbinder {
  private DownloadAlbumActivity target;

  public DownloadAlbumActivity_ViewBinding(DownloadAlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, with the quoted field name, if the id is missing or the view is
    // not the stated type. Renaming a field or layout id therefore needs both sides changed.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MainTitleView.class);
    target.mLvDownloadAlbum = Utils.findRequiredViewAsType(source, R.id.lv_download_album, "field 'mLvDownloadAlbum'", ListView.class);
    target.mLLMemoryHolder = Utils.findRequiredViewAsType(source, R.id.ll_memory_holder, "field 'mLLMemoryHolder'", LinearLayout.class);
    target.mTvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'mTvMemory'", TextView.class);
    target.mTvDownloadNull = Utils.findRequiredViewAsType(source, R.id.tv_download_null, "field 'mTvDownloadNull'", TextView.class);
    // The holder and its left and right parts are bound separately, so the activity can show or
    // hide each one on its own.
    target.mLLDownloadViewHolder = Utils.findRequiredViewAsType(source, R.id.ll_download_view_holder, "field 'mLLDownloadViewHolder'", LinearLayout.class);
    target.mLLDownloadLeft = Utils.findRequiredViewAsType(source, R.id.ll_download_left, "field 'mLLDownloadLeft'", LinearLayout.class);
    target.mTvDownloadLeftMessage = Utils.findRequiredViewAsType(source, R.id.tv_download_left_message, "field 'mTvDownloadLeftMessage'", TextView.class);
    target.mLLDownloadRight = Utils.findRequiredViewAsType(source, R.id.ll_download_right, "field 'mLLDownloadRight'", LinearLayout.class);
    target.mTvDownloadRightMessage = Utils.findRequiredViewAsType(source, R.id.tv_download_right_message, "field 'mTvDownloadRightMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadAlbumActivity target = this.target;
    // Fails loudly on a second call, so whoever owns this binding must unbind once, typically when
    // the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references into the view tree. Any activity code that runs
    // after unbind must treat these fields as null.
    target.titleView = null;
    target.mLvDownloadAlbum = null;
    target.mLLMemoryHolder = null;
    target.mTvMemory = null;
    target.mTvDownloadNull = null;
    target.mLLDownloadViewHolder = null;
    target.mLLDownloadLeft = null;
    target.mTvDownloadLeftMessage = null;
    target.mLLDownloadRight = null;
    target.mTvDownloadRightMessage = null;
  }
}
