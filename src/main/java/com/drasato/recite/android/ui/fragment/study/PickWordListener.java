/*
 * Runs when a word is picked from a card. It shows loading, logs the lookup click, stops word
 * audio, refreshes the host activity, remembers the source view, and queues a WordQueryTask on the
 * host's scheduled executor. The controller's context must be a StudyBaseActivity, because it is
 * cast to reach that executor.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.views.widget.pickWord.PickWordView;
import com.drasato.recite.manager.AnalyticsTracker;

class PickWordListener implements PickWordView.OnWordSelectListener {

    final WordCardController fragment;

    PickWordListener(WordCardController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWordSelected(PickWordView view, String word) {

        // 显示出加载动画
        fragment.showLoading();

        // 打点记录「查词」点击
        AnalyticsTracker.getInstance().onEvent(fragment.context, "chaciClick");

        // 停止单词音频播放
        fragment.stopSound();

        fragment.refreshHostActivity();

        // 记录当前取词的视图
        fragment.pickWordView = view;

        // 查询单词
        Runnable run = fragment.new WordQueryTask(word);
        ((StudyBaseActivity) fragment.context).getScheduledExecutor().execute(run);

    }

}
