/*
 * Serializable view model for one deck the user studies. It combines identity (id, bookId, uuid,
 * name, source, image), study plan (daily count, order type, remind time, exam date, days left,
 * target), progress (complete and total counts, progress value) and download state (status,
 * previous status, progress, words still to fetch). Every accessor simply stores or returns a
 * field with no checks, and the two lists are kept by reference. bookName starts empty rather than
 * null, preDlStatus starts at -1 and orderType starts at 1, while all other fields start at false,
 * 0 or null.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.dataUpdate.WordDlBean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习的词库Model
 */
public class UserDeckModel implements Serializable {

     /**
      * id and bookId are separate values, each with its own getter and setter.
      */
     private int id;
     private int bookId;
     /**
      * Starts as an empty string, so getBookName returns a non-null value until setBookName is
      * given null.
      */
     private String bookName = "";
     private int reciteCount; //每天背单词数
     private String source;
     private String imageUrl;
     private String startdate;
     private boolean isCurrent;

     private int completeCount;//学过
     private int allCount;
     private int downloadCount;
     /**
      * Reached only through getAllBookWords and setAllBookWords, whose names differ from the
      * field, so search for both names when tracing it.
      */
     private List<Integer> allBookCount;
     private String overloadHint;//超载提示

     /**
      * A new object holds 0 here and -1 in preDlStatus, so the two differ until a caller copies
      * one into the other.
      */
     private int downloadStatus;
     private int downloadProgress;
     /**
      * The -1 start sets it apart from the 0 held by a new downloadStatus.
      */
     private int preDlStatus = -1;   // 上一次的下载状态
     private String uuid;
     private int leftDays; //剩余天数
     private String remindTime; //提醒时间
     private String targetName; //目标名称
     private String examDate; //考试日期

     /**
      * Its accessors are isAll and setAll; it starts false.
      */
     private boolean isAll;     //是否为“全部单词”这一特殊词库
     /**
      * Starts at 1; the setter takes any int with no check against the two listed values.
      */
     private int orderType = 1;//0:顺序；1:乱序
     /**
      * The setter stores the caller's list itself, so later changes to that list show through
      * getNeedDlWords.
      */
     private List<WordDlBean> needDlWords; // 需要下载的单词
     private int completeProgress;

     public String getBookName() {
          return bookName;
     }

     public void setBookName(String bookName) {
          this.bookName = bookName;
     }

     public String getOverloadHint() {
          return overloadHint;
     }

     public void setOverloadHint(String overloadHint) {
          this.overloadHint = overloadHint;
     }

     /**
      * Returns the stored list itself, so a caller that changes it changes this model's state.
      */
     public List<Integer> getAllBookWords() {
          return allBookCount;
     }

     public void setAllBookWords(List<Integer> allBookCount) {
          this.allBookCount = allBookCount;
     }

     public int getBookId() {
          return bookId;
     }

     public void setBookId(int bookId) {
          this.bookId = bookId;
     }


     public String getExamDate() {
          return examDate;
     }

     public void setExamDate(String examDate) {
          this.examDate = examDate;
     }

     public boolean isCurrent() {
          return isCurrent;
     }

     public void setCurrent(boolean current) {
          isCurrent = current;
     }

     public int getId() {
          return id;
     }

     public void setId(int id) {
          this.id = id;
     }

     public String getUuid() {
          return uuid;
     }

     public void setUuid(String uuid) {
          this.uuid = uuid;
     }

     public int getReciteCount() {
          return reciteCount;
     }

     public void setReciteCount(int reciteCount) {
          this.reciteCount = reciteCount;
     }

     public String getTargetName() {
          return targetName;
     }

     public void setTargetName(String targetName) {
          this.targetName = targetName;
     }

     public boolean isAll() {
          return isAll;
     }

     public void setAll(boolean all) {
          isAll = all;
     }

     public int getCompleteCount() {
          return completeCount;
     }

     public void setCompleteCount(int completeCount) {
          this.completeCount = completeCount;
     }

     public int getAllCount() {
          return allCount;
     }

     public void setAllCount(int allCount) {
          this.allCount = allCount;
     }

     public String getSource() {
          return source;
     }

     public void setSource(String source) {
          this.source = source;
     }

     public int getDownloadCount() {
          return downloadCount;
     }

     public void setDownloadCount(int downloadCount) {
          this.downloadCount = downloadCount;
     }

     public String getStartdate() {
          return startdate;
     }

     public void setStartdate(String startdate) {
          this.startdate = startdate;
     }

     public int getLeftDays() {
          return leftDays;
     }

     public void setLeftDays(int leftDays) {
          this.leftDays = leftDays;
     }

     public int getCompleteProgress() {
          return completeProgress;
     }

     public void setCompleteProgress(int completeProgress) {
          this.completeProgress = completeProgress;
     }

     public String getImageUrl() {
          return imageUrl;
     }

     public void setImageUrl(String imageUrl) {
          this.imageUrl = imageUrl;
     }

     public int getDownloadStatus() {
          return downloadStatus;
     }

     /**
      * 词库下载状态
      */
     public void setDownloadStatus(int downloadStatus) {
          this.downloadStatus = downloadStatus;
     }

     public int getPreDlStatus() {
          return preDlStatus;
     }

     public void setPreDlStatus(int preDlStatus) {
          this.preDlStatus = preDlStatus;
     }

     public int getDownloadProgress() {
          return downloadProgress;
     }

     public void setDownloadProgress(int downloadProgress) {
          this.downloadProgress = downloadProgress;
     }

     public int getOrderType() {
          return orderType;
     }

     public void setOrderType(int orderType) {
          this.orderType = orderType;
     }

     public String getRemindTime() {
          return remindTime;
     }

     public void setRemindTime(String remindTime) {
          this.remindTime = remindTime;
     }

     public List<WordDlBean> getNeedDlWords() {
          return needDlWords;
     }

     public void setNeedDlWords(List<WordDlBean> needDlWords) {
          this.needDlWords = needDlWords;
     }

}
