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

/**
 * Binds 25 views of the team info screen into the activity. None gets a listener, so unbind only
 * nulls the fields.
 */
public class TeamInfoActivity_ViewBinding implements Unbinder {
  private TeamInfoActivity target;

  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of another type throws here and the screen
    // does not bind.
    target.mVpTeamInfo = Utils.findRequiredViewAsType(source, 2131298349, "field 'mVpTeamInfo'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, 2131297718, "field 'mTabLayout'", TabLayout.class);
    target.mABLTeamInfo = Utils.findRequiredViewAsType(source, 2131296309, "field 'mABLTeamInfo'", AppBarLayout.class);
    target.mIvMyHead = Utils.findRequiredViewAsType(source, 2131296937, "field 'mIvMyHead'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, 2131296954, "field 'mIvBack'", ImageView.class);
    target.mIvOpenDetail = Utils.findRequiredViewAsType(source, 2131296917, "field 'mIvOpenDetail'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297991, "field 'mTvTitle'", TextView.class);
    target.mIvTopBgIn = Utils.findRequiredViewAsType(source, 2131296942, "field 'mIvTopBgIn'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, 2131296941, "field 'mIvTopBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, 2131296943, "field 'mIvHead'", ImageView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, 2131297997, "field 'mTvTopTitle'", TextView.class);
    target.mIvTopWan = Utils.findRequiredViewAsType(source, 2131296944, "field 'mIvTopWan'", ImageView.class);
    target.mTvTopDesc = Utils.findRequiredViewAsType(source, 2131297995, "field 'mTvTopDesc'", TextView.class);
    target.mTvTopCount = Utils.findRequiredViewAsType(source, 2131297993, "field 'mTvTopCount'", TextView.class);
    target.mTvTopDays = Utils.findRequiredViewAsType(source, 2131297994, "field 'mTvTopDays'", TextView.class);
    target.mTvTopTime = Utils.findRequiredViewAsType(source, 2131297996, "field 'mTvTopTime'", TextView.class);
    target.mTvWordBook = Utils.findRequiredViewAsType(source, 2131297998, "field 'mTvWordBook'", TextView.class);
    target.mLLAd = Utils.findRequiredViewAsType(source, 2131297267, "field 'mLLAd'", LinearLayout.class);
    target.mTvAd = Utils.findRequiredViewAsType(source, 2131297992, "field 'mTvAd'", TextView.class);
    target.mIvAdDel = Utils.findRequiredViewAsType(source, 2131296940, "field 'mIvAdDel'", ImageView.class);
    target.mTvJoinTeam = Utils.findRequiredViewAsType(source, 2131297983, "field 'mTvJoinTeam'", TextView.class);
    target.mLLBackWord = Utils.findRequiredViewAsType(source, 2131297266, "field 'mLLBackWord'", LinearLayout.class);
    target.mIvTaskUpHead = Utils.findRequiredViewAsType(source, 2131296945, "field 'mIvTaskUpHead'", ImageView.class);
    target.mTvTaskUpTaskInfo = Utils.findRequiredViewAsType(source, 2131298000, "field 'mTvTaskUpTaskInfo'", TextView.class);
    target.mTvTaskUpGoTask = Utils.findRequiredViewAsType(source, 2131297999, "field 'mTvTaskUpGoTask'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamInfoActivity target = this.target;
    // A second call throws, so each binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer references its views; any later access to these fields
    // sees null.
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
