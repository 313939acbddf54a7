/*
 * Throttled click handler for one deck row's download control. Before forwarding the row's
 * UserDeckModel to the adapter listener's onDownloadClick, it checks a click timestamp shared on
 * the adapter, so rapid taps across all rows are dropped.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.UserDeckModel;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class DeckDownloadClickListener implements View.OnClickListener {

    final DeckAdapter2 outerAdapter;

    final UserDeckModel model;

    DeckDownloadClickListener(DeckAdapter2 outerAdapter, UserDeckModel model) {

        this.outerAdapter = outerAdapter;
        this.model = model;

    }

    @Override
    public void onClick(View v) {

        // lastItemId holds the time of the last accepted download click, shared by all rows;
        // -1 means none yet.
        if ( outerAdapter.lastItemId == -1 ) {

            outerAdapter.lastItemId = System.currentTimeMillis();

        } else {

            long cur = System.currentTimeMillis();

            long offV = cur - outerAdapter.lastItemId;

            // A rejected click leaves lastItemId unchanged, so the window counts from the last
            // accepted click. For example, if a click is accepted at 5000 ms, a tap at 5800 (offV
            // 800) is dropped, and the next tap must come after 6000.
            if (offV <= 1000) {

                Logger.warn("ocean", "++++++++++++  downloadLayout 不要频繁点击  ----- ");

                return;

            } else {

                outerAdapter.lastItemId = System.currentTimeMillis();

            }

        }

        Logger.info("ocean", "++++++++++++  downloadLayout 这次成功了 ----- ");

        // The timestamp is already updated at this point, so a click with no listener still starts
        // a new one-second window.
        if ( outerAdapter.listener == null ) {

            return;

        }

        outerAdapter.listener.onDownloadClick(model);

    }
    
}
