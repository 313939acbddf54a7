/*
 * Switches the all-words screen to the deck tapped in the picker popup, then prepares the switch
 * and reloads that deck's words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.vmodel.UserDeck;

class AllWordsDeckSelectListener implements DeckAdapter.OnItemClickListener {
    final AllWordsActivity activity;

    AllWordsDeckSelectListener(AllWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The popup is closed first, so it goes away even when a guard below ends the tap early.
        activity.dismissPopup();

        if (ListUtils.isEmpty(activity.deckList)) {
            return;
        }

        if (activity.currentDeck == null) {
            return;
        }

        UserDeck deckModel = activity.deckList.get(position);

        // Decks count as the same when their book ids match, so picking the deck already shown
        // only closes the popup.
        if (activity.currentDeck.getBookId() == deckModel.getBookId()) {
            return;
        }

        activity.currentDeck = deckModel;

        activity.prepareDeckSwitch();

        activity.loadDeckWords();
    }
}
