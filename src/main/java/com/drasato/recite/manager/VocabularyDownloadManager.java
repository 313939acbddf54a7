/*
 * Coordinates fetching vocabulary book metadata and downloading and importing book databases. The
 * query methods forward to VocabularyManager with a RequestCallback. The download path starts at
 * downLoadWordResBybookId or downloadBookInfo, which run loadBookWords on a new pool thread.
 * loadBookWords decides whether a download is needed and asks for this book plus deck books not
 * yet stored. On success ResultCallback imports the metadata and calls downloadDatabase, which
 * starts a VocabularyArchiveDownloader, and each step reports to the caller's Handler as integer
 * codes.
 */
package com.drasato.recite.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dao.DeckDisplaySwitchDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.VocabularyManager;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.models.model.VocabularyFileModel;
import com.drasato.recite.models.model.VocabularyGetModel;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VocabularyDownloadManager {

    public static VocabularyDownloadManager getInstance() {
        // Returns a fresh instance on every call; the class has no fields, so instances are
        // interchangeable.
        return new VocabularyDownloadManager();
    }

    public void queryByTarget(int targetid, RequestCallback listener) {
        VocabularyManager.getInstance().fetchVocabularyList(targetid, listener);
    }

    /**
     * 查询词书列表
     */
    public void queryAll(RequestCallback listener) {
        VocabularyManager.getInstance().fetchUserVocabulary(listener);
    }

    /**
     * 查询词书列表
     */
    public void queryByIds(String vocabularyIds, RequestCallback listener) {
        VocabularyManager.getInstance().fetchVocabularyByIds(vocabularyIds, listener);
    }

    public void queryById(int vocabularyId, RequestCallback listener) {
        VocabularyManager.getInstance().fetchVocabularyDetail(vocabularyId, listener);
    }

    /**
     * 查询正在选课当中的词书列表
     */
    public void queryPending(RequestCallback listener) {
        VocabularyManager.getInstance().fetchSelectVocabulary(listener);
    }

    public void queryByType(RequestCallback listener, String type) {
        VocabularyManager.getInstance().fetchBookList(listener, type);
    }

    public void queryByDevice(RequestCallback listener, String deviceId) {
        VocabularyManager.getInstance().downloadUserDb(listener, deviceId);
    }

    public void queryByDbPath(RequestCallback listener, String dbPath) {
        VocabularyManager.getInstance().uploadUserDb(listener, dbPath);
    }

    public void queryByUid(RequestCallback listener, String uid) {
        VocabularyManager.getInstance().fetchUserDbBucket(listener, uid);
    }

    /**
     * 指定的词书是否已经下载了
     *
     * @param bookid 词书id
     * @return 是否
     */
    public boolean isBookDownloaded(int bookid) {
        // Book id 0 is treated as no book and gives false without a lookup; hasBookOrder below
        // does the same.
        if (bookid == 0) return false;
        return VocabularyManager.getInstance().isBookAvailable(bookid);
    }

    public boolean hasBookOrder(int bookid, int orderType) {
        if (bookid == 0) return false;
        return VocabularyManager.getInstance().hasBookOrder(bookid, orderType);
    }

    /**
     * Linear search in which a null or empty list gives false; for vs = [3, 7] and id 7 it returns
     * true at the second element.
     */
    private boolean containsId(List<Integer> vs, int id) {
        int size = 0;
        if (vs == null) {
            size = 0;
        } else {
            size = vs.size();
        }
        if (size <= 0) return false;
        for (int i = 0; i < size; i++) {
            int vid = vs.get(i);
            if (vid == id) {
                return true;
            }
        }
        return false;
    }

    public void downloadBookInfo(Context context, DownloadProgressHandler progressHandler) {
        // Each call builds a new cached pool that runs this single task.
        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(new BookDownloadTask(this, progressHandler));
    }

    public void downloadVocabularyFile(String fileAddress, Handler handler, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int orderType) {

        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(new VocabularyDownloadTask(this, handler, vocabularyEntity, orderType, fileAddress));
    }


    /**
     * @param handler  进度发送给谁
     * @param bookId   要获取的词书Id
     * @param orderType 要获取的词书次序
     */
    public void downLoadWordResBybookId(Handler handler, int bookId, int orderType) {
        Logger.info("downLoadWordResBybookId=" + bookId + ";orderType=" + orderType);
        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(new BookResourceTask(this, handler, bookId, orderType));
    }

    final void loadBookWords(Handler handler, int bookId, int orderType) {
        // An order of -1 means no order was chosen: an unavailable book goes to markBookDownloaded
        // and is reported with 100, while an available one continues with order 1.
        if(orderType == -1) {
            if (!isBookDownloaded(bookId)) {
                WordDownloadManager.getInstance().markBookDownloaded(bookId);
                handler.sendEmptyMessage(100);
                return;
            } else {
                orderType = 1;
            }
        } else {
            // With an explicit order, the same early return with 100 happens when hasBookOrder is
            // false.
            if (!hasBookOrder(bookId, orderType)) {
                WordDownloadManager.getInstance().markBookDownloaded(bookId);
                handler.sendEmptyMessage(100);
                return;
            }
        }

        VocabularyDao dao = new VocabularyDao();
        //先查出现在已经下载的词书的id
        List<Integer> vs = dao.getAllVocabularyIds();
        //查询当前选课的词书的id
        DeckDao decksDao = new DeckDao();
        List<Integer> ds = decksDao.getBookIds();
        if (ds == null) {
            ds = new ArrayList<Integer>();
        }
        List<Integer> insertList = new ArrayList<Integer>();
        insertList.add(bookId);
        for (Integer dId : ds) {
            // Comparing the Integer with an int unboxes it, so ids are compared by value.
            if (dId == bookId) continue;
            if (!containsId(vs, dId)) {
                insertList.add(dId);
            }
        }
        String request = StringUtils.join(insertList);
        // The callback carries the handler and the possibly adjusted order (1 when -1 was passed)
        // into the import.
        queryByIds(request, new VocabularyDownloadManager.ResultCallback(handler, bookId, orderType));
    }

    /**
     * Receives the reply to queryByIds and turns each callback into a code on the handler: 101 at
     * start, 102 on finish, 103 on error and 104 on a list result. A single-object success goes to
     * a pool thread through ResultDispatchTask, and as an inner class the callback reaches the
     * enclosing manager's import.
     */
    class ResultCallback implements RequestCallback {
        Handler handler;
        int bookId;
        int orderType;

        private ResultCallback(Handler handler, int bookId, int orderType) {
            this.handler = handler;
            this.bookId = bookId;
            this.orderType = orderType;
        }

        @Override
        public void onStart2() {
            handler.sendEmptyMessage(101);
        }

        @Override
        public void onFinish() {
            Logger.info("--------------------------------------完成------------------------------------------");
            handler.sendEmptyMessage(102);
        }

        @Override
        public void onError(Exception ex) {
            handler.sendEmptyMessage(103);
            Logger.info("-----错误数据验证---------");
        }

        @Override
        public void onSuccess(Serializable result) {
            // A result of any type other than VocabularyGetModel throws ClassCastException here.
            VocabularyGetModel res = (VocabularyGetModel) result;
            ExecutorService threadPool = Executors.newCachedThreadPool();
            threadPool.execute(new ResultDispatchTask(this, res));
        }

        @Override
        public void onListSuccess(List<Serializable> lists) {
            handler.sendEmptyMessage(104);
        }

        @Override
        public void onJson(String json) {

        }

        // Runs the enclosing manager's import with this callback's handler, book and order.
        void importResult(VocabularyGetModel model) {
            importVocabularyModel(handler, bookId, orderType, model);
        }
    }

    /**
     * @param handler        进度发送给谁
     * @param bookId         要获取的词书Id
     * @param orderType      要获取的词书次序
     * @param vocabularyFile 成功后返回的单词集合
     *                       导入指定的词书到数据库
     */
    private void importVocabularyModel(
            Handler handler,
            int bookId,
            int orderType,
            VocabularyGetModel vocabularyFile) {
        // Each returned book that matches a deck is saved with that deck's order type, and its
        // display-switch SQL is run. Only the entry for bookId goes on to download, and any
        // exception is reported as 103.
        try {
            VocabularyDao vocabularyDao = new VocabularyDao();

            // Code 107 sets the dialog max and is sent only after the download thread has been
            // started.
            Message totalSize = new Message();//进度要显示的总大小（文件大小）
            totalSize.what = 107;

            //判断当前用户是否有这些词书
            DeckDao decksDao = new DeckDao();
            List<DeckDto> deckDtos = decksDao.getAllDecks();

            VocabularyFileModel vocabularyFileModel = null;
            for (VocabularyFileModel fileModel : vocabularyFile.getVocabulary()) {
                // If several entries carry bookId, the last one is kept.
                if (fileModel.getVocabularyId() == bookId) {
                    vocabularyFileModel = fileModel;
                }

                for (DeckDto dto : deckDtos) {
                    if (fileModel.getVocabularyId() == dto.getBookid()) {
                        vocabularyDao.saveVocabularyFile(fileModel, dto.getOrderType());
                        break;
                    }
                }

                String[] batchSql = fileModel.getDisplaySwitch();
                if (!ListUtils.isEmpty(batchSql)) {
                    DeckDisplaySwitchDao displaySwitchDao = new DeckDisplaySwitchDao();
                    //执行批量sql
                    if (!ListUtils.isEmpty(batchSql)) {
                        displaySwitchDao.executeBatch(batchSql);
                    }
                }
            }
            if (vocabularyFileModel != null) {
                // The size is divided by 1024 with integer division; for example, 1,536,000
                // becomes 1500, the same kilobyte units used by the 1000 progress code.
                int fileSize = vocabularyFileModel.getFileSizeV2() / 1024;
                totalSize.arg1 = fileSize;
                // When no file exists for this order or the file list is empty, the import is
                // already complete, so 111 closes the dialog and reports finish.
                if (!hasBookOrder(bookId, orderType) || ListUtils.isEmpty(vocabularyFileModel.getFileData())) {
                    handler.sendEmptyMessage(111);
                    Logger.info("成功了");
                } else {
                    for (VocabularyListModel.DataEntity.VocabularyEntity.FileEntity fileEntity : vocabularyFileModel.getFileData()) {
                        // Only an entry whose file code equals the order type is saved with that
                        // order and downloaded.
                        if (fileEntity.getFileCode() == orderType) {
                            vocabularyDao.saveVocabularyFile(vocabularyFileModel, orderType);
                            downloadDatabase(fileEntity.getFileAdress(), handler, bookId, orderType);//下载
                            handler.sendMessage(totalSize);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(e.getLocalizedMessage(), e);
            handler.sendEmptyMessage(103);
        }
    }

    //==================下载，拖出,导入数据库
    public void downloadDatabase(String url,Handler handler,int bookId,int orderType) {
        // Without a handler there is nowhere to report progress, so no download starts.
        if (handler == null) return;

        // The handler is passed twice, as the base thread's handler and as callbackHandler. The
        // URL is also passed twice, to download from and to derive the decryption key. temp.dat is
        // the fixed destination that getDatabaseFile and the 1000 progress code both read.
        VocabularyArchiveDownloader dl = new VocabularyArchiveDownloader(this, handler, url,
                FileUtils2.getTypedFilePath("temp.dat",
                        ResourceType.DATABASE), handler, bookId, url, orderType);
        dl.start();
    }

    /**
     * 删除该词书下的课程内容表及词
     *
     * @param bookId 词书id
     */
    public boolean deleteVocabularyContent(int bookId) {
        boolean flag = true;
        // Only tables that have a vocabularyId column are cleared; all others are left untouched.
        String BOOK_ID = "vocabularyId";
        try {
            VocabularyDao vocabularyDao = new VocabularyDao();
            List<SqlMasterfModel> tables = vocabularyDao.getTables();
            // The download status is set to 0 before any rows are removed, so a partial delete
            // still leaves status 0.
            vocabularyDao.updateDownloadStatus(bookId, 0);

            for (SqlMasterfModel master : tables) {
                if("sqlite_sequence".equals(master.getName())
                    || "android_metadata".equals(master.getName())){
                    continue;
                }
                if (vocabularyDao.hasColumn(master.getName(), BOOK_ID)) {
                    Logger.debug("--deleteVocabularyContent--" + master.getName()
                        + "--bookId=" + bookId);
                    // The call comes before "&& flag", so every remaining table is still cleared
                    // after one failure, while any single false makes the result false.
                    flag = vocabularyDao.deleteByColumn(master.getName(),
                            BOOK_ID, bookId) && flag;
                }
            }
        } catch (Exception ex) {
            Logger.info("deleteVocabularyContent", ex);
            flag = false;
        }
        return flag;
    }

    final void sendProgress(Handler callbackHandler, int index, int total) {
        // A pooled Message carries code 113 with the step index in arg1 and the total in arg2.
        Message msg = callbackHandler.obtainMessage();
        msg.what = 113;
        msg.arg1 = index;
        msg.arg2 = total;
        callbackHandler.sendMessage(msg);
    }

    public static VocabularyDownloadManager create() {
        return getInstance();
    }

    public void fetchAllVocabulary(RequestCallback listener) {
        queryAll(listener);
    }

    /**
     * downloadWordRes, download, startDownload and updateOrder all start the same pool-thread
     * loadBookWords through downLoadWordResBybookId.
     */
    public void downloadWordRes(Handler handler, int bookId, int orderType) {
        downLoadWordResBybookId(handler, bookId, orderType);
    }

    /** Downloads the book's words in the order; the handler hears the outcome. */
    public void download(Handler handler, int bookId, int orderType) {
        downLoadWordResBybookId(handler, bookId, orderType);
    }

    public void startDownload(Handler handler, int bookId, int orderType) {
        downLoadWordResBybookId(handler, bookId, orderType);
    }

    public void updateOrder(Handler handler, int bookId, int orderType) {
        downLoadWordResBybookId(handler, bookId, orderType);
    }

    public boolean needDownload(int bookId, int orderType) {
        // Returns hasBookOrder unchanged, with book id 0 giving false.
        return hasBookOrder(bookId, orderType);
    }

    public boolean deleteBook(int bookId) {
        return deleteVocabularyContent(bookId);
    }

    public void loadVocabulary(int targetId, RequestCallback listener) {
        queryByTarget(targetId, listener);
    }

    /** Whether the book's content still has to be downloaded. */
    public boolean needDownload(int bookId) {
        return isBookDownloaded(bookId);
    }

    /** Whether the book's words in this order still have to be downloaded. */
    public boolean isDownloading(int bookId, int orderType) {
        return hasBookOrder(bookId, orderType);
    }
}
