/*
 * Drives the download progress screen through three message codes. Code 0 loads the current deck
 * and downloads its word resources if that book and order exist, or else refreshes the activity.
 * In both cases code 0 then runs a deck download task. Code 1 tells the activity the download is
 * done, code 2 shows a percentage carried as a Long in msg.obj, and the base dispatch runs after
 * the switch.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dailytest.DownloadDeckTask;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.logic.manager.DownloadProgressListener;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.models.dto.DeckDto;

@NBSInstrumented
class DownloadProgressHandler extends Handler {
    final DownloadProgressActivity activity;
    final DownloadProgressListener downloadListener;

    DownloadProgressHandler(DownloadProgressActivity activity, DownloadProgressListener downloadListener) {
        super();
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DeckDao deckDao = new DeckDao();
                // The deck is read fresh on each code 0 message, so the book id and order type
                // come from whatever deck is current at that moment.
                DeckDto mCurDeck = deckDao.getCurrentDeck();
                //存在词库,下载数据
                if (VocabularyDownloadManager.getInstance().hasBookOrder(mCurDeck.getBookid(), mCurDeck
                        .getOrderType())) {
                    VocabularyDownloadManager.getInstance().downloadWordRes(downloadListener,
                            mCurDeck.getBookid(), mCurDeck.getOrderType());

                } else {
                    activity.refreshState();
                }
                //创建要下载的任务
                DownloadDeckTask downlaodDeckTask = new DownloadDeckTask(this.activity);
                //执行任务
                NBSAsyncTaskInstrumentation.execute(downlaodDeckTask, new Void[0]);
                break;
            case 1: //下载完成
                activity.onDownloadDone();
                break;
            case 2: //更新状态
                Object obj = msg.obj;
                if(obj != null){
                    // The object must be a Long. A value of 42, for example, is shown as 下载中42%
                    // and set as the bar's progress 42.
                    Long value = (Long)obj;
                    activity.progressText.setText("下载中" + value +"%");
                    activity.progressBar.setProgress(value.intValue());
                }
                break;
        }
        super.dispatchMessage(msg);
    }
}
