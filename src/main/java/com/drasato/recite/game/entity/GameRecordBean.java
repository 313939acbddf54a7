/*
 * Holds one training session's record: a date string, two counters, and the lists of words
 * answered right and wrong. It travels between Android components as a Parcelable.
 * GameRecordCreator calls the Parcel constructor to rebuild it. writeToParcel and that constructor
 * encode each word list as a count followed by a typed list, and the two must keep the same order.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GameRecordBean implements Parcelable {

    private int finishLevelCount;

    private String recordDate;
    private int perfectCount;
    //一次训练所有正确的单词
    private ArrayList<GameWordBean> rightList;
    //一次训练所有错误的单词
    private ArrayList<GameWordBean> wrongList;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getFinishLevelCount() {
        return finishLevelCount;
    }

    public void setFinishLevelCount(int finishLevelCount) {
        this.finishLevelCount = finishLevelCount;
    }

    public int getPerfectCount() {
        return perfectCount;
    }

    public void setPerfectCount(int perfectCount) {
        this.perfectCount = perfectCount;
    }

    public ArrayList<GameWordBean> getRightList() {
        return rightList;
    }

    public void setRightList(ArrayList<GameWordBean> rightList) {
        this.rightList = rightList;
    }

    public ArrayList<GameWordBean> getWrongList() {
        return wrongList;
    }

    public void setWrongList(ArrayList<GameWordBean> wrongList) {
        this.wrongList = wrongList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each list is written as its size, followed by its items only when it is non-empty, so
        // the reader can skip the typed list when it sees 0.
        out.writeInt(rightList == null ? 0 : rightList.size());
        if(rightList!=null && !rightList.isEmpty()){
            out.writeTypedList(rightList);
        }
        out.writeInt(wrongList == null ? 0 : wrongList.size());
        if (wrongList!=null && !wrongList.isEmpty()){
            out.writeTypedList(wrongList);
        }
    }

    public static final Parcelable.Creator<GameRecordBean> CREATOR = new GameRecordCreator();


    public GameRecordBean(){}


    /**
     * Reads the right count and right list, then the wrong count and wrong list, mirroring
     * writeToParcel; a list that was null or empty when written comes back as null, not as an
     * empty list.
     */
    GameRecordBean(Parcel in) {
        int rightLen = in.readInt();
        if(rightLen > 0){
            rightList = new ArrayList<GameWordBean>(rightLen);
            in.readTypedList(rightList, GameWordBean.CREATOR);
        }
        int wrongLen = in.readInt();
        if(wrongLen > 0){
            wrongList = new ArrayList<GameWordBean>(wrongLen);
            in.readTypedList(wrongList, GameWordBean.CREATOR);
        }
    }
}
