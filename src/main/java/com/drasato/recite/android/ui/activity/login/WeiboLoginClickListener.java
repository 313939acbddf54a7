/*
 * Forwards a debounced click to LoginActivity.clickWeibo(). DebouncingOnClickListener lets only
 * the first of several rapid taps reach doClick, so the handler does not run twice for one burst.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiboLoginClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  WeiboLoginClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickWeibo();
  }
}
