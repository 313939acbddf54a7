/*
 * Forwards a debounced click to LoginActivity.gainCheckCode(). Because it extends Butter Knife's
 * DebouncingOnClickListener, only the first of several rapid taps reaches doClick, so a burst of
 * taps makes one request.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GainCodeClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  GainCodeClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.gainCheckCode();
  }
}
