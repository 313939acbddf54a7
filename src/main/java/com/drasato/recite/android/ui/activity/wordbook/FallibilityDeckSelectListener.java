/*
 * Handles a pick in the fallibility screen's deck picker. It closes the picker and ignores missing
 * data or a repeat pick of the current book. Otherwise it switches to the picked deck and reloads
 * the words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.dbsync.ListUtils;

class FallibilityDeckSelectListener implements DeckAdapter.OnItemClickListener {
    final FallibilityActivity activity;

    FallibilityDeckSelectListener(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.hideDeckPicker();

        if (ListUtils.isEmpty(activity.deckList)) {
            return;
        }
        if (activity.currentDeck == null) {
            return;
        }
        UserDeck deckModel = activity.deckList.get(position);
        if (activity.currentDeck.getBookId() == deckModel.getBookId()) {
            return;
        }

        // currentDeck holds a clone rather than the list entry, so later writes such as
        // setTotalCount go to the clone.
        activity.currentDeck = deckModel.clone();
        activity.currentBookId = activity.currentDeck.getBookId();
        activity.rangeMode = 0;
        activity.resetWordState();
        activity.loadWordsInRange(-1L, -1L);
        activity.loadWords();

    }
}
