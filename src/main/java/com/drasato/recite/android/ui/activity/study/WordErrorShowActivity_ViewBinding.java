/*
 * View binding for the word error popup screen. The constructor looks up nine views by id in the
 * source view and stores them on the activity's fields, and unbind sets those fields back to null.
 * Each lookup throws, naming the field, if the view is missing or, for typed lookups, of the wrong
 * type.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class WordErrorShowActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as already cleared.
   */
  private WordErrorShowActivity target;

  public WordErrorShowActivity_ViewBinding(WordErrorShowActivity target, View source) {
    this.target = target;

    target.mFlWordInfo = Utils.findRequiredViewAsType(source, R.id.fl_word_info, "field 'mFlWordInfo'", FrameLayout.class);
    // This view is kept as a plain View, so any view type with this id is accepted.
    target.mViewDissmiss = Utils.findRequiredView(source, R.id.view_dissmiss, "field 'mViewDissmiss'");
    target.mLLPopWordInfoHolder = Utils.findRequiredViewAsType(source, R.id.ll_pop_word_info_holder, "field 'mLLPopWordInfoHolder'", LinearLayout.class);
    target.mTvPopWord = Utils.findRequiredViewAsType(source, R.id.tv_pop_word, "field 'mTvPopWord'", TextView.class);
    target.mIvPopWordVoice = Utils.findRequiredViewAsType(source, R.id.iv_pop_word_voice, "field 'mIvPopWordVoice'", ImageView.class);
    target.mTvPopWordPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_pop_word_phonetic, "field 'mTvPopWordPhonetic'", TextView.class);
    target.mTvPopWordParaphrase = Utils.findRequiredViewAsType(source, R.id.tv_pop_word_paraphrase, "field 'mTvPopWordParaphrase'", TextView.class);
    target.mTvPopWordSwitch = Utils.findRequiredViewAsType(source, R.id.tv_pop_word_switch, "field 'mTvPopWordSwitch'", TextView.class);
    target.mTvPopWordNext = Utils.findRequiredViewAsType(source, R.id.tv_pop_word_next, "field 'mTvPopWordNext'", TextView.class);
  }

  @Override
  public void unbind() {
    WordErrorShowActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mFlWordInfo = null;
    target.mViewDissmiss = null;
    target.mLLPopWordInfoHolder = null;
    target.mTvPopWord = null;
    target.mIvPopWordVoice = null;
    target.mTvPopWordPhonetic = null;
    target.mTvPopWordParaphrase = null;
    target.mTvPopWordSwitch = null;
    target.mTvPopWordNext = null;
  }
}
