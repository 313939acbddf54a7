/*
 * Confirming the reset clears the current book's deck progress, then reloads the plan on the
 * activity's executor.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.Toast;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.util.Logger;
import com.drasato.recite.utils.app.AppContextHolder;

/**
 * The reset question's confirm: the current book's study progress is cleared and the plan is read again.
 */
class ResetConfirmListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ResetConfirmListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The question closes first, whether or not the reset succeeds.
        activity.resetConfirmDialog.dismiss();
        try {
            DeckService.getInstance().resetDeckBook(AppContextHolder.getCurrentBookId());
        } catch (Exception e) {
            // On failure the plan is not reloaded, so the screen keeps showing the old plan
            // alongside the toast.
            Logger.error(e);
            Toast.makeText(activity, "重置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // PlanLoadRunnable runs off the main thread and reads the plan again, now without the
        // cleared progress.
        activity.executor.execute(new PlanLoadRunnable(activity));
    }
}
