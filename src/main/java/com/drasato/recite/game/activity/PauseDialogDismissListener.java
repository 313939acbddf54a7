/*
 * Runs when the pause tip window closes. If GameManager still reports PAUSED, it calls pauseGame
 * again. Otherwise it resumes play and drops the activity's reference to the pause dialog.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.component.TimedTipWindow;

class PauseDialogDismissListener implements TimedTipWindow.TipWindowListener {

    final GameMainActivity activity;

    PauseDialogDismissListener(GameMainActivity gameMainActivity) {
        activity = gameMainActivity;
    }

    @Override
    public void dismiss() {
        if (GameManager.getInstance().getStatus() == GameManager.GameStatus.PAUSED) {
            activity.pauseGame();
        } else {
            activity.resumeGame();
            // The reference is cleared only on the resume path; a paused game keeps its dialog
            // reference.
            activity.pauseDialog = null;
        }
    }
}
