/*
 * Click handler for a word row's detail control. It closes any open swipe rows in the owning
 * WordMasterAdapter, then asks it to open the detail screen for the captured position.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WordDetailClickListener implements View.OnClickListener {

    final WordMasterAdapter outerAdapter;

    /**
     * Fixed when the row is bound; it is not updated if the list later changes before this
     * listener is replaced.
     */
    final int position;

    WordDetailClickListener(WordMasterAdapter outerAdapter, int position) {

        this.outerAdapter = outerAdapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        outerAdapter.closeAllSwipes();
        outerAdapter.startDetailActivity(position);

    }

}
