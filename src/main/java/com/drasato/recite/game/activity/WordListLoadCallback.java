/*
 * Hooks the word-list loading task to the activity: when the task delivers its result, the parent
 * handling runs first and the same list then goes to the activity's showWords.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.task.LoadWordListTask;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.List;

class WordListLoadCallback extends LoadWordListTask {

    final GameOver2WordlistActivity activity;

    WordListLoadCallback(GameOver2WordlistActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<GameWordBean> words) {
        super.onPostExecute(words);
        activity.showWords(words);
    }

}
