/*
 * Groups app-wide data chores behind one lazily created instance: ad records go through AdsDao,
 * launch records and the rating check through AppRecordDao, merge-status flags through
 * DbVersionDao, file cleanup through FileUtils2, and analytics events through AnalyticsTracker.
 * Each method builds a fresh DAO per call and the class keeps no state of its own, so the methods
 * can be called in any order. clearBookFiles can also report its progress to an optional Handler
 * while it deletes.
 */
package com.drasato.recite.service;

import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dao.content.AdsDao;
import com.drasato.recite.dao.content.AppRecordDao;
import com.drasato.recite.dao.DbVersionDao;
import com.drasato.recite.models.model.AdsModel;
import com.drasato.recite.dbsync.FileUtils2;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.List;

/**
 * 数据层次的控制器，直接控制数据库操作（增删改查）
 */
@NBSInstrumented
public class AppDataManager {

    /**
     * Holds the shared instance. Because it is public, code outside getInstance can read it or
     * replace it.
     */
    public static AppDataManager instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppDataManager(){

    }

    public static AppDataManager getInstance()
    {
        // Created on the first call; later calls return the same object.
        if (instance == null) instance = new AppDataManager();
        return instance;
    }

    // region 广告
    public List<AdsModel.AdsEntity> getAds()
    {
        // A new DAO is made on every call, and the list is whatever AdsDao.getAllAds returns.
        AdsDao dao = new AdsDao();
        return dao.getAllAds();
    }

    public void deleteAd(AdsModel.AdsEntity ad)
    {
        AdsDao dao = new AdsDao();
        // Removal is carried out by passing the given entity to AdsDao.updateAd, not through a
        // separate delete call.
        dao.updateAd(ad);
    }
    public void insertAd(AdsModel.AdsEntity ad)
    {
        AdsDao dao = new AdsDao();
        // Insertion goes through the DAO's replace call for this entity.
        dao.replaceAd(ad);
    }


    /**
     * 删除一本书的资源文件
     */
    public void clearBookFiles(Handler handler,int bookId)
    {
        // The picture and sound directories come from getSubDirPath without the book id, so
        // deleting them is not limited to this book. Only the two cache paths and the root path
        // take bookId.
        File allPicturesDir = new File(FileUtils2.getSubDirPath(FileUtils2.picturesDir));
        File imageCacheDir = new File(FileUtils2.getImageCachePath(bookId));
        File allSoundsDir = new File(FileUtils2.getSubDirPath(FileUtils2.soundsDir));
        File voiceCacheDir = new File(FileUtils2.getVoiceCachePath(bookId));

        // Messages 1, 2 and 3 are sent in that order: before the images, between images and audio,
        // and at the end. A null handler skips the reports, but deletion still runs on the calling
        // thread.
        if (handler != null) handler.sendEmptyMessage(1);
        // 删除图片
        FileUtils2.deleteRecursively(allPicturesDir);
        //删除缓存文件
        FileUtils2.deleteRecursively(imageCacheDir);
        if (handler != null) handler.sendEmptyMessage(2);
        //删除音频
        FileUtils2.deleteRecursively(allSoundsDir);
        //删除音频缓存文件
        FileUtils2.deleteRecursively(voiceCacheDir);

        //删除缓存文件
        File rootDir = new File(FileUtils2.getBookRootPath(bookId));
        // The book root is removed last, after its cache folders, and just before message 3 is
        // sent.
        FileUtils2.deleteRecursively(rootDir);
        if (handler != null) handler.sendEmptyMessage(3);
    }

    /**
     * 数据库文件小于限定大小时视为有问题，删除数据库文件
     */
    public void deleteBadDatabase(){
        File file = new File(FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE));
        if(file.exists()){
            // The cast followed by integer division gives whole megabytes, rounded down: 5,767,168
            // bytes gives 5, and anything under 1,048,576 bytes gives 0.
            int filelength = (int) file.length() / 1024 / 1024; //单位为M

            // Below AppConfig.dayLimit, both the base and the system database files are deleted.
            // At or above it, nothing is touched.
            if(filelength < AppConfig.dayLimit){
                Logger.error("============文件有问题，执行删除操作=============");
                file.delete();
                File systemDbFile = new File(FileUtils2.getTypedFilePath(AppConfig.systemDbName, ResourceType.DATABASE));
                systemDbFile.delete();
            }
        }
    }

    // region 通过记录判断用户是否新用户
    /** 根据学习记录来判断是否存在已经数据合并完成的数据 */

    public boolean hasStudyRecords() {

        DbVersionDao dao = new DbVersionDao();
        // True when the DAO counts at least one version row for AppConfig.appVersionName; a count
        // of zero gives false.
        int versionCount = dao.countVersionsBefore(AppConfig.appVersionName);
        return versionCount > 0;
    }

    public boolean isSyncedFlag() {
        DbVersionDao dao = new DbVersionDao();
        // Only a stored status of exactly 1 counts as merged; 0 or any other value gives false.
        return dao.getMergeStatus() == 1;
    }

    public void setSyncFlag(boolean isSuccess) throws Exception
    {
        DbVersionDao dao = new DbVersionDao();
        // Writes 1 on success and 0 otherwise, which are the values isSyncedFlag reads. Exceptions
        // from the DAO propagate to the caller.
        if (isSuccess) dao.setMergeStatus(1);
        else dao.setMergeStatus(0);
    }
    // endregion

    // 启动次数满足条件时，弹出打分评价的弹窗
    public boolean shouldShowRateDialog() {
        AppRecordDao dao = new AppRecordDao();
        long oCount = dao.countRecords(AppLifecycleAction.Lauch);
        // Launch counts of 0, 1 or 2 give false; 3 or more give true.
        return oCount >= 3;
    }

    // region 启动记录相关
    public void insertRecord(AppLifecycleAction lifecycleAction) {
        AppRecordDao dao = new AppRecordDao();
        dao.insertRecord(lifecycleAction);
    }

    // endregion

    public void addTask(AppLifecycleAction lifecycleAction) {
        // Has the same effect as insertRecord.
        insertRecord(lifecycleAction);
    }

    // 友盟自定义事件
    public void dispatchAction(UmengEvent action) {
        // Only the event's name is sent, with the application instance as the context.
        AnalyticsTracker.getInstance().onEvent(ApplicationRecite.getInstance(), action.getEventName());
    }
}
