package com.drasato.recite.android.ui.views.widget.pickWord;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.BackgroundTask;

/**
 * Loads the auto-play count in the background, then starts playback handling through
 * consumePlayCount once the task finishes.
 */
class AutoPlayTask extends BackgroundTask<Void, Void, String> {

    final WordPopupWindow owner;

    private int loadedCount;

    AutoPlayTask(WordPopupWindow owner) {
        this.owner = owner;
        // 0 while the count loads; a manual play or a dismiss sets -1 meanwhile.
        owner.playCount = 0;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Applied to the owner in onPostExecute before consumePlayCount is called.
        loadedCount = DeckService.getInstance().getSetModel().getAutoPlayCount();
        return "播放";
    }

    @Override
    protected void onPostExecute(String result) throws Exception {
        super.onPostExecute(result);
        if (owner.playCount == 0) {
            owner.playCount = loadedCount;
            owner.consumePlayCount();
        }
    }

}
