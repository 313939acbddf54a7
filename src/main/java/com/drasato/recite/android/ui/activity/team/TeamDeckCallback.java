/*
 * Deck listener that refreshes the team info page once a user deck model has loaded; the model
 * itself is not read.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

class TeamDeckCallback implements UserDeckListener {

	final TeamInfoActivity activity;

	TeamDeckCallback(TeamInfoActivity teamInfoActivity){
		activity=teamInfoActivity;
	}

	@Override
	public void onDeckLoaded(UserDeckModel deckModel) {
		activity.refreshPage();
	}
}
