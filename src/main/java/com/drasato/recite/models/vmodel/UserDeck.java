/*
 * Keeps one user's plan and progress for a word deck on top of the fields of UserBaseDeck: ids,
 * current and finished flags, daily new, maximum and review word counts, a first interval, an
 * order type, a display position, and exam, remind and last-use times as strings. Accessors do no
 * validation. clone builds a separate UserDeck by copying each value through setters, including
 * the inherited book fields, so a copy can be changed without touching the source object.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class UserDeck extends UserBaseDeck implements Serializable {

     /**
      * Separate from the bookId that UserBaseDeck carries; clone copies both.
      */
     private int deckId;

     private int targetId;

     private boolean isCurrent;

     private boolean isFinish;

     /**
      * Stored as text; nothing here parses or checks its format.
      */
     private String lastUseDate;

     private String examTime;

     /**
      * Kept apart from wordCountEveryDay and maxWordCountEveryDay; nothing here links the three
      * values, and clone copies each one.
      */
     private int reciteCount;//每日推荐单词数

     private int wordCountEveryDay;

     private int maxWordCountEveryDay;

     private int wordReviewCountEveryDay;

     /**
      * An int with no unit or range checked here; 0 on a new object.
      */
     private int fristInterval;

     /**
      * A new deck holds 0, the autoFit position from the list of values.
      */
     private int showLocation;// autoFit-0; 插入-1 , 顶部固定-2 底部固定-3;

     /**
      * A new deck starts at 1. clone copies the value explicitly, so a source holding 0 gives a
      * copy holding 0, not the initial 1.
      */
     private int orderType = 1;//0:顺序；1:乱序

     private String remindTime;

     private int reviewCount; //复习单词数

     public int getReciteCount() {
          return reciteCount;
     }

     public void setReciteCount(int reciteCount) {
          this.reciteCount = reciteCount;
     }

     public int getDeckId() {
          return deckId;
     }

     public void setDeckId(int deckId) {
          this.deckId = deckId;
     }

     public int getTargetId() {
          return targetId;
     }

     public void setTargetId(int targetId) {
          this.targetId = targetId;
     }

     public String getLastUseDate() {
          return lastUseDate;
     }

     public void setLastUseDate(String lastUseDate) {
          this.lastUseDate = lastUseDate;
     }

     /**
      * Overrides the base accessor and reads this class's own field, so clone's setCurrent call
      * copies into that field.
      */
     @Override
     public boolean isCurrent() {
          return isCurrent;
     }

     @Override
     public void setCurrent(boolean isCurrent) {
          this.isCurrent = isCurrent;
     }

     public boolean isFinish() {
          return isFinish;
     }

     public void setFinish(boolean isFinish) {
          this.isFinish = isFinish;
     }

     public String getExamTime() {
          return examTime;
     }

     public void setExamTime(String examTime) {
          this.examTime = examTime;
     }

     public int getOrderType() {
          return orderType;
     }

     public void setOrderType(int orderType) {
          this.orderType = orderType;
     }

     public int getWordCountEveryDay() {
          return wordCountEveryDay;
     }

     public void setWordCountEveryDay(int wordCountEveryDay) {
          this.wordCountEveryDay = wordCountEveryDay;
     }

     public int getMaxWordCountEveryDay() {
          return maxWordCountEveryDay;
     }

     public void setMaxWordCountEveryDay(int maxWordCountEveryDay) {
          this.maxWordCountEveryDay = maxWordCountEveryDay;
     }

     public int getWordReviewCountEveryDay() {
          return wordReviewCountEveryDay;
     }

     public void setWordReviewCountEveryDay(int wordReviewCountEveryDay) {
          this.wordReviewCountEveryDay = wordReviewCountEveryDay;
     }


     public int getFristInterval() {

          return fristInterval;
     }

     public void setFristInterval(int fristInterval) {
          this.fristInterval = fristInterval;
     }

     public String getRemindTime() {
          return remindTime;
     }

     public void setRemindTime(String remindTime) {
          this.remindTime = remindTime;
     }

     public int getShowLocation() {
          return showLocation;
     }

     public void setShowLocation(int showLocation) {
          this.showLocation = showLocation;
     }

     public int getReviewCount() {
          return reviewCount;
     }

     public void setReviewCount(int reviewCount) {
          this.reviewCount = reviewCount;
     }

     /**
      * Reads a field declared further down; Java allows the use because the field is an instance
      * member. It starts false.
      */
     public boolean isShowHistoryHint() {
          return isShowHistoryHint;
     }

     public void setShowHistoryHint(boolean showHistoryHint) {
          isShowHistoryHint = showHistoryHint;
     }

     private boolean isShowHistoryHint;

     /**
      * Builds a new UserDeck through setters and never calls super.clone(), so it needs no
      * Cloneable and cannot throw CloneNotSupportedException. Fields not set here keep their
      * defaults in the copy.
      */
     @Override
     public UserDeck clone() {
          UserDeck deck = new UserDeck();
          deck.setDeckId(this.getDeckId());
          // setBookId, setBookName, setTotalCount, setStartdate and setCompleteCount are not
          // declared in this class, so these values pass through UserBaseDeck's setters.
          deck.setBookId(this.getBookId());
          deck.setBookName(this.getBookName());
          deck.setOrderType(this.getOrderType());
          deck.setTotalCount(this.getTotalCount());

          deck.setStartdate(this.getStartdate());
          // The call goes to the override, so the flag lands in this class's isCurrent field of
          // the new deck.
          deck.setCurrent(this.isCurrent());
          deck.setExamTime(this.getExamTime());
          deck.setFinish(this.isFinish());
          deck.setLastUseDate(this.getLastUseDate());

          deck.setMaxWordCountEveryDay(this.getMaxWordCountEveryDay());
          deck.setReciteCount(this.getReciteCount());
          deck.setRemindTime(this.getRemindTime());
          deck.setTargetId(this.getTargetId());

          deck.setCompleteCount(this.getCompleteCount());
          deck.setWordCountEveryDay(this.getWordCountEveryDay());
          deck.setWordReviewCountEveryDay(this.getWordReviewCountEveryDay());
          deck.setFristInterval(this.getFristInterval());
          deck.setReviewCount(this.getReviewCount());
          deck.setShowLocation(this.getShowLocation());
          deck.setShowHistoryHint(this.isShowHistoryHint());
          return deck;

     }
}
