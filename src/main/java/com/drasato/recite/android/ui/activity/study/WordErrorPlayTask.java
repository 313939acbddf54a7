/*
 * Task that reads the auto-play count from settings into the activity, then starts word auto-play
 * in its post-execute step.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.dbsync.BackgroundTask;

class WordErrorPlayTask extends BackgroundTask<Void,Void,String> {
    final WordErrorShowActivity activity;

    WordErrorPlayTask(WordErrorShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        activity.autoPlayCount = activity.getSetModel().getAutoPlayCount();
        return "播放";
    }

    @Override
    protected void onPostExecute(String aBoolean) throws Exception {
        super.onPostExecute(aBoolean);
        // This runs after the count has been stored, so autoPlayWord sees the new value.
        activity.autoPlayWord();
    }
}
