/*
 * Background task that first downloads the game data file and then starts the user study-data
 * download. The game download runs off the main thread in runInBackground and reports through the
 * activity's game handler. onTaskFinished then starts the sync manager's download with the
 * activity's user database record and handler.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.net.game.GameFileDownloadTask;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.DbSyncManager;

class GameDbDownloadTask extends BackgroundTask<Void, Void, Boolean> {
    final DownloadProgressActivity activity;

    GameDbDownloadTask(DownloadProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean runInBackground(Void... voids) {
        Log.e("ocean", " +++++++ download game db ---- ");
        //下载游戏的数据
        GameFileDownloadTask mGetGameFileTask = new GameFileDownloadTask(null, true, activity.gameHandler);

        //这个方法在后台线程中执行
        boolean isSuccess = mGetGameFileTask.download();

        Log.e("ocean", " +++++++ download game db done---- ");
        return isSuccess;
    }

    @Override
    protected void onTaskFinished(Boolean isSuccess) throws Exception {
        super.onTaskFinished(isSuccess);
        // The user download starts even when the game download returned false, and the result is
        // only logged.
        Log.e("ocean", " +++++++ download user db ---- step 1 : isSuccess = " + isSuccess);
        //开始下载用户学习数据
        DbSyncManager.getInstance().startDownload(activity, activity.userDb, activity.handler);
    }
}
