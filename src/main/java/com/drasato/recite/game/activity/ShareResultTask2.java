/*
 * After the screenshot share task finishes, opens OtherShareActivity with the saved screenshot
 * path and the game-result share type.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.util.ScreenshotPaths;

class ShareResultTask2 extends GameEndActivity.ShareImageTask {

    final GameEndActivity activity;


    ShareResultTask2(GameEndActivity capturet) {
        // ShareImageTask is an inner class of GameEndActivity, so its constructor needs an
        // enclosing instance, and the activity passed in supplies it.
        capturet.super();
        activity=capturet;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Intent intent = new Intent(activity, OtherShareActivity.class);
        // The path comes from the static ScreenshotPaths field, so it must have been written
        // before this point.
        intent.putExtra("imagePath", ScreenshotPaths.screenshotPath);
        intent.putExtra("type", ShareType.SHARE_GAME_RESULT.getValue());
        activity.startActivityForResult(intent, 0);
    }
}
