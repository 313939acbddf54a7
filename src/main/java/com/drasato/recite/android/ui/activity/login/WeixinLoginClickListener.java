/*
 * Forwards a debounced click to LoginActivity.clickWeixin(). DebouncingOnClickListener lets only
 * the first of several rapid taps reach doClick, so the handler does not run twice for one burst.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeixinLoginClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  WeixinLoginClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickWeixin();
  }
}
