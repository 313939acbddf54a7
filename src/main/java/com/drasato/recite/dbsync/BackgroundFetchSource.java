package com.drasato.recite.dbsync;

import com.drasato.recite.game.core.GameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the game's current book off the main thread (GameManager opens the game database) and
 * hands it to StartGameConsumer.
 */
final class BackgroundFetchSource implements ObservableOnSubscribe<Integer> {

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        emitter.onNext(GameManager.getInstance().getDeckId());
        emitter.onComplete();
    }
}
