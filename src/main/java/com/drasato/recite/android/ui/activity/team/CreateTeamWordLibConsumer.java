/*
 * RxJava consumer that stores the loaded deck list on CreateTeamWordLibActivity and then passes
 * that same list to showUserDecks.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.models.vmodel.UserDeck;

import java.util.List;
import io.reactivex.functions.Consumer;

class CreateTeamWordLibConsumer implements Consumer<List<UserDeck>> {

    final CreateTeamWordLibActivity activity;

    CreateTeamWordLibConsumer(CreateTeamWordLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<UserDeck> userDecks) throws Exception {
        // Stored before the display call, so the field already holds this list while showUserDecks
        // runs.
        this.activity.userDecks = userDecks;
        this.activity.showUserDecks(activity.userDecks);
    }

}
