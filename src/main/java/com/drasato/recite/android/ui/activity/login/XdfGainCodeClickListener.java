/*
 * Forwards a debounced click to XDFLoginActivity.gainCheckCode() and holds that activity's own
 * binding type. Rapid repeated taps collapse into a single call through DebouncingOnClickListener.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class XdfGainCodeClickListener extends DebouncingOnClickListener {
  final XDFLoginActivity_ViewBinding binding;

  final XDFLoginActivity activity;

  XdfGainCodeClickListener(XDFLoginActivity_ViewBinding binding, XDFLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.gainCheckCode();
  }
}
