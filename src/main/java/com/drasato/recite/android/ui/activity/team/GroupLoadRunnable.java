/*
 * Calls GroupActivity.loadPage for the bridge's activity with false and the stored message;
 * JsLoadRunnable makes the same call with true.
 */
package com.drasato.recite.android.ui.activity.team;

class GroupLoadRunnable implements Runnable {
  final GroupActivity.GroupJsBridge jsBridge;
  final String message;

  GroupLoadRunnable(GroupActivity.GroupJsBridge jsBridge, String message) {
    this.jsBridge = jsBridge;
    this.message = message;
  }

  @Override
  public void run() {
    GroupActivity.loadPage(jsBridge.activity, false, message);
  }
}
