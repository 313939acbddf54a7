/*
 * Binds the follow-read screen's five views from a root view into the activity's fields and nulls
 * them on unbind.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.FollowReadView;

public class FollowReadActivity_ViewBinding implements Unbinder {
  private FollowReadActivity target;

  public FollowReadActivity_ViewBinding(FollowReadActivity target, View source) {
    this.target = target;

    // mViewUp is bound as a plain View with no type check, unlike the others, which throw if the
    // found view is not of the given class.
    target.mViewUp = Utils.findRequiredView(source, R.id.view_top, "field 'mViewUp'");
    target.mLLFollowReadHolder = Utils.findRequiredViewAsType(source, R.id.ll_follow_read_holder, "field 'mLLFollowReadHolder'", LinearLayout.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_phonetic, "field 'mTvPhonetic'", TextView.class);
    target.mFollowReadView = Utils.findRequiredViewAsType(source, R.id.follow_read_view, "field 'mFollowReadView'", FollowReadView.class);
  }

  @Override
  public void unbind() {
    FollowReadActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target before the fields means a second unbind returns early at the null check.
    this.target = null;

    target.mViewUp = null;
    target.mLLFollowReadHolder = null;
    target.mTvWord = null;
    target.mTvPhonetic = null;
    target.mFollowReadView = null;
  }
}
