/*
 * Click handler for a FloatingWindow's view. It plays the press sound and hides the window, with
 * the work wrapped in NBSEventTraceEngine enter and exit calls.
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
class FloatingWindowClickListener implements OnClickListener {
  final FloatingWindow window;

  FloatingWindowClickListener(FloatingWindow window) {
    this.window = window;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    SoundPlayer.getInstance().playPress();
    // hide removes the view that was just clicked and clears the window's reference to it.
    window.hide();
    NBSEventTraceEngine.onClickEventExit();
  }
}
