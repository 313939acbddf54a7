/*
 * Clears DeckDao.initialized, then emits the deck id currently held by GameManager once. It never
 * calls onComplete, so subscribers get one value and no completion.
 */
package com.drasato.recite.dbsync;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.game.core.GameManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class DeckIdLoader implements ObservableOnSubscribe<Integer> {
    @Override
    public void subscribe(ObservableEmitter<Integer> e)
            throws Exception {
        DeckDao.initialized = false;
        int id = GameManager.getInstance().getDeckId();
        e.onNext(id);
    }
}
