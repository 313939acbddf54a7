package com.drasato.recite.android.ui.views.widget.pickWord;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.BackgroundTask;

/**
 * Loads the auto-play count in the background, then starts playback handling through
 * consumePlayCount once the task finishes.
 */
class AutoPlayTask extends BackgroundTask<Void, Void, String> {

    final WordPopupWindow owner;

    AutoPlayTask(WordPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Written here before onPostExecute calls consumePlayCount.
        owner.playCount = DeckService.getInstance().getSetModel().getAutoPlayCount();
        return "播放";
    }

    @Override
    protected void onPostExecute(String result) throws Exception {
        super.onPostExecute(result);
        owner.consumePlayCount();
    }

}
