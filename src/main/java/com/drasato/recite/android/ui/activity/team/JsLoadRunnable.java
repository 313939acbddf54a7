/*
 * Runs a no-argument JavaScript function in the bridge's activity, then calls
 * GroupActivity.loadPage with true and the stored message.
 */
package com.drasato.recite.android.ui.activity.team;

class JsLoadRunnable implements Runnable {
  final GroupActivity.GroupJsBridge jsBridge;
  final String functionName;
  final String message;

  JsLoadRunnable(GroupActivity.GroupJsBridge jsBridge, String functionName, String message) {
    this.jsBridge = jsBridge;
    this.functionName = functionName;
    this.message = message;
  }

  @Override
  public void run() {
    // For a functionName of refresh, the URL built here is javascript:refresh().
    jsBridge.activity.loadUrl(String.format("javascript:" + functionName + "()"));

    GroupActivity.loadPage(jsBridge.activity, true, message);
  }
}
