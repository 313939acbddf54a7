/*
 * Deck-load callback that sends CreateTeamActivity on to its post-sync navigation as soon as a
 * deck model arrives, without reading the model.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

class CreateTeamDeckListener implements UserDeckListener{

    final CreateTeamActivity activity;

    CreateTeamDeckListener(CreateTeamActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onDeckLoaded(UserDeckModel deckModel) {
        activity.navigateAfterSync();
    }

}
