/*
 * On subscribe, reads every user deck from DeckService and looks up each deck's book in
 * VocabularyDao. It then emits one list of the decks whose book was found, each given that book's
 * name. Example: three decks, one with no book record, emit a list of two.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.logic.service.DeckService;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 加载用户的词库，只保留能查到书目信息的词库
 */
class UserDeckLoader implements ObservableOnSubscribe<List<UserDeck>> {

    final CreateTeamWordLibActivity activity;

    UserDeckLoader(CreateTeamWordLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserDeck>> emitter) throws Exception {
        List<UserDeck> userDecks = DeckService.getInstance().listAllUserDecks();
        VocabularyDao dao = new VocabularyDao();
        // A null result from listAllUserDecks is treated as empty, and an empty list is still
        // emitted.
        int size = userDecks == null ? 0 : userDecks.size();
        List<UserDeck> results = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            UserDeck userDeck = userDecks.get(i);
            BookTargetModel model = dao.getBookTarget(userDeck.getBookId());
            if (model != null) {
                // Writes the name into the UserDeck object itself before it is kept.
                userDeck.setBookName(model.getName());
                results.add(userDeck);
            }
        }
        // Emits once and calls no onComplete, so subscribers receive a single onNext and no
        // completion.
        emitter.onNext(results);
    }
}
