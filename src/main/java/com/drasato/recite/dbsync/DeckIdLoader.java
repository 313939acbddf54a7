package com.drasato.recite.dbsync;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.game.core.GameManager;

final class DeckIdLoader implements d.a.i_2<Integer> {
    @Override
    public void a(d.a.h_2<Integer> e)
            throws Exception {
        // Resets DeckDao.initialized before reading the current deck id.
        DeckDao.initialized = false;
        int id = GameManager.getInstance().getDeckId();
        e.a(id);
    }
}
