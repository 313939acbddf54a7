/*
 * Common parent for the game screens. onCreate records each instance in a static list that all of
 * them share, then calls the subclass hooks initViews and initReceivers in that order. Saving or
 * restoring instance state also saves or restores GameManager through the bundle, and then empties
 * the shared list.
 */
package com.drasato.recite.game.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.util.AppLogger;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {

	private static ArrayList<Activity> activityStack = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStack.add(this);
		initViews();
		initReceivers();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GameManager.getInstance().saveState(outState);
		AppLogger.logDebug("BaseActivity=---------------------onSaveInstanceState");
		clearStack();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GameManager.getInstance().restoreState(savedInstanceState);
		AppLogger.logDebug("BaseActivyt------------------onRestoreInstanceState");
		clearStack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityStack != null) {
			activityStack.remove(this);
		}
	}

	/**
	 * Walks from the last entry to the first, so each removal does not shift the indexes still to
	 * be visited. Null entries are skipped in the loop and removed by the final clear.
	 */
	private void clearStack() {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity aty = activityStack.get(i);
			if (aty != null) {
				activityStack.remove(aty);
			}
		}
		activityStack.clear();
	}

	public abstract void initReceivers();

	public abstract void initViews();

}
