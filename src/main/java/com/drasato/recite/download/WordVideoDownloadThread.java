/*
 * Queues a word's videos with DownloadVideoManager on a background thread. The first video's key
 * type and id bracket the loop as an offline download operation, added before and removed after.
 * Each video gets its file info filled, is skipped when already downloaded, and otherwise becomes
 * the active task or a waiting one.
 */
package com.drasato.recite.download;

import android.util.Log;

import com.drasato.recite.models.vmodel.WordVideoModel;

import java.util.List;

class WordVideoDownloadThread extends Thread {

    private List<WordVideoModel> videoList;
    private boolean pendingAdd;

    public WordVideoDownloadThread(List<WordVideoModel> pWordVideoModelList , boolean pRun) {
        videoList = pWordVideoModelList;
        pendingAdd = pRun;
    }

    @Override
    public void run() {
        // A null or empty list returns before any operation is registered.
        if(videoList == null || videoList.size()<=0){
            return ;
        }
        DownloadVideoManager.getInstance().addOfflineDownloadOperation(videoList.get(0).getKeyType(),
                videoList.get(0).getKeyId());
        for(WordVideoModel mWordVideoModel:videoList){

            DownloadVideoManager.getInstance().fillFileInfo(mWordVideoModel , false);

            // 9005: 文件已下载
            if(mWordVideoModel.getFileInfo().getDownloadingFlag() == 9005){
                continue;
            }

            addVideoTask(mWordVideoModel);
        }
        DownloadVideoManager.getInstance().removeOfflineDownloadOperation(videoList.get(0).getKeyType(),
                videoList.get(0).getKeyId());

    }


    private void addVideoTask(WordVideoModel mWordVideoModel) {
        Log.e("ocean_add"," xxxxxxx  add taskId = "+mWordVideoModel.getTaskId());
        // When constructed with true, only the first video queued starts as a download task;
        // pendingAdd is cleared so every later one goes to the waiting list.
        if(pendingAdd){
            pendingAdd = false;
            DownloadVideoManager.getInstance().addDownloadTask(mWordVideoModel);
        }else{
            DownloadVideoManager.getInstance().addWaitingTask(mWordVideoModel);
        }
    }

}
