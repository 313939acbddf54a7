/*
 * Builds a VocabularyListAdapter from the activity's userDecks and vocabularyList, registers the
 * activity as its deck-action listener and attaches it to the list view. The received value is
 * ignored.
 */
package com.drasato.recite.android.ui.activity.more;


import com.drasato.recite.android.ui.views.adapters.VocabularyListAdapter;
import io.reactivex.functions.Consumer;

class XdfVocabularyAdapterConsumer implements Consumer<Object>
{
    final XDFVocabularyDetailActivity activity;

    XdfVocabularyAdapterConsumer(XDFVocabularyDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception
    {
        // Each call creates a new adapter that replaces the previous one.
        activity.adapter = new VocabularyListAdapter(activity, activity.userDecks, activity.vocabularyList);
        activity.adapter.setOnDeckActionListener(activity);
        activity.vocabularyListView.setAdapter(activity.adapter);
    }
}
