/*
 * Keeps the level choice screen in step with level-change broadcasts. Three action strings are
 * handled. The lock action unlocks the last level. The score action marks a level by its extra id,
 * then refreshes the perfect count and badge. The next-start action scrolls to the last level and
 * opens its dialog. The word count is refreshed after lock and score updates. Intents with a null
 * or empty action are ignored, and any other action does nothing.
 */
package com.drasato.recite.game.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.Logger;

class LevelUpdateReceiver extends BroadcastReceiver {

    final GameLevelChoiceActivity activity;

    LevelUpdateReceiver(GameLevelChoiceActivity gameLevelChoiceActivity) {

        activity = gameLevelChoiceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (null != intent) {
            String actionType = intent.getAction();
            if (!StringUtils.isEmpty(actionType)) {
                // The last level id is read once for every action, and both the lock and
                // next-start branches use it.
                int lL = GameManager.getInstance().getFlowController().getLastLevelId();
                if (actionType.equals("level_update_lock_action")) {
                    // 解锁下一关时，要更新视图
                    activity.levelAdapter.updateLockState(lL, false);
                    activity.updateWordCount();

                } else if (actionType.equals("level_update_score_action")) {
                    // 更新当前关卡的成绩
                    int lId = intent.getIntExtra("level_id", 0);
                    if (lId > 0) {
                        activity.levelAdapter.updateScore(lId, 1);
                        // The perfect count is recounted from the level data rather than
                        // incremented, so a level scored twice is not counted twice.
                        activity.perfectCount = activity.countPerfectLevels();
                        activity.perfectCountText.setText("" + activity.perfectCount);

                        if (activity.perfectOwnerImage.getVisibility() != View.VISIBLE) {
                            activity.perfectOwnerImage.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.updateWordCount();
                } else if (actionType.equals("level_next_start")) {
                    AppLogger.logDebug("next_levelSTART------------------------------");
                    // The last level id is passed straight in as the grid position to scroll to.
                    activity.levelGrid.smoothScrollToPosition(lL);
                    // The flag is set before the level lookup, so it stays true even when no level
                    // matches and only the error is logged.
                    activity. nextLevelStarted = true;
                    final com.drasato.recite.game.entity.LevelProgress model = activity.findLevel(lL);
                    if (null != model) {
                        activity.showLevelDialog(model);
                    } else {
                        Logger.error("接收通知进入下一关时，出现异常 model is null");
                    }
                }
            }
        }
    }
}
