/*
 * Handles the unlock dialog's cancel-style button. It plays the press sound, runs the builder's
 * optional cancelClickListener with the clicked view, then dismisses the dialog.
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
class UnlockButtonClickListener implements OnClickListener {
  final GameUnlockDialog.Builder owner;
  final GameUnlockDialog dialog;

  UnlockButtonClickListener(GameUnlockDialog.Builder owner, GameUnlockDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // This callback runs while the dialog is still showing, which is the reverse of the positive
    // and negative handlers. A null listener leaves only the dismiss.
    if (owner.cancelClickListener != null) {
      owner.cancelClickListener.onClick(v);
    }
    this.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
