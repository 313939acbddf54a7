/*
 * Task that starts auto-play on the word detail fragment found by its tag, using the repeat count
 * from the deck service settings. Nothing plays when the fragment is absent or the count is zero
 * or less.
 */
package com.drasato.recite.android.ui.activity.study;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.logic.manager.DeckService;

/**
 * 自动播放
 */

class AutoPlayRunnable implements Runnable {

    final WordDetailActivity activity;

    AutoPlayRunnable(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
        if(fragment!=null) {
            int playCount = DeckService.getInstance().getSetModel().getAutoPlayCount();
            if(playCount>0) {
                WordDetailFragment frag = (WordDetailFragment) fragment;
                frag.startAutoPlay(playCount);

                Log.e("ocean", " ++++++++ auto play count = " + playCount);
            }
        }
        // This line is logged whether or not playback was started.
        Log.e("ocean", " ++++++++ auto play done -- ");
    }
}
