/*
 * Receives the user's decks emitted by UserDecksSource and builds the evaluate-mode vocabulary
 * list. It creates a new VocabularyListAdapter over the decks and the fragment's vocabularies,
 * sets the fragment's callback as the item listener, and optionally adds a footer.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.LayoutInflater;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.List;
import io.reactivex.functions.Consumer;

class UserDecksConsumer implements Consumer<List<UserDeck>> {

    final EvaluateVocabularyFragment fragment;

    UserDecksConsumer(EvaluateVocabularyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<UserDeck> userDecks) throws Exception {
        VocabularyListAdapter mAdapter = new VocabularyListAdapter(fragment.getActivity(), userDecks, fragment.vocabularies);
        mAdapter.setEvaluateMode(true);
        // The footer is added only when showFooter is set and the list has no footer yet, so
        // repeated emissions do not stack footers. Clicks on its changePage button go to the
        // fragment.
        if (fragment.showFooter && fragment.listView.getFooterViewsCount() <= 0) {
            View footView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.footer_evaluate_vocabulary_list, null);
            footView.findViewById(R.id.changePage).setOnClickListener(fragment);
            fragment.listView.addFooterView(footView);
        }
        mAdapter.setOnItemActionListener(fragment.callback);
        fragment.listView.setAdapter(mAdapter);
    }

}
