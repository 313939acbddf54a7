/*
 * Forwards a debounced click to LoginActivity.xdfLogin(), typed against LoginActivity and its
 * binding. A burst of rapid taps reaches doClick only once through DebouncingOnClickListener.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class XdfLoginClickListener2 extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  XdfLoginClickListener2(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.xdfLogin();
  }
}
