/*
 * Handles the option dialog's positive button. It plays the press sound, dismisses the dialog,
 * then calls the builder's positiveListener if one was set.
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
class OptionPositiveClickListener implements OnClickListener {
  final OptionDialog.Builder owner;
  final OptionDialog dialog;

  OptionPositiveClickListener(OptionDialog.Builder owner, OptionDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // The dialog closes before the callback runs. The callback gets the dialog and
    // BUTTON_POSITIVE, so a single DialogInterface.OnClickListener can serve both buttons. A null
    // listener means the click only closes the dialog.
    this.dialog.dismiss();
    if (owner.positiveListener != null) {
      owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
