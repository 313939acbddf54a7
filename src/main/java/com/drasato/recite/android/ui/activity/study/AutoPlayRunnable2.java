/*
 * Pushes the auto-play count from the shared deck settings into the word detail fragment of the
 * auto-detail screen when run.
 */
package com.drasato.recite.android.ui.activity.study;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.drasato.recite.android.ui.fragment.study.AutoDetailFragment;
import com.drasato.recite.logic.manager.DeckService;

class AutoPlayRunnable2 implements Runnable {

    final AutoDetailActivity autoDetailActivity;

    AutoPlayRunnable2(AutoDetailActivity autoDetailActivity) {
        this.autoDetailActivity = autoDetailActivity;
    }

    @Override
    public void run() {

        // Null when no fragment is attached under this tag; then only the final log line runs.
        Fragment detailFragment = autoDetailActivity.getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
        if (detailFragment != null) {
            int count = DeckService.getInstance().getSetModel().getAutoPlayCount();
            // Zero or negative counts leave the fragment unchanged.
            if (count > 0) {
                ((AutoDetailFragment) detailFragment).setAutoPlayCount(count);
                Log.e("ocean", " ++++++++ auto play count = " + count);
            }
        }
        Log.e("ocean", " ++++++++ auto play done -- ");
    }
}
