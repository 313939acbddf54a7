/*
 * Runnable that plays the team medal show animation on the preview screen's medal image. It reads
 * mIvPreMedal, so the bindings must be in place when it runs.
 */
package com.drasato.recite.android.ui.activity.team.share;

import android.view.animation.AnimationUtils;

class TeamSharePreMedalAnimator implements Runnable {
  final TeamSharePreActivity activity;

  TeamSharePreMedalAnimator(TeamSharePreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mIvPreMedal.startAnimation(AnimationUtils.loadAnimation(activity, com.drasato.recite.R.anim.team_medal_show));
  }
}
