/*
 * Exit button of the pause dialog. It plays the press sound, closes the dialog, then hands the
 * click to the builder's shared clickListener.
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
class PauseExitClickListener implements OnClickListener {
  final GamePauseDialog.Builder owner;
  final GamePauseDialog dialog;

  PauseExitClickListener(GamePauseDialog.Builder owner, GamePauseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();

    // The dialog is closed before the callback runs. The callback receives the clicked view to
    // identify the button. clickListener is used without a null check, so the builder must have it
    // set.
    dialog.dismiss();
    owner.clickListener.onButtonClick(v, dialog);
    NBSEventTraceEngine.onClickEventExit();
  }
}
