/*
 * Keeps a GroupJsBridge reference, but its run method does nothing.
 */
package com.drasato.recite.android.ui.activity.team;

class EmptyRunnable implements Runnable {
  final GroupActivity.GroupJsBridge jsBridge;

  EmptyRunnable(GroupActivity.GroupJsBridge jsBridge) {
    this.jsBridge = jsBridge;
  }

  @Override
  public void run() {

  }
}
