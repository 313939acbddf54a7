/*
 * Ignores the value it receives and rebuilds VocabularyDetailActivity's list. It creates a new
 * VocabularyListAdapter over the owned and listed vocabularies, registers the activity as its item
 * action listener, and sets it on the recycler view.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.adapter.VocabularyListAdapter;
import io.reactivex.functions.Consumer;

class VocabularyDetailSubscriber implements Consumer<Object> {
    final VocabularyDetailActivity activity;

    VocabularyDetailSubscriber(VocabularyDetailActivity activity){
        this.activity=activity;
    }

    @Override public void accept(Object o) throws Exception {
      activity.adapter = new VocabularyListAdapter(activity, activity.ownedVocabularies, activity.vocabularyList);
      activity.adapter.setOnItemActionListener(activity);
      activity.recyclerView.setAdapter(activity.adapter);
    }
}
