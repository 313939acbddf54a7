/*
 * Runs on its own thread: walks DownloadVideoManager's task map, then posts an empty message with
 * what 0 to the manager's mainHandler once the map is cleared.
 */
package com.drasato.recite.download;

import java.util.Iterator;

/**
 * 任务取消线程，暂停首个未暂停的任务并清空任务表
 */
class TaskCancelThread extends Thread {

    final DownloadVideoManager manager;

    TaskCancelThread(DownloadVideoManager pManage) {
        super();
        manager = pManage;
    }

    @Override
    public void run() {
        super.run();
        Iterator<String> iterator = DownloadVideoManager.getInstance().getTaskMap().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            // Only the first unpaused task found in key iteration order is paused; tasks after it
            // keep their state until the map is cleared.
            if(!task.isPaused() ){
                task.setPaused(true);
                break;
            }
        }
        DownloadVideoManager.getInstance().getTaskMap().clear();
        manager.mainHandler.sendEmptyMessage(0);
    }
}
