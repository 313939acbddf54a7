package com.drasato.recite.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.service.StudyScheduler;

@NBSInstrumented
class WordRemoveClickListener implements View.OnClickListener {

    final WordMasterAdapter outerAdapter;

    final int position;

    WordRemoveClickListener(WordMasterAdapter outerAdapter, int position) {

        this.outerAdapter = outerAdapter;
        this.position = position;

    }

    /**
     * This removes the row, saves the removed word under the deck's book id, rebinds all rows, and
     * then tells the action listener, if one is set. With no deck set, the tap does nothing.
     */
    @Override
    public void onClick(View v) {

        if ( outerAdapter.userDeck == null ) return;

        // Here position is the index captured when the row was bound.
        WordEtcModel removeModel = outerAdapter.data.remove(position);

        int categoryId = outerAdapter.userDeck.getBookId();

        StudyScheduler.getInstance().saveWordEtc(categoryId, removeModel);

        outerAdapter.notifyDataSetChanged();

        if ( outerAdapter.actionListener != null )
            outerAdapter.actionListener.onActionDone();

    }

}
