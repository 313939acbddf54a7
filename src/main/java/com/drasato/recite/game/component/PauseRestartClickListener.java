/*
 * Restart button of the pause dialog. It plays the press sound, closes the dialog, then passes the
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
class PauseRestartClickListener implements OnClickListener {
  final GamePauseDialog.Builder owner;
  final GamePauseDialog dialog;

  PauseRestartClickListener(GamePauseDialog.Builder owner, GamePauseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();

    // The callback runs after the dialog is already dismissed and gets the clicked view plus the
    // dialog. There is no null check, so clickListener must be set on the builder before any
    // click.
    dialog.dismiss();
    owner.clickListener.onButtonClick(v, dialog);
    NBSEventTraceEngine.onClickEventExit();
  }
}
