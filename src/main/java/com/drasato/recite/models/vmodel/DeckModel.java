/*
 * Serializable deck entry with ids, a name, an exam time string, a current flag, two separate
 * finish flags and a target id. The five-argument constructor fills id, name, isCurrent, examTime
 * and bookId and leaves finish, finished and targetId at false, false and 0. The no-argument
 * constructor leaves every field at its default.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class DeckModel implements Serializable {
  private int id;
  private int bookId;
  private String name;
  private String examTime;
  private boolean isCurrent;
   /**
    * finish and finished are independent booleans with their own accessors, so setting one does
    * not change the other.
    */
   private boolean finish;
  private boolean finished;
  private int targetId;

  public boolean isFinished() {
    return finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  public int getTargetId() {
    return targetId;
  }

  public void setTargetId(int targetId) {
    this.targetId = targetId;
  }

  public boolean isFinish() {
    return finish;
  }

  public void setFinish(boolean finish) {
    this.finish = finish;
  }

  public DeckModel(int id, String name, boolean isCurrent, String examTime, int bookId) {
    this.name = name;
    this.id = id;
    this.isCurrent = isCurrent;
    this.examTime = examTime;
    this.bookId = bookId;
  }
  public DeckModel(){

  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public boolean isCurrent() {
    return isCurrent;
  }

  public void setCurrent(boolean current) {
    isCurrent = current;
  }

  public String getExamTime() {
    return examTime;
  }

  public void setExamTime(String examTime) {
    this.examTime = examTime;
  }

  public int getBookId() {
    return bookId;
  }

  public void setBookId(int bookId) {
    this.bookId = bookId;
  }
}
