/*
 * Binds the team share screen's views into fields of a TeamShareActivity and clears them again.
 * The constructor looks up each view by resource id inside the given source view and casts it to
 * the field's type. unbind nulls the same fields, and it works only once per binding.
 */
package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamShareActivity_ViewBinding implements Unbinder {
  private TeamShareActivity target;

  /**
   * Each lookup throws, naming the quoted field, if the id is missing from source or the view has
   * another class. So the layout must hold all nine ids.
   */
  public TeamShareActivity_ViewBinding(TeamShareActivity target, View source) {
    this.target = target;

    target.mRlShareHolder = Utils.findRequiredViewAsType(source, R.id.rl_share_holder, "field 'mRlShareHolder'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    target.mTvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'mTvDef'", TextView.class);
    target.mTvWan = Utils.findRequiredViewAsType(source, R.id.tv_wan, "field 'mTvWan'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamShareActivity target = this.target;
    // A second call to unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlShareHolder = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvBook = null;
    target.mIvLevel = null;
    target.mTvWord = null;
    target.mTvUpgrade = null;
    target.mTvDef = null;
    target.mTvWan = null;
  }
}
