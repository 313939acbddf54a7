/*
 * Downloads one book from a file address that is already known, on a pool thread started by
 * downloadVocabularyFile, without a metadata query. It shows the dialog with 101. It then either
 * saves the entity and starts downloadDatabase for the order, or reports 111 at once when
 * hasBookOrder is false.
 */
package com.drasato.recite.manager;

import android.os.Handler;

import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.models.model.VocabularyListModel;

import com.drasato.recite.util.Logger;

class VocabularyDownloadTask implements Runnable {

    final VocabularyDownloadManager manager;
    final Handler handler;
    final VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity;
    final int orderType;
    final String url;

    VocabularyDownloadTask(VocabularyDownloadManager manager,
                           Handler handler,
                           VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity,
                           int orderType,
                           String url) {
        this.manager = manager;
        this.handler = handler;
        this.vocabularyEntity = vocabularyEntity;
        this.orderType = orderType;
        this.url = url;
    }

    @Override
    public void run() {

        handler.sendEmptyMessage(101);

        VocabularyDao vocabularyDao = new VocabularyDao();
        // This is the same hasBookOrder test that importVocabularyModel uses, so both paths skip
        // the download for the same book and order.
        if (manager.hasBookOrder(vocabularyEntity.getVocabularyId(), orderType)) {
            vocabularyDao.saveVocabularyEntity(vocabularyEntity, orderType);
            manager.downloadDatabase(url, handler, vocabularyEntity.getVocabularyId(), orderType);//下载
        } else {
            handler.sendEmptyMessage(111);
            Logger.info("成功了");
        }
    }
}
