/*
 * After the parent bitmap task finishes, opens the share screen with the screenshot path and the
 * game result share type, using request code 0.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.util.ScreenshotPaths;

/**分享游戏结果*/
class ShareResultTask extends GameResultActivity.ShareBitmapTask {

	final GameResultActivity activity;
	
	ShareResultTask(GameResultActivity activity) {
		// ShareBitmapTask is an inner class of GameResultActivity, so its constructor needs an
		// enclosing instance, which this qualified super call supplies.
		activity.super();
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		final Intent intent = new Intent(activity, OtherShareActivity.class);
		intent.putExtra("imagePath", ScreenshotPaths.screenshotPath);
		intent.putExtra("type", ShareType.SHARE_GAME_RESULT.getValue());
		activity.startActivityForResult(intent, 0);
	}
	
}
