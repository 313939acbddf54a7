package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Binds the share screen's views into TeamShareActivity fields and clears them again in unbind.
 */
public class TeamShareActivity_ViewBinding implements Unbinder {
  private TeamShareActivity target;

  public TeamShareActivity_ViewBinding(TeamShareActivity target, View source) {
    this.target = target;

    // Each lookup takes a layout id, the field name as text and the view type expected for that
    // field.
    target.mRlShareHolder = c_2.b(source, R.id.rl_share_holder, "field 'mRlShareHolder'", RelativeLayout.class);
    target.mIvHead = c_2.b(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = c_2.b(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBook = c_2.b(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mIvLevel = c_2.b(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvWord = c_2.b(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvUpgrade = c_2.b(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    target.mTvDef = c_2.b(source, R.id.tv_def, "field 'mTvDef'", TextView.class);
    target.mTvWan = c_2.b(source, R.id.tv_wan, "field 'mTvWan'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamShareActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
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
