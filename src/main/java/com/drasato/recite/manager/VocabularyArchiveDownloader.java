/*
 * Downloads a book's encrypted archive to temp.dat through FileDownloadThread and imports it.
 * getDatabaseFile extracts the archive with a key taken from the URL's file name and renames the
 * first extracted file to vocTemp.db_ plus the book id. clearCache copies each table of that file
 * into the main vocabulary database and restores earlier word marks, so it reads the file
 * getDatabaseFile produced. Both report to callbackHandler with codes DownloadProgressHandler
 * understands: 110, then 108 or 109 for extraction, and 110, 113 per table, then 111 or 112 for
 * the import.
 */
package com.drasato.recite.manager;

import com.drasato.recite.logic.manager.DeckService;

import android.os.Handler;

import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.service.DatabaseManager;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.download2.FileDownloadThread;
import com.drasato.recite.dbsync.DbArchiveUtils;
import com.drasato.recite.dbsync.FileNameUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;

import app.core.base.data.db.manager.DbManager;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.List;

class VocabularyArchiveDownloader extends FileDownloadThread {

    final VocabularyDownloadManager manager;
    final Handler callbackHandler;
    final int bookId;
    final String archiveUrl;
    final int orderType;

    VocabularyArchiveDownloader(VocabularyDownloadManager manager, Handler handler, String url, String destPath, Handler callbackHandler, int bookId, String archiveUrl, int orderType) {
        super(handler, url, destPath);
        this.manager = manager;
        this.callbackHandler = callbackHandler;
        this.bookId = bookId;
        this.archiveUrl = archiveUrl;
        this.orderType = orderType;
    }

    @Override
    public File getDatabaseFile() {
        callbackHandler.sendEmptyMessage(110);
        Logger.debug("该解压了 bookId" + bookId + "--url=" + archiveUrl);
        // The key is not a separate input: it is the archive's file name without ".dat", taken
        // from the download URL and decrypted below.
        String key = FileNameUtils.getFileNameWithoutSuffix(archiveUrl, ".dat");
        try {
            //解密
            key = DbArchiveUtils.decryptPayload(key);
            List<File> files = DbArchiveUtils.unzipDatabase(FileUtils2.getTypedFilePath("temp.dat",
                    ResourceType.DATABASE), key);
            // An empty result from unzipDatabase counts as a failed extraction and is reported
            // with 109, the same code as an exception.
            if (ListUtils.isEmpty(files)) {//说明解压失败了
                callbackHandler.sendEmptyMessage(109);
                return null;
            }
            // Only the first extracted file is renamed and returned to the base class.
            File file = files.get(0);
            File rename = new File(FileUtils2.getTypedFilePath("vocTemp.db_" + bookId,
                    ResourceType.DATABASE));
            // A file left by an earlier import of the same book is deleted so the rename target is
            // free.
            if (rename.exists()) {
                rename.delete();
            }
            file.renameTo(rename);//重命名为指定的库
            callbackHandler.sendEmptyMessage(108);
            return rename;
        } catch (Exception e) {
            Logger.debug(e.getLocalizedMessage(), e);
            callbackHandler.sendEmptyMessage(109);
            return null;
        }
    }

    @Override
    public boolean clearCache() {
        try {
            callbackHandler.sendEmptyMessage(110);
            //查询下已经下载了的单词id
            List<Integer> dlWids = WordDownloadManager.getInstance().getWordIds(bookId, 1);
            //更新当前词书的次序
            if (!DeckService.getInstance().updateDeckOrder(bookId, orderType)) {
                // When updateDeckOrder returns false, the book's old rows are deleted from every
                // table with a vocabularyId column before the new ones are written.
                DeckService.getInstance().isBookInDeck(bookId);
                VocabularyDownloadManager.getInstance().deleteVocabularyContent(bookId);
            }
            String dbName = "vocTemp.db_" + bookId; //重命名后的数据库名称
            List<SqlMasterfModel> tables = DatabaseManager.getInstance().getMasterTables(dbName);
            long time = System.currentTimeMillis();
            VocabularyDao vocabularyDao = new VocabularyDao();
            int index = 0;
            // Every table of the temporary file is counted, including the two skipped system
            // tables, so a full run ends with index equal to total; for example, 5 tables give
            // messages 0/5 through 5/5.
            int total = tables.size();
            manager.sendProgress(callbackHandler, index, total);
            for (SqlMasterfModel master : tables) {
                // These system tables belong to SQLite and Android, so they are skipped but still
                // counted toward progress.
                if ("sqlite_sequence".equals(master.getName())
                    || "android_metadata".equals(master.getName())) {
                    manager.sendProgress(callbackHandler, ++index, total);
                    continue;
                }
                //创建表
                Logger.debug("--import table--" + master.getName());
                // The table's stored CREATE statement runs first so the rows copied below have a
                // target table.
                vocabularyDao.execSql(master.getSql());

                String[][] rows = DatabaseManager.getInstance().queryTable(master.getName(),
                        dbName);
                if (!ListUtils.isEmpty(rows)) {
                    vocabularyDao.replaceRows(master.getName(), rows);
                }
                manager.sendProgress(callbackHandler, ++index, total);
            }
            // Status 1 is set only after all tables are copied; an exception before this line
            // skips it.
            vocabularyDao.updateDownloadStatus(bookId, 1);
            //重新登记word
            DeckService.getInstance().resetDeckBook(bookId);
            if (!ListUtils.isEmpty(dlWids)) {
                WordDownloadManager.getInstance().updateWordsStatus(bookId, dlWids, 1);
            }

            // Connections are closed on both the success and the failure path before the final 111
            // or 112 is sent.
            DbManager.getInstance().closeAll();
            Logger.debug("导入时间=" + (System.currentTimeMillis() - time));
            callbackHandler.sendEmptyMessage(111);
            Logger.debug("导入成功了");
        } catch (Exception ex) {
            DbManager.getInstance().closeAll();
            Logger.info("失败了", ex);
            callbackHandler.sendEmptyMessage(112);
        }
        // Both paths return false; the outcome is reported only through codes 111 and 112.
        return false;
    }
}
