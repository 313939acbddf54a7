/*
 * Click handler for one deck row's delete control. It forwards that row's UserDeckModel to the
 * owning DeckAdapter2's listener through onChangeDeckClick, and does nothing while the adapter has
 * no listener set.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.UserDeckModel;

@NBSInstrumented
class DeckDeleteClickListener implements View.OnClickListener {

    /**
     * The adapter is read at click time, so a listener set after the row was bound is still used.
     */
    final DeckAdapter2 outerAdapter;

    final UserDeckModel model;

    DeckDeleteClickListener(DeckAdapter2 outerAdapter, UserDeckModel model) {
        this.outerAdapter = outerAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        if ( outerAdapter.listener == null ) {

            return;

        }

        outerAdapter.listener.onChangeDeckClick(model);

    }
}
