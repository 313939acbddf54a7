/*
 * Rx consumer that shows the vocabulary list once its data is ready. The first call builds the
 * adapter, wires the item listener and attaches the adapter to the recycler view, and later calls
 * only hand the new list to the existing adapter.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.adapter.VocabularyListAdapter;

import io.reactivex.functions.Consumer;

class CardListRefreshConsumer implements Consumer<Object> {

    final TargetSelectActivity activity;

    CardListRefreshConsumer(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) throws Exception {
        // The emitted value is ignored, and activity.vocabularyList is read instead.
        if (null == activity.vocabularyAdapter) {
            activity.vocabularyAdapter = new VocabularyListAdapter(activity, activity.userDecks, activity.vocabularyList);
            activity.vocabularyAdapter.setOnItemActionListener(activity.itemActionListener);
            activity.vocabularyRecyclerView.setAdapter(activity.vocabularyAdapter);
        } else {
            activity.vocabularyAdapter.setVocabularies(activity.vocabularyList);
        }
    }

}
