/*
 * Sends a broadcast for MainActivity.TAB_CHANGE_ACTION and then finishes the bridge's activity;
 * the broadcast is sent before finish is called.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.load.MainActivity;

class BroadcastAndFinishRunnable implements Runnable {
  final GroupActivity.GroupJsBridge jsBridge;

  BroadcastAndFinishRunnable(GroupActivity.GroupJsBridge jsBridge) {
    this.jsBridge = jsBridge;
  }

  @Override
  public void run() {
    Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
    jsBridge.activity.sendBroadcast(intent);
    jsBridge.activity.finish();

  }
}
