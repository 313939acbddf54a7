package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drasato.recite.R;

/**
 * Binds the views of WordErrorShowActivity to its fields and clears them again on unbind.
 */
public class WordErrorShowActivity_ViewBinding implements Unbinder {
  private WordErrorShowActivity target;

  /**
   * Each field is set from source by its layout id and quoted field name; mViewDissmiss is the
   * only one taken without a view class.
   */
  public WordErrorShowActivity_ViewBinding(WordErrorShowActivity target, View source) {
    this.target = target;

    target.mFlWordInfo = butterknife.a.c_2.b(source, R.id.fl_word_info, "field 'mFlWordInfo'", FrameLayout.class);
    target.mViewDissmiss = butterknife.a.c_2.a(source, R.id.view_dissmiss, "field 'mViewDissmiss'");
    target.mLLPopWordInfoHolder = butterknife.a.c_2.b(source, R.id.ll_pop_word_info_holder, "field 'mLLPopWordInfoHolder'", LinearLayout.class);
    target.mTvPopWord = butterknife.a.c_2.b(source, R.id.tv_pop_word, "field 'mTvPopWord'", TextView.class);
    target.mIvPopWordVoice = butterknife.a.c_2.b(source, R.id.iv_pop_word_voice, "field 'mIvPopWordVoice'", ImageView.class);
    target.mTvPopWordPhonetic = butterknife.a.c_2.b(source, R.id.tv_pop_word_phonetic, "field 'mTvPopWordPhonetic'", TextView.class);
    target.mTvPopWordParaphrase = butterknife.a.c_2.b(source, R.id.tv_pop_word_paraphrase, "field 'mTvPopWordParaphrase'", TextView.class);
    target.mTvPopWordSwitch = butterknife.a.c_2.b(source, R.id.tv_pop_word_switch, "field 'mTvPopWordSwitch'", TextView.class);
    target.mTvPopWordNext = butterknife.a.c_2.b(source, R.id.tv_pop_word_next, "field 'mTvPopWordNext'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is set to null before the fields are cleared, so a second unbind throws; each binding
    // can be undone only once.
    WordErrorShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
