/*
 * Reactive consumer that ignores the received value. It builds a new vocabulary list adapter from
 * the activity's user decks and vocabulary list, sets the activity as its item listener and
 * installs it on the recycler view.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.adapter.VocabularyListAdapter;
import io.reactivex.functions.Consumer;

class VocabularyDetailAdapterConsumer implements Consumer<Object> {
    final XDFVocabularyDetailActivity activity;

    VocabularyDetailAdapterConsumer(XDFVocabularyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.vocabularyAdapter = new VocabularyListAdapter(activity, activity.userDecks, activity.vocabularyList);
        activity.vocabularyAdapter.setOnItemActionListener(activity);
        activity.recyclerView.setAdapter(activity.vocabularyAdapter);
    }
}
