/*
 * Fills TeamInfoActivity's view fields from a source view and clears them again. The constructor
 * resolves 25 views with Utils.findRequiredViewAsType, which throws if an id is absent or the view
 * is not of the requested class, naming the field from the string argument. No click listeners are
 * attached here, so unbind only has to null the fields. A second call to unbind throws
 * IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drasato.recite.R;

public class TeamInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private TeamInfoActivity target;

  /**
   * Every lookup below searches source, while target only receives the results.
   */
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    // mTabLayout is bound here, and TabLayoutSetupTask reads it, so that task must run after this
    // constructor.
    target.mVpTeamInfo = Utils.findRequiredViewAsType(source, R.id.vp_team_info, "field 'mVpTeamInfo'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_team_info, "field 'mTabLayout'", TabLayout.class);
    target.mABLTeamInfo = Utils.findRequiredViewAsType(source, R.id.abl_team_info, "field 'mABLTeamInfo'", AppBarLayout.class);
    target.mIvMyHead = Utils.findRequiredViewAsType(source, R.id.iv_team_info_my_head, "field 'mIvMyHead'", ImageView.class);
    // mTvTitle, mIvBack and mIvOpenDetail are the views that TeamInfoAppBarListener changes on
    // expand and collapse, so they must be bound before that listener receives a transition.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvBack'", ImageView.class);
    target.mIvOpenDetail = Utils.findRequiredViewAsType(source, R.id.iv_open_detail, "field 'mIvOpenDetail'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_info_title, "field 'mTvTitle'", TextView.class);
    target.mIvTopBgIn = Utils.findRequiredViewAsType(source, R.id.iv_team_info_top_bg_in, "field 'mIvTopBgIn'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_team_info_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_team_info_top_head, "field 'mIvHead'", ImageView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mIvTopWan = Utils.findRequiredViewAsType(source, R.id.iv_team_info_top_wan, "field 'mIvTopWan'", ImageView.class);
    target.mTvTopDesc = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_desc, "field 'mTvTopDesc'", TextView.class);
    target.mTvTopCount = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_count, "field 'mTvTopCount'", TextView.class);
    target.mTvTopDays = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_days, "field 'mTvTopDays'", TextView.class);
    target.mTvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_time, "field 'mTvTopTime'", TextView.class);
    target.mTvWordBook = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_word_book, "field 'mTvWordBook'", TextView.class);
    target.mLLAd = Utils.findRequiredViewAsType(source, R.id.ll_team_info_top_ad, "field 'mLLAd'", LinearLayout.class);
    target.mTvAd = Utils.findRequiredViewAsType(source, R.id.tv_team_info_top_ad, "field 'mTvAd'", TextView.class);
    target.mIvAdDel = Utils.findRequiredViewAsType(source, R.id.iv_team_info_top_ad_del, "field 'mIvAdDel'", ImageView.class);
    target.mTvJoinTeam = Utils.findRequiredViewAsType(source, R.id.tv_team_info_join_team, "field 'mTvJoinTeam'", TextView.class);
    target.mLLBackWord = Utils.findRequiredViewAsType(source, R.id.ll_team_info_back_word, "field 'mLLBackWord'", LinearLayout.class);
    target.mIvTaskUpHead = Utils.findRequiredViewAsType(source, R.id.iv_team_info_up_head, "field 'mIvTaskUpHead'", ImageView.class);
    target.mTvTaskUpTaskInfo = Utils.findRequiredViewAsType(source, R.id.tv_team_info_up_task_info, "field 'mTvTaskUpTaskInfo'", TextView.class);
    // No lookup uses the result of an earlier one, so the order of these assignments carries no
    // dependency.
    target.mTvTaskUpGoTask = Utils.findRequiredViewAsType(source, R.id.tv_team_info_up_go_task, "field 'mTvTaskUpGoTask'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy plus the null check let one unbind succeed and make any later call fail
    // immediately.
    TeamInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, code that touches these fields, such as the app bar listener or the tab
    // setup task, would find null.
    target.mVpTeamInfo = null;
    target.mTabLayout = null;
    target.mABLTeamInfo = null;
    target.mIvMyHead = null;
    target.mIvBack = null;
    target.mIvOpenDetail = null;
    target.mTvTitle = null;
    target.mIvTopBgIn = null;
    target.mIvTopBg = null;
    target.mIvHead = null;
    target.mTvTopTitle = null;
    target.mIvTopWan = null;
    target.mTvTopDesc = null;
    target.mTvTopCount = null;
    target.mTvTopDays = null;
    target.mTvTopTime = null;
    target.mTvWordBook = null;
    target.mLLAd = null;
    target.mTvAd = null;
    target.mIvAdDel = null;
    target.mTvJoinTeam = null;
    target.mLLBackWord = null;
    target.mIvTaskUpHead = null;
    target.mTvTaskUpTaskInfo = null;
    target.mTvTaskUpGoTask = null;
  }
}
