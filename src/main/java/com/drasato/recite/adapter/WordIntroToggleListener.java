/*
 * Click handler that flips one word's intro flag. It closes open swipe rows, toggles
 * isShowintroudce on the captured model, and rebinds all rows so convert redraws the prompt or
 * definition.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.WordEtcModel;

@NBSInstrumented
class WordIntroToggleListener implements View.OnClickListener {

    final WordMasterAdapter outerAdapter;

    final WordEtcModel item;

    WordIntroToggleListener(WordMasterAdapter outerAdapter, WordEtcModel item) {

        this.outerAdapter = outerAdapter;

        this.item = item;

    }

    @Override
    public void onClick(View v) {

        outerAdapter.closeAllSwipes();

        item.setIsShowintroudce(!item.isShowintroudce());

        // The flag lives on the model, not the view, so a full rebind is what makes the new state
        // visible.
        outerAdapter.notifyDataSetChanged();

    }

}
