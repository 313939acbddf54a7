/*
 * Binds the word-book screen's views to fields of the activity in the ButterKnife style. The
 * constructor looks up each required view by id in the given root and assigns it, and unbind sets
 * those fields back to null. It also attaches a click listener to the curve review hint and keeps
 * that view so unbind can detach the listener.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

public class WordBookBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private WordBookBaseActivity target;

  /**
   * Held apart from the target's field so unbind can still reach the view after clearing the
   * target's references.
   */
  private View curveReviewHintView;

  public WordBookBaseActivity_ViewBinding(WordBookBaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from the layout, and the AsType variant
    // also fails when the view has the wrong class, so a layout mismatch surfaces here.
    target.mainTitleView = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitleView'", MainTitleView.class);
    target.mNoWordLayer = Utils.findRequiredView(source, R.id.layer_none_data, "field 'mNoWordLayer'");
    target.mNoWordTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_nodata, "field 'mNoWordTxtView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtview_curve_review_hint, "field 'txtviewCurveReviewHint' and method 'curveReviewHint'");
    target.txtviewCurveReviewHint = view;
    curveReviewHintView = view;
    view.setOnClickListener(new ReviewHintClickListener(this, target));
    target.bottomOptionLayer = Utils.findRequiredView(source, R.id.layer_bottom, "field 'bottomOptionLayer'");
    target.mFlWordsTopHolder = Utils.findRequiredViewAsType(source, R.id.fl_words_top_holder, "field 'mFlWordsTopHolder'", FrameLayout.class);
    target.mWordListRefresh = Utils.findRequiredViewAsType(source, R.id.srl_words_refresh, "field 'mWordListRefresh'", SmartRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_word_book_info, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRvWords = Utils.findRequiredViewAsType(source, R.id.rv_words, "field 'mRvWords'", RecyclerView.class);
    target.mClassicsHeader = Utils.findRequiredViewAsType(source, R.id.rv_words_header, "field 'mClassicsHeader'", ClassicsHeader.class);
    target.mClassicsFooter = Utils.findRequiredViewAsType(source, R.id.rv_words_footer, "field 'mClassicsFooter'", ClassicsFooter.class);
    target.imgviewScrollTop = Utils.findRequiredViewAsType(source, R.id.imgview_scroll_top, "field 'imgviewScrollTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    WordBookBaseActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleView = null;
    target.mNoWordLayer = null;
    target.mNoWordTxtView = null;
    target.txtviewCurveReviewHint = null;
    target.bottomOptionLayer = null;
    target.mFlWordsTopHolder = null;
    target.mWordListRefresh = null;
    target.mAppBarLayout = null;
    target.mRvWords = null;
    target.mClassicsHeader = null;
    target.mClassicsFooter = null;
    target.imgviewScrollTop = null;

    // The listener is removed after the fields are cleared; the separately held reference is what
    // makes this possible.
    curveReviewHintView.setOnClickListener(null);
    curveReviewHintView = null;
  }
}
