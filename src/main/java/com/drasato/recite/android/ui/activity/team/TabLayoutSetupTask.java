/*
 * Deferred call that applies setupTabLayout to the activity's mTabLayout with arguments 15 and 15;
 * mTabLayout must already be bound when it runs.
 */
package com.drasato.recite.android.ui.activity.team;

class TabLayoutSetupTask implements Runnable {
  final TeamInfoActivity activity;

  TabLayoutSetupTask(TeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setupTabLayout(activity.mTabLayout, 15, 15);
  }
}
