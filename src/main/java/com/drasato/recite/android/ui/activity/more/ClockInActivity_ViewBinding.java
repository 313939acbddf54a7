/*
 * Binds the clock-in screen's widgets into fields of a ClockInActivity and clears them again,
 * following Butter Knife's Unbinder contract. The constructor looks up every id in the given
 * source view and writes each typed widget straight into the activity's fields. Those fields must
 * therefore be reachable from this package, and the layout must already contain each id. unbind
 * reverses this by nulling each field. The target reference doubles as the "still bound" flag, so
 * construction comes first and unbind may run only once.
 */
package com.drasato.recite.android.ui.activity.more;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.TextViewShadow;

public class ClockInActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind, and null
   * afterwards marks the binding as spent.
   */
  private ClockInActivity target;

  /**
   * Each lookup throws IllegalStateException, quoting its description string, when the id is
   * absent from source or the view is not of the requested class. A layout change therefore fails
   * here rather than as a later NullPointerException. Fields assigned before the failing one stay
   * set.
   */
  public ClockInActivity_ViewBinding(ClockInActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MainTitleView.class);
    target.mTvLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_last_month, "field 'mTvLastMonth'", TextView.class);
    target.mTvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'mTvCurrentMonth'", TextView.class);
    target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_next_month, "field 'mTvNextMonth'", TextView.class);
    target.mRLClockInNullHolder = Utils.findRequiredViewAsType(source, R.id.rl_clock_in_null_holder, "field 'mRLClockInNullHolder'", RelativeLayout.class);
    target.mRLClockInFinishHolder = Utils.findRequiredViewAsType(source, R.id.rl_clock_in_finish_holder, "field 'mRLClockInFinishHolder'", RelativeLayout.class);
    target.mTvClockInFinishTitle = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_finish_title, "field 'mTvClockInFinishTitle'", TextView.class);
    target.mTvClockInFinishScore = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_finish_score, "field 'mTvClockInFinishScore'", TextView.class);
    target.mTvClockInFinishScoreSupplement = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_finish_score_supplement, "field 'mTvClockInFinishScoreSupplement'", TextView.class);
    target.mTvClockInFinishContinuous = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_finish_continuous, "field 'mTvClockInFinishContinuous'", TextView.class);
    target.mTvClockInFinishCumulative = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_finish_cumulative, "field 'mTvClockInFinishCumulative'", TextView.class);
    target.mRLClockInAllHolder = Utils.findRequiredViewAsType(source, R.id.rl_clock_in_all_holder, "field 'mRLClockInAllHolder'", RelativeLayout.class);
    target.mTvClockInAllContinuous = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_all_continuous, "field 'mTvClockInAllContinuous'", TextView.class);
    target.mTvClockInAllCumulative = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_all_cumulative, "field 'mTvClockInAllCumulative'", TextView.class);
    // The RecyclerView is only resolved here; no layout manager or adapter is attached by this
    // binding.
    target.mRvMonthClockIn = Utils.findRequiredViewAsType(source, R.id.rv_month_clock_in, "field 'mRvMonthClockIn'", RecyclerView.class);
    target.mLLClockInSupplementHolder = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_supplement_holder, "field 'mLLClockInSupplementHolder'", LinearLayout.class);
    target.mTvClockInSupplementNum = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_supplement_num, "field 'mTvClockInSupplementNum'", TextView.class);
    target.mTvClockInSupplementDesc = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_supplement_desc, "field 'mTvClockInSupplementDesc'", TextView.class);
    target.mIvCloclInOperatingAd = Utils.findRequiredViewAsType(source, R.id.iv_clock_in_operating_ad, "field 'mIvCloclInOperatingAd'", ImageView.class);
    // Share, review and restudy are typed as the project's TextViewShadow, so the cast is checked
    // against that class rather than plain TextView.
    target.mTvsShare = Utils.findRequiredViewAsType(source, R.id.tvs_clock_in_share, "field 'mTvsShare'", TextViewShadow.class);
    target.mTvsReview = Utils.findRequiredViewAsType(source, R.id.tvs_clock_in_review, "field 'mTvsReview'", TextViewShadow.class);
    target.mTvsRestudy = Utils.findRequiredViewAsType(source, R.id.tvs_clock_in_restudy, "field 'mTvsRestudy'", TextViewShadow.class);
    target.mTvBanner = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'mTvBanner'", TextView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field before nulling the views means a second
    // unbind hits the null check and throws IllegalStateException instead of running twice.
    ClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. Any later access to
    // these fields from the activity sees null.
    target.titleView = null;
    target.mTvLastMonth = null;
    target.mTvCurrentMonth = null;
    target.mTvNextMonth = null;
    target.mRLClockInNullHolder = null;
    target.mRLClockInFinishHolder = null;
    target.mTvClockInFinishTitle = null;
    target.mTvClockInFinishScore = null;
    target.mTvClockInFinishScoreSupplement = null;
    target.mTvClockInFinishContinuous = null;
    target.mTvClockInFinishCumulative = null;
    target.mRLClockInAllHolder = null;
    target.mTvClockInAllContinuous = null;
    target.mTvClockInAllCumulative = null;
    target.mRvMonthClockIn = null;
    target.mLLClockInSupplementHolder = null;
    target.mTvClockInSupplementNum = null;
    target.mTvClockInSupplementDesc = null;
    target.mIvCloclInOperatingAd = null;
    target.mTvsShare = null;
    target.mTvsReview = null;
    target.mTvsRestudy = null;
    target.mTvBanner = null;
    }
  }
