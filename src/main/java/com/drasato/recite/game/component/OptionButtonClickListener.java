/*
 * Handles the option dialog's cancel-style button. It plays the press sound, runs the builder's
 * optional cancelListener with the clicked view, then dismisses the dialog.
 */
package com.drasato.recite.game.component;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.core.SoundPlayer;

@NBSInstrumented
class OptionButtonClickListener implements OnClickListener {
  final OptionDialog.Builder owner;
  final OptionDialog dialog;

  OptionButtonClickListener(OptionDialog.Builder owner, OptionDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // Unlike the positive and negative handlers, this callback runs before dismiss, while the
    // dialog is still showing. When the listener is null, the handler goes straight to dismiss.
    if (owner.cancelListener != null) {
      owner.cancelListener.onClick(v);
    }
    this.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
