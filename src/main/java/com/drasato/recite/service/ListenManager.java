/*
 * Stores and reads listening progress and listening settings. Each method creates its own
 * ListenDao and makes a single call on it (saveListenRecord makes two), so this singleton keeps no
 * state between calls. Progress is looked up by book, or by listening type and book, and the
 * settings setters each update one value.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao2.ListenDao;
import com.drasato.recite.models.model.ListenModel;
import com.drasato.recite.models.model.ListenSettingModel;

public class ListenManager {

    /**
     * Holder class, so the instance is created once, when getInstance first touches it.
     */
    static class SingletonHolder {
        static ListenManager instance = new ListenManager();
    }

    public static ListenManager getInstance() {
        return ListenManager.SingletonHolder.instance;
    }

    /**
     * 清除上次听记录
     */
    public void clearListenRecords(){
        ListenDao listenDao = new ListenDao();
        // The clearing is done by ListenDao.initialize; nothing else is called here.
        listenDao.initialize();
    }

    /**
     * 获取上次听的进度
     */
    public ListenModel getListenModel(int bookid){
        ListenDao listenDao = new ListenDao();
        return listenDao.getLastRecordByBook(bookid);
    }

    /**
     * 根据听记的模式获取听记录
     */
    public ListenModel getListenModelByType(int type, int bookid){
        ListenDao listenDao = new ListenDao();
        return listenDao.getLastRecordByTypeAndBook(type, bookid);
    }


    /**
     * 保存当前听的进度
     * @param unit 当前单元
     */
    public void saveListenRecord(int type,int unit,int bookid){
        ListenDao listenDao = new ListenDao();
        // An upsert keyed by type and book: an existing record gets the new unit, and otherwise a
        // new record is inserted.
        boolean isExist = listenDao.hasRecord(type, bookid);
        if (isExist){//记录已存在
            listenDao.updateRecord(type, unit, bookid);
        }else {
            listenDao.insertRecord(type, unit, bookid);
        }
    }

    /**
     * 设置听记录模式
     */
    public void setListenType(int mode){
        ListenDao listenDao = new ListenDao();
        listenDao.updateType(mode);
    }

    /**
     * 设置听记录速度
     */
    public void setListenSpeed(int speed){
        ListenDao listenDao = new ListenDao();
        listenDao.updateSpeed(speed);
    }

    /**
     * 听记录等级
     */
    public void setListenMode(int mode){
        ListenDao listenDao = new ListenDao();
        listenDao.updateMode(mode);
    }

    /**
     * 听记录篇数
     */
    public void setListenSentence(int sentence){
        ListenDao listenDao = new ListenDao();
        listenDao.updateSentence(sentence);
    }

    /**
     * 获取听记录设置
     */
    public ListenSettingModel getListenSettings(){
        ListenDao listenDao = new ListenDao();
        return listenDao.getSettings();
    }
    /**
     * 删除听单元数据
     */
    public void deleteListenData(int bookId) throws Exception{
        ListenDao listenDao = new ListenDao();
        // Removes the stored listening records for this book only; DAO errors reach the caller
        // through the declared Exception.
        listenDao.deleteRecordsByBook(bookId);
   }
}
