/*
 * Keeps one word book's progress as plain fields with a getter and setter each, so any caller can
 * change any value and nothing is checked: completeCount can exceed totalCount, and the dates are
 * free text.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/**
 * A word book the user studies: its id and name, how many words it has and how many are done,
 * when the plan started and when it was finished.
 */
public class UserBaseDeck implements Serializable {

     private int bookId;

     private String bookName;

     /**
      * Progress is completeCount out of totalCount: with 30 done of 120 the share is 0.25, but
      * Java's integer division 30 / 120 gives 0, so convert to double first, and a totalCount of 0
      * needs its own case.
      */
     private int totalCount;

     private int completeCount;

     /**
      * Kept as a string in no checked format; the lower-case d in startdate is repeated by its
      * getter and setter.
      */
     private String startdate;

     private String finishTime;

     /**
      * A plain flag on each deck; nothing here keeps only one deck in a list marked current.
      */
     private boolean current;

     public int getBookId() {
          return bookId;
     }

     public void setBookId(int bookId) {
          this.bookId = bookId;
     }

     public String getBookName() {
          return bookName;
     }

     public void setBookName(String bookName) {
          this.bookName = bookName;
     }

     public int getTotalCount() {
          return totalCount;
     }

     public void setTotalCount(int totalCount) {
          this.totalCount = totalCount;
     }

     public int getCompleteCount() {
          return completeCount;
     }

     public void setCompleteCount(int completeCount) {
          this.completeCount = completeCount;
     }

     public String getStartdate() {
          return startdate;
     }

     public void setStartdate(String startdate) {
          this.startdate = startdate;
     }

     public String getFinishTime() {
          return finishTime;
     }

     public void setFinishTime(String finishTime) {
          this.finishTime = finishTime;
     }

     public boolean isCurrent() {
          return current;
     }

     public void setCurrent(boolean current) {
          this.current = current;
     }
}
