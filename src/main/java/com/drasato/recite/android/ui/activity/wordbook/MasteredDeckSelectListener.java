/*
 * Switches the mastered-words screen to the deck tapped in the picker popup, hands that deck to
 * the word adapter, resets paging and reloads the words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.adapter.WordMasterAdapter;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.vmodel.UserDeck;

class MasteredDeckSelectListener implements DeckAdapter.OnItemClickListener {
    final MasteredActivity activity;

    MasteredDeckSelectListener(MasteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.dismissPopup();

        if (ListUtils.isEmpty(activity.deckList)) {
            return;
        }

        if (activity.currentDeck == null) {
            return;
        }

        UserDeck deckModel = activity.deckList.get(position);

        // Decks count as the same when their book ids match, so picking the shown deck again only
        // closes the popup.
        if (activity.currentDeck.getBookId() == deckModel.getBookId()) {
            return;
        }
        activity.currentDeck = deckModel;
        ((WordMasterAdapter) activity.adapter).setUserDeck(activity.currentDeck);

        // The adapter is given the new deck before paging is reset and the words are reloaded.
        activity.resetPaging();

        activity.reloadWords();
    }
}
