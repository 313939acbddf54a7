/*
 * Carries one vocabulary word through the game: its id, name, info text, detailed explanation, two
 * phonetic strings, four sound file names, a collected flag, the answer time, and a wrong-answer
 * counter. GameResultBean uses wordId to merge repeated wrong answers, updates answerWrongNum, and
 * logs the toString output. The bean is Parcelable through GameWordCreator, so writeToParcel and
 * the Parcel constructor share one fixed field order.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameWordBean implements Parcelable {

    /**
     * Identity that GameResultBean compares to decide whether a wrong answer repeats an earlier
     * one.
     */
    private int wordId;

    private String wordName;

    /**
     * 音标 中文
     */
    private String wordInfo;

    /**
     * 单词详细的解释
     */
    private String wordDetail;

    /**
     * 该单词当前轮次回答错误的次数
     */
    private int answerWrongNum;


    /**
     * Written to the parcel as int 1 or 0, and read back as true only when the int is 1.
     */
    private boolean collected;

    /**
     * 回答该单词的时间
     */
    private long answerTime;
    private String phoneticSymbolEn;
    private String phoneticSymbolUs;

    /**
     * 美式发音 男声sound file
     */
    private String usManSoundFile;

    /**
     * 英式发音 男声sound file
     */
    private String enManSoundFile;

    /**
     * 美式发音 女声sound file
     */
    private String usWomenSoundFile;

    /**
     * 英式发音 女声sound file
     */
    private String enWomenSoundFile;

    /**
     * Sets only the id and the three text fields; the counter, time, flag, phonetics and sound
     * files keep their Java defaults (0, false, null).
     */
    public GameWordBean(int wordId, String wordName, String wordInfo, String wordDetail) {
        this.wordId = wordId;
        this.wordName = wordName;
        this.wordInfo = wordInfo;
        this.wordDetail = wordDetail;
    }

    /**
     * Empty constructor for callers that fill the fields through the setters.
     */
    public GameWordBean() {
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(String wordInfo) {
        this.wordInfo = wordInfo;
    }

    public String getWordDetail() {
        return wordDetail;
    }

    public void setWordDetail(String wordDetail) {
        this.wordDetail = wordDetail;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public int getAnswerWrongNum() {
        return answerWrongNum;
    }

    public void setAnswerWrongNum(int answerWrongNum) {
        this.answerWrongNum = answerWrongNum;
    }

    public boolean getCollected() {
        return collected;
    }

    public void setCollected(boolean isCollect) {
        this.collected = isCollect;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public String getEnManSoundFile() {
        return enManSoundFile;
    }

    public void setEnManSoundFile(String enManSoundFile) {
        this.enManSoundFile = enManSoundFile;
    }

    public String getEnWomenSoundFile() {
        return enWomenSoundFile;
    }

    public void setEnWomenSoundFile(String enWomenSoundFile) {
        this.enWomenSoundFile = enWomenSoundFile;
    }

    public String getPhoneticSymbolEn() {
        return phoneticSymbolEn;
    }

    public void setPhoneticSymbolEn(String phoneticSymbolEn) {
        this.phoneticSymbolEn = phoneticSymbolEn;
    }

    public String getPhoneticSymbolUs() {
        return phoneticSymbolUs;
    }

    public void setPhoneticSymbolUs(String phoneticSymbolUs) {
        this.phoneticSymbolUs = phoneticSymbolUs;
    }

    public String getUsManSoundFile() {
        return usManSoundFile;
    }

    public void setUsManSoundFile(String usManSoundFile) {
        this.usManSoundFile = usManSoundFile;
    }

    public String getUsWomenSoundFile() {
        return usWomenSoundFile;
    }

    public void setUsWomenSoundFile(String usWomenSoundFile) {
        this.usWomenSoundFile = usWomenSoundFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is: id, three texts, wrong count, time, the two phonetics, the four
        // sound files (US man, EN man, US women, EN women), then the flag. The Parcel constructor
        // must read in exactly this sequence, or later fields shift into the wrong slots.
        out.writeInt(wordId);
        out.writeString(wordName);
        out.writeString(wordInfo);
        out.writeString(wordDetail);
        out.writeInt(answerWrongNum);
        out.writeLong(answerTime);
        out.writeString(phoneticSymbolEn);
        out.writeString(phoneticSymbolUs);
        out.writeString(usManSoundFile);
        out.writeString(enManSoundFile);
        out.writeString(usWomenSoundFile);
        out.writeString(enWomenSoundFile);
        out.writeInt(this.collected ? 1 : 0);
    }

    public static final Parcelable.Creator<GameWordBean> CREATOR = new GameWordCreator();


    /**
     * Reads the fields in the order writeToParcel wrote them; Parcel.readString returns null for a
     * string written as null, so null fields survive the round trip.
     */
    GameWordBean(Parcel in) {
        wordId = in.readInt();
        wordName = in.readString();
        wordInfo = in.readString();
        wordDetail = in.readString();
        answerWrongNum = in.readInt();
        answerTime = in.readLong();
        phoneticSymbolEn = in.readString();
        phoneticSymbolUs = in.readString();
        usManSoundFile = in.readString();
        enManSoundFile = in.readString();
        usWomenSoundFile = in.readString();
        enWomenSoundFile = in.readString();
        collected = in.readInt() == 1 ? true : false;
    }

    /**
     * Lists every field, with collected shown under the key isCollect; GameResultBean logs this
     * text when it adds a new wrong word.
     */
    @Override
    public String toString() {
        return "GameWordBean{" +
                "answerTime=" + answerTime +
                ", wordId=" + wordId +
                ", wordName='" + wordName + '\'' +
                ", wordInfo='" + wordInfo + '\'' +
                ", wordDetail='" + wordDetail + '\'' +
                ", answerWrongNum=" + answerWrongNum +
                ", isCollect=" + collected +
                ", phoneticSymbolEn='" + phoneticSymbolEn + '\'' +
                ", phoneticSymbolUs='" + phoneticSymbolUs + '\'' +
                ", usManSoundFile='" + usManSoundFile + '\'' +
                ", enManSoundFile='" + enManSoundFile + '\'' +
                ", usWomenSoundFile='" + usWomenSoundFile + '\'' +
                ", enWomenSoundFile='" + enWomenSoundFile + '\'' +
                '}';
    }
}
