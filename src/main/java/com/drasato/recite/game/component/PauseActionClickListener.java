/*
 * Passes a pause-dialog button press to the builder's clickListener after playing the press sound.
 * Unlike the resume, restart and exit handlers, it does not dismiss the dialog.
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
class PauseActionClickListener implements OnClickListener {
  final GamePauseDialog.Builder owner;
  final GamePauseDialog dialog;

  PauseActionClickListener(GamePauseDialog.Builder owner, GamePauseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // There is no null check here, so the builder's clickListener must be set before this button
    // can be clicked. The clicked view is passed so one callback can tell buttons apart. The
    // dialog stays open, and the callback decides whether to close it.
    owner.clickListener.onButtonClick(v, dialog);
    NBSEventTraceEngine.onClickEventExit();
  }
}
