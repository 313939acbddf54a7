/*
 * Runs the deck lookup for EvaluateVocabularyFragment and emits one list of user decks to
 * subscribers such as UserDecksConsumer. Before emitting, it sets the needDownload flag in place
 * on the fragment's own vocabulary entries, so the adapter later sees the updated entries.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the user's decks and marks each vocabulary as needing download unless needDownload is
 * false and the user already owns it.
 */
class UserDecksSource implements ObservableOnSubscribe<List<UserDeck>> {

    final EvaluateVocabularyFragment fragment;

    UserDecksSource(EvaluateVocabularyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserDeck>> emitter) throws Exception {
        List<UserDeck> userDecks = DeckService.getInstance().listAllUserDecks();
        // A null vocabulary list counts as empty; the loop is skipped and only the decks are
        // emitted.
        int count = fragment.vocabularies == null ? 0 : fragment.vocabularies.size();
        for (int i = 0; i < count; i++) {
            VocabularyListModel.DataEntity.VocabularyEntity entity = fragment.vocabularies.get(i);
            int vocabularyId = entity.getVocabularyId();
            boolean needDownload = VocabularyDownloadManager.getInstance().needDownload(vocabularyId);
            boolean hasOwn = fragment.containsBook(userDecks, vocabularyId);
            // Both tests must agree before an entry counts as ready. For example, an entry that is
            // owned but still needs download, or is downloaded but not owned, gets needDownload
            // true.
            if (!needDownload && hasOwn) {
                entity.setNeedDownload(false);
            } else {
                entity.setNeedDownload(true);
            }
        }
        // The empty-list substitute applies only to what is emitted; the loop above used the
        // lookup result as returned.
        userDecks = userDecks == null ? new ArrayList<UserDeck>() : userDecks;
        emitter.onNext(userDecks);
    }

}
