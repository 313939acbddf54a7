/*
 * Handles a pick in the learnt words screen's deck picker. After closing the picker and ignoring
 * missing or repeated picks, it makes the picked deck current and resets the range and word state.
 * It then either opens the date picker or starts studying.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.dbsync.ListUtils;

class LearntDeckSelectListener implements DeckAdapter.OnItemClickListener {
    final LearntActivity activity;

    LearntDeckSelectListener(LearntActivity activity) {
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

        activity.currentDeck = deckModel;
        // With rememberRange set, the saved range mode carries over to the new deck. Otherwise
        // mode 0 is used.
        if (activity.rememberRange) {
            activity.rangeMode = activity.savedRangeMode;
        } else {
            activity.rangeMode = 0;
        }
        activity.resetWordState();
        activity.loadWordsInRange(-1L, -1L);

        // The date picker opens only for a deck that has words, and pendingDateSelect is set
        // before it starts.
        if (activity.showDatePicker && activity.currentDeck.getTotalCount() > 0) {
            activity.pendingDateSelect = true;
            DateSelectActivity.start(activity, activity.currentDeck.getBookId(), 3);
        } else {
            activity.startStudy();
        }
    }
}
