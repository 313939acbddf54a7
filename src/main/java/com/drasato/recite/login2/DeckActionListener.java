package com.drasato.recite.login2;

import com.drasato.recite.models.vmodel.UserDeckModel;

/**
 * One hook per kind of deck change, each receiving the deck it affects.
 */
public interface DeckActionListener {
    void onDeckAdd(UserDeckModel deck);
    void onDeckSelect(UserDeckModel deck);
    void onDeckUpdate(UserDeckModel deck);
    void onDeckDelete(UserDeckModel deck);
}
