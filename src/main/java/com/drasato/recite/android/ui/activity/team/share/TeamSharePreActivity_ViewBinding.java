package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Binding for TeamSharePreActivity: the nine views of the TeamShareActivity card, word info, and
 * an extra "pre" set of header, text and medal views.
 */
public class TeamSharePreActivity_ViewBinding implements Unbinder {
  private TeamSharePreActivity target;

  public TeamSharePreActivity_ViewBinding(TeamSharePreActivity target, View source) {
    this.target = target;

    // Fields here and in unbind follow the same order; a field added here must also be set to null
    // there, or the activity keeps holding its view after unbind.
    target.mRlShareHolder = c_2.b(source, R.id.rl_share_holder, "field 'mRlShareHolder'", RelativeLayout.class);
    target.mIvHead = c_2.b(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = c_2.b(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBook = c_2.b(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mIvLevel = c_2.b(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvWord = c_2.b(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvWordInfo = c_2.b(source, R.id.tv_word_info, "field 'mTvWordInfo'", TextView.class);
    target.mTvUpgrade = c_2.b(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    target.mTvDef = c_2.b(source, R.id.tv_def, "field 'mTvDef'", TextView.class);
    target.mTvWan = c_2.b(source, R.id.tv_wan, "field 'mTvWan'", TextView.class);
    // The "pre" views mirror the main card field for field, with a medal in place of the level and
    // two extra text views, download and finish.
    target.mIvPreHead = c_2.b(source, R.id.iv_pre_head, "field 'mIvPreHead'", ImageView.class);
    target.mTvPreName = c_2.b(source, R.id.tv_pre_name, "field 'mTvPreName'", TextView.class);
    target.mTvPreBook = c_2.b(source, R.id.tv_pre_book, "field 'mTvPreBook'", TextView.class);
    target.mIvPreMedal = c_2.b(source, R.id.iv_pre_medal, "field 'mIvPreMedal'", ImageView.class);
    target.mTvPreWord = c_2.b(source, R.id.tv_pre_word, "field 'mTvPreWord'", TextView.class);
    target.mTvPreWordInfo = c_2.b(source, R.id.tv_pre_word_info, "field 'mTvPreWordInfo'", TextView.class);
    target.mTvPreUpgrade = c_2.b(source, R.id.tv_pre_upgrade, "field 'mTvPreUpgrade'", TextView.class);
    target.mTvPreDef = c_2.b(source, R.id.tv_pre_def, "field 'mTvPreDef'", TextView.class);
    target.mTvPreWan = c_2.b(source, R.id.tv_pre_wan, "field 'mTvPreWan'", TextView.class);
    target.mTvPreDownload = c_2.b(source, R.id.tv_pre_download, "field 'mTvPreDownload'", TextView.class);
    target.mTvPreFinish = c_2.b(source, R.id.tv_pre_finish, "field 'mTvPreFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamSharePreActivity target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null drops the activity's references to this layout.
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
