/*
 * Describes one study-plan deck: the deck and book ids, the book name, the finished and total
 * level counts, and whether the deck is opened. It is Parcelable through PlanDeckCreator, with
 * writeToParcel and the Parcel constructor sharing one field order.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanDeckBean implements Parcelable {

    private int deckId;
    private int bookId;
    private String bookName;
    private int finishedLevel;
    private int totalLevel;
    private boolean opened;

    public PlanDeckBean() {

    }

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

    public int getFinishedLevel() {
        return finishedLevel;
    }

    public void setFinishedLevel(int finishedLevel) {
        this.finishedLevel = finishedLevel;
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public boolean getOpened() {
        return opened;
    }

    public void setOpened(boolean isOpen) {
        this.opened = isOpen;
    }

    public void setDeckId(int deckId) {
        this.deckId = deckId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(deckId);
        out.writeInt(bookId);
        out.writeString(bookName);
        out.writeInt(finishedLevel);
        out.writeInt(totalLevel);
        // The boolean is stored as a single byte, 0x01 or 0x00.
        out.writeByte((byte) (opened ? 0x01 : 0x00));
    }

    public static final Parcelable.Creator<PlanDeckBean> CREATOR = new PlanDeckCreator();


    /**
     * Reads deckId, bookId, bookName, finishedLevel, totalLevel, then the opened byte, matching
     * writeToParcel; changing one side without the other misreads every later field.
     */
    PlanDeckBean(Parcel in) {
        deckId = in.readInt();
        bookId = in.readInt();
        bookName = in.readString();
        finishedLevel = in.readInt();
        totalLevel = in.readInt();
        // Any non-zero byte reads back as true, so the 0x01 written for an opened deck round-trips
        // to opened = true.
        opened = in.readByte() != 0x00;
    }
}
