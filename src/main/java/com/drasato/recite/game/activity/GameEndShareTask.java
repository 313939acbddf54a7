/*
 * Opens the share screen for a game result once the inherited image task completes, passing the
 * stored screenshot path and the game-result share type.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.game.util.ScreenshotPath;

class GameEndShareTask extends GameEndActivity.ShareImageTask {

    final GameEndActivity activity;

    GameEndShareTask(GameEndActivity activity)
    {
    	// The parent is an inner class of GameEndActivity; this qualified call makes the given
    	// activity its enclosing instance.
    	activity.super();
    	this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
    	super.onPostExecute(obj);
    	Intent intent = new Intent(this.activity, OtherShareActivity.class);
        intent.putExtra("imagePath", ScreenshotPath.screenshotPath);
        intent.putExtra("type", ShareType.SHARE_GAME_RESULT.getValue());
        this.activity.startActivityForResult(intent, 0);
    }	
}
