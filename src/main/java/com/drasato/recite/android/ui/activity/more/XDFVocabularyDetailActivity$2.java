package com.drasato.recite.android.ui.activity.more;

import a.a.d.d_2;

import com.drasato.recite.android.ui.views.adapters.VocabularyListAdapter;

class XDFVocabularyDetailActivity$2 implements d_2<Object>
{
    final XDFVocabularyDetailActivity activity;

    XDFVocabularyDetailActivity$2(XDFVocabularyDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(Object o) throws Exception
    {
        // Builds a fresh adapter from the current userDecks and vocabularyList, replacing any
        // earlier one.
        activity.adapter = new VocabularyListAdapter(activity, activity.userDecks, activity.vocabularyList);
        // The listener is set before the adapter reaches the list view.
        activity.adapter.setOnDeckActionListener(activity);
        activity.vocabularyListView.setAdapter(activity.adapter);
    }
}
