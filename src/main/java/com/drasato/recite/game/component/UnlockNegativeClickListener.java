/*
 * Handles the unlock dialog's negative button. It plays the press sound, dismisses the dialog,
 * then calls the builder's secondaryListener if one was set.
 */
package com.drasato.recite.game.component;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.core.SoundPlayer;

@NBSInstrumented
class UnlockNegativeClickListener implements OnClickListener {
  final GameUnlockDialog.Builder owner;
  final GameUnlockDialog dialog;

  UnlockNegativeClickListener(GameUnlockDialog.Builder owner, GameUnlockDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // Dismiss comes first, so the callback sees a closed dialog. secondaryListener is reported as
    // BUTTON_NEGATIVE together with the dialog, so one DialogInterface.OnClickListener can handle
    // both unlock buttons.
    this.dialog.dismiss();
    if (owner.secondaryListener != null) {
      owner.secondaryListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
