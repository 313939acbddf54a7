/*
 * Screen with both BaseActivity hooks left empty, so it sets up no views or receivers.
 */
package com.drasato.recite.game.activity;

public class GameConfirmActivity extends BaseActivity {

	@Override
	public void initReceivers() {
	}

	@Override
	public void initViews() {
	}

}
