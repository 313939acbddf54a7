/*
 * Runnable that looks up the word detail fragment by tag. When the deck settings give a positive
 * auto-play count, it asks the fragment to auto-play that many times. The final log line is
 * written whether or not playback was requested.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.logic.manager.DeckService;

class AutoPlayRunnable implements Runnable {
    final SearchWordActivity activity;

    AutoPlayRunnable(SearchWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The fragment found under this tag is cast to WordDetailFragment, so the tag must only
        // hold that type.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
        if (fragment != null) {
            int autoPlayCount = DeckService.getInstance().getSetModel().getAutoPlayCount();
            if (autoPlayCount > 0) {
                ((WordDetailFragment) fragment).autoPlay(autoPlayCount);
                Log.e("ocean", " ++++++++ auto play count = " + autoPlayCount);
            }
        }
        Log.e("ocean", " ++++++++ auto play done -- ");
    }
}
