/*
 * Stores the loaded level list on the activity and shows it only when it has at least one entry.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.util.AppLogger;
import com.drasato.recite.game.entity.LevelProgress;

import java.util.List;

class LevelListLoadTask extends com.drasato.recite.game.task.LoadLevelsTask {


    final GameLevelChoiceActivity activity;

    LevelListLoadTask(GameLevelChoiceActivity activity) {
        this.activity = activity;
    }


    /**
     * 负责将数据设置到adapter
     *
     * @param levelProgresses 加载到的关卡列表
     */
    @Override
    protected void onPostExecute(List<LevelProgress> levelProgresses) {

        super.onPostExecute(levelProgresses);
        // The result is stored even when it is null or empty, so activity.levels then holds that
        // value.
        activity.levels = levelProgresses;
        int size = activity.levels == null ? 0 : activity.levels.size();
        AppLogger.logDebug("关卡的数量: " + size);
        // A null list counts as size 0 and goes to the log branch, so showLevels is never called
        // with no levels.
        if (size > 0) {
            activity. showLevels();
        } else {
            AppLogger.logInfo("获取关卡数据时，出现异常");
        }
    }
}
