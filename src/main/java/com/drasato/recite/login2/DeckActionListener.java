/*
 * Click hooks a deck list raises to open, download, change or delete one UserDeckModel.
 */
package com.drasato.recite.login2;

import com.drasato.recite.models.vmodel.UserDeckModel;

public interface DeckActionListener {
    void onDeckClick(UserDeckModel deck);
    void onDownloadClick(UserDeckModel deck);
    void onChangeDeckClick(UserDeckModel deck);
    void onDeleteDeckClick(UserDeckModel deck);
}
