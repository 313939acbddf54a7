/*
 * Click handler bound to a deck row's edit control. It forwards the row's UserDeckModel to the
 * adapter listener's onDeleteDeckClick, and is ignored while no listener is set.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.UserDeckModel;

@NBSInstrumented
class DeckEditClickListener implements View.OnClickListener {

    final DeckAdapter2 outerAdapter;

    final UserDeckModel model;

    DeckEditClickListener(DeckAdapter2 outerAdapter, UserDeckModel model) {
        this.outerAdapter = outerAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {

        if ( outerAdapter.listener == null ) {

            return;

        }

        outerAdapter.listener.onDeleteDeckClick(model);

    }

}
