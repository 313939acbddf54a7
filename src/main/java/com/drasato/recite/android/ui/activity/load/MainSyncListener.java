/*
 * Reacts to the end of the vocabulary sync by refreshing MainActivity's tabs, update state and
 * today's plan, and showing the guide overlay if needed. When the device is online, it also starts
 * the exam result upload and the word speak service.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.util.Logger;

import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.dailytest.ExamResultUploader;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.NetworkTypeHelper;

import java.util.concurrent.Executors;

/** Handles the end of the vocabulary sync started by MainActivity */
class MainSyncListener implements VocabularySyncManager.SyncListener {
    final MainActivity activity;

    MainSyncListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncComplete(boolean success) {
        // The same steps run whether success is true or false.
        activity.updateTabState();
        activity.checkUpdateState();

        Logger.debug("myUpdate", "客户端启动，触发更新操作");
        activity.loadTodayPlan();

        boolean isShowed = GuideHelper.isGuideShown("learn_word_page_id");
        // The overlay appears only when GuideHelper reports this guide key as shown and the
        // activity has not shown it yet.
        if (isShowed && !activity.guideShown) {
            activity.showGuideOverlay();
        }

        if (NetworkTypeHelper.isConnected(activity.getApplicationContext())) {
            // The pool is created lazily and stored on the activity, so later syncs reuse it.
            if (activity.executorService == null) {
                activity.executorService = Executors.newCachedThreadPool();
            }
            activity.executorService.execute(new ExamResultUploader());
            ActivityNavigator.startWordSpeakService(activity);
        }
    }
}
