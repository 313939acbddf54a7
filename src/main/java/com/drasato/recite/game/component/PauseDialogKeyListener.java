/*
 * Consumes every key event on the pause dialog, including back, while the builder's showExtras is
 * false. When showExtras is true, keys get normal handling.
 */
package com.drasato.recite.game.component;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class PauseDialogKeyListener implements OnKeyListener {
  final GamePauseDialog.Builder owner;

  PauseDialogKeyListener(GamePauseDialog.Builder owner) {
    this.owner = owner;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return !owner.showExtras;
  }
}
