/*
 * Binds the team share preview screen's views into TeamSharePreActivity fields and clears them on
 * unbind. The layout holds two parallel sets of card views, one unprefixed and one with a Pre
 * prefix. Where the unprefixed set has a level image, the Pre set has a medal image, and the Pre
 * set also has two extra text views for download and finish.
 */
package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamSharePreActivity_ViewBinding implements Unbinder {
  private TeamSharePreActivity target;

  /**
   * Views are looked up by id inside source. A missing id or a view of the wrong class throws at
   * once, with the quoted field name in the message. So every one of the 21 ids must exist in the
   * inflated layout.
   */
  public TeamSharePreActivity_ViewBinding(TeamSharePreActivity target, View source) {
    this.target = target;

    target.mRlShareHolder = Utils.findRequiredViewAsType(source, R.id.rl_share_holder, "field 'mRlShareHolder'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvWordInfo = Utils.findRequiredViewAsType(source, R.id.tv_word_info, "field 'mTvWordInfo'", TextView.class);
    target.mTvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    target.mTvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'mTvDef'", TextView.class);
    target.mTvWan = Utils.findRequiredViewAsType(source, R.id.tv_wan, "field 'mTvWan'", TextView.class);
    // The Pre-prefixed views start here. TeamSharePreMedalAnimator later animates mIvPreMedal, so
    // that field must be bound before that runnable runs.
    target.mIvPreHead = Utils.findRequiredViewAsType(source, R.id.iv_pre_head, "field 'mIvPreHead'", ImageView.class);
    target.mTvPreName = Utils.findRequiredViewAsType(source, R.id.tv_pre_name, "field 'mTvPreName'", TextView.class);
    target.mTvPreBook = Utils.findRequiredViewAsType(source, R.id.tv_pre_book, "field 'mTvPreBook'", TextView.class);
    target.mIvPreMedal = Utils.findRequiredViewAsType(source, R.id.iv_pre_medal, "field 'mIvPreMedal'", ImageView.class);
    target.mTvPreWord = Utils.findRequiredViewAsType(source, R.id.tv_pre_word, "field 'mTvPreWord'", TextView.class);
    target.mTvPreWordInfo = Utils.findRequiredViewAsType(source, R.id.tv_pre_word_info, "field 'mTvPreWordInfo'", TextView.class);
    target.mTvPreUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_pre_upgrade, "field 'mTvPreUpgrade'", TextView.class);
    target.mTvPreDef = Utils.findRequiredViewAsType(source, R.id.tv_pre_def, "field 'mTvPreDef'", TextView.class);
    target.mTvPreWan = Utils.findRequiredViewAsType(source, R.id.tv_pre_wan, "field 'mTvPreWan'", TextView.class);
    // The download and finish text views have no counterpart in the unprefixed set.
    target.mTvPreDownload = Utils.findRequiredViewAsType(source, R.id.tv_pre_download, "field 'mTvPreDownload'", TextView.class);
    target.mTvPreFinish = Utils.findRequiredViewAsType(source, R.id.tv_pre_finish, "field 'mTvPreFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the binding counts as cleared
    // while the activity's fields are still being reset. A second call then finds null and throws.
    TeamSharePreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so the activity must not read these fields after unbind unless it
    // binds again.
    target.mRlShareHolder = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvBook = null;
    target.mIvLevel = null;
    target.mTvWord = null;
    target.mTvWordInfo = null;
    target.mTvUpgrade = null;
    target.mTvDef = null;
    target.mTvWan = null;
    target.mIvPreHead = null;
    target.mTvPreName = null;
    target.mTvPreBook = null;
    target.mIvPreMedal = null;
    target.mTvPreWord = null;
    target.mTvPreWordInfo = null;
    target.mTvPreUpgrade = null;
    target.mTvPreDef = null;
    target.mTvPreWan = null;
    target.mTvPreDownload = null;
    target.mTvPreFinish = null;
  }
}
