/*
 * Loads the words for a game round and turns them into board items for GameMainActivity. Each word
 * becomes two items with the same word id, one showing the word and one showing its explanation.
 * The pairs are shuffled, except on level index 1, which uses a fixed layout. When loading
 * finishes, the items go to the game manager and the board, guide, timer and info panels are set
 * up in order.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据加载任务
 */
class WordListLoadTask extends com.drasato.recite.core.task.WordLoadTaskBase {


    final GameMainActivity activity;

    WordListLoadTask(GameMainActivity activity) {

        this.activity = activity;
    }

    @Override
    protected List<GameWordBean> doInBackground(Void... params) {
        // Both the raw words and the derived items are written to the activity's fields, and the
        // return value is the same list as activity.gameItems.
        activity.wordList = super.doInBackground(params);
        if (ListUtils.isEmpty(activity.wordList)) {
            // On an empty or null result, gameItems is left as it was, and null is passed on to
            // onPostExecute.
            return null;
        }

        int size = activity.wordList.size();
        // The capacity is two items per word: 3 words give 6 items.
        activity.gameItems = new ArrayList<GameWordBean>(size * 2);

        // 将单词数据转换为游戏项
        for (int i = 0; i < size; i++) {
            GameWordBean oriBean = activity.wordList.get(i);

            // 先添加单词到游戏项中
            GameWordBean bean = new GameWordBean(oriBean.getWordId(), oriBean.getWordName(), oriBean.getWordName(), oriBean.getWordDetail());
            activity.copyWordState(bean, oriBean);
            activity.gameItems.add(bean);

            // 再添加解释到游戏项中
            bean = new GameWordBean(oriBean.getWordId(), oriBean.getWordName(), oriBean.getWordInfo(), oriBean.getWordDetail());
            activity.copyWordState(bean, oriBean);
            activity.gameItems.add(bean);
        }

        int levelIndex = GameManager.getInstance().getFlowController().getLevelIndex();
        if (levelIndex != 1) {
            // Shuffling mixes the words and their explanations, so a word is generally not next to
            // its own explanation.
            Collections.shuffle(activity.gameItems);
        } else {
            // 第一关使用固定顺序
            int fSize = activity.gameItems.size();

            // The list is built from the first four items only. With items [word A, info A, word
            // B, info B], indices 0, 2, 1, 3 give word A, word B, info A, info B.
            ArrayList<GameWordBean> tempArr = new ArrayList<GameWordBean>(fSize);
            tempArr.add(activity.gameItems.get(0));
            tempArr.add(activity.gameItems.get(2));
            tempArr.add(activity.gameItems.get(1));

            tempArr.add(activity.gameItems.get(3));

            activity.gameItems = tempArr;
        }

        return activity.gameItems;
    }

    /**
     * 负责将数据设置到adapter
     *
     * @param res 加载到的游戏项
     */
    @Override
    protected void onPostExecute(List<GameWordBean> res) {
        super.onPostExecute(res);

        // A finishing activity skips every setup step, so nothing below touches a screen that is
        // closing.
        if (activity.isFinishing()) {
            return;
        }

        // The flag is set before the board is built, and the other steps come after initBoard, so
        // they run against the new items.
        activity. dataLoaded = true;
        if (null != activity.gameManager) {
            activity.gameManager.loadDefinitions(res, activity.stageIndex);
        }
        activity. initBoard();
        boolean isShowGuide = activity.shouldShowGuide();
        activity.showGuide(isShowGuide);
        activity.startTimer();
        activity.refreshGameInfo();
        activity.updateCountDownText(activity.totalTime);
        activity.refreshWordList();

        // A null item list counts as size 0, so this debug loop then logs nothing.
        int size = activity.gameItems == null ? 0 : activity. gameItems.size();
        for (int i = 0; i < size; i++) {
            GameWordBean word = activity.gameItems.get(i);
            AppLogger.logDebug("word=========wordId: " + word.getWordId() + " ,ds: " + word.getWordInfo());
        }
    }
}
