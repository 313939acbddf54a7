/*
 * Represents one collected word: its id and text, when and on which day it was collected, the word
 * list and book it came from, an optional full WordModel, and two list flags for showing the brief
 * definition and for selection. It implements Parcelable so instances can pass between Android
 * components, which requires the Parcel constructor and writeToParcel to keep the same field
 * order.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectWord implements Parcelable {
    private int wordId;// 单词id
    private long collectDate;// 收藏单词时间
    private int wordListId;
    private String word;// 单词

    /**
     * Display-only flag that starts false and travels through the Parcel as one byte.
     */
    private boolean isShowBriefdef = false;
    // 列表中辅助：是否勾选
    private boolean isSelect = false;
    /**
     * Written with writeParcelable and read back using the WordModel class loader, which
     * readParcelable needs to rebuild the object.
     */
    private WordModel wordModel;
    private String collectDay;
    private int bookId;
    private String bookName;

    public CollectWord() {
    }

    /**
     * The read order here differs from the field declaration order but matches writeToParcel
     * exactly; changing either one alone shifts every later value, for example reading an int
     * where a long was written.
     */
    protected CollectWord(Parcel in) {
        wordId = in.readInt();
        wordModel = in.readParcelable(WordModel.class.getClassLoader());
        collectDate = in.readLong();
        collectDay = in.readString();
        wordListId = in.readInt();
        bookId = in.readInt();
        bookName = in.readString();
        word = in.readString();
        // Booleans come back from a byte in which any nonzero value means true, mirroring the 1 or
        // 0 written below.
        isShowBriefdef = in.readByte() != 0;
        isSelect = in.readByte() != 0;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public long getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(long collectDate) {
        this.collectDate = collectDate;
    }

    public int getWordListId() {
        return wordListId;
    }

    public void setWordListId(int wordListId) {
        this.wordListId = wordListId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isShowBriefdef() {
        return isShowBriefdef;
    }

    public void setIsShowBriefdef(boolean isShowBriefdef) {
        this.isShowBriefdef = isShowBriefdef;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public WordModel getWordModel() {
        return wordModel;
    }

    public void setWordModel(WordModel wordModel) {
        this.wordModel = wordModel;
    }

    public String getCollectDay() {
        return collectDay;
    }

    public void setCollectDay(String collectDay) {
        this.collectDay = collectDay;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes wordId, wordModel, collectDate, collectDay, wordListId, bookId, bookName and word,
     * then the two flags as bytes; any new field must go in at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordId);
        dest.writeParcelable(wordModel, flags);
        dest.writeLong(collectDate);
        dest.writeString(collectDay);
        dest.writeInt(wordListId);
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeString(word);
        dest.writeByte((byte) (isShowBriefdef ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public static final Creator<CollectWord> CREATOR = new Creator<CollectWord>() {
        @Override
        public CollectWord createFromParcel(Parcel in) {
            return new CollectWord(in);
        }

        @Override
        public CollectWord[] newArray(int size) {
            return new CollectWord[size];
        }
    };
}
