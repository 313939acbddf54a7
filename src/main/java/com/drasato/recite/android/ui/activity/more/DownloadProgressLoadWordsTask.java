/*
 * Runs the inherited word-loading task for the download screen. After the parent's post-execute
 * step, it starts a user database download that reports progress into the activity's progress bar
 * and text.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;

import com.drasato.recite.game.task.LoadWordsTask;
import com.drasato.recite.utils.common.UserDbDownloader;

class DownloadProgressLoadWordsTask extends LoadWordsTask
{
    final DownloadProgressActivity activity;

    DownloadProgressLoadWordsTask(DownloadProgressActivity activity, Handler streamPool, boolean flag, String jsonData)
    {
        super(streamPool, flag, jsonData);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object values)
    {
        // The result is cast to Boolean, so any other result type throws ClassCastException here.
        postResult((Boolean) values);
    }

    protected void postResult(Boolean isDownload)
    {
        // The parent's handling finishes before the user database download starts.
        super.onPostExecute(isDownload);
        UserDbDownloader.getInstance().downloadUserDbWithProgress(activity, activity.progressBar, activity.progressText);
    }
}
