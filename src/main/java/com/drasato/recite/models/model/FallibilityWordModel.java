/*
 * Stores one entry of the error-prone word list: the word id, a date string, flags for new and for
 * showing the description, and an optional WordModel. It can be passed through an Android Parcel.
 * Only the id, date and two flags are written, so a model rebuilt from a parcel has a null
 * wordModel.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 易错本
 */
public class FallibilityWordModel implements Parcelable {
    private WordModel wordModel;
    private int wordId;
    private String fallibilityDate;
    private boolean isNew;
    private boolean isShowDes;

    public FallibilityWordModel() {}

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setShowDes(boolean isShowDes) {
        this.isShowDes = isShowDes;
    }

    public boolean isShowDes() {
        return isShowDes;
    }

    public String getFallibilityDate() {
        return fallibilityDate;
    }

    public void setFallibilityDate(String fallibilityDate) {
        this.fallibilityDate = fallibilityDate;
    }

    public void setWordModel(WordModel wordModel) {
        this.wordModel = wordModel;
    }

    public WordModel getWordModel() {
        return wordModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is wordId, date, isNew, isShowDes, and the Parcel constructor must read in
        // exactly this order. Each boolean goes out as a single byte, 1 or 0.
        dest.writeInt(this.wordId);
        dest.writeString(this.fallibilityDate);
        dest.writeByte((byte) (this.isNew ? 1 : 0));
        dest.writeByte((byte) (this.isShowDes ? 1 : 0));
    }

    public static final Creator<FallibilityWordModel> CREATOR = new Creator<FallibilityWordModel>() {
        @Override
        public FallibilityWordModel createFromParcel(Parcel source) {
            return new FallibilityWordModel(source);
        }

        @Override
        public FallibilityWordModel[] newArray(int size) {
            return new FallibilityWordModel[size];
        }
    };

    /**
     * Package-private, so only CREATOR and same-package code build instances from a parcel; any
     * non-zero byte reads back as true.
     */
    FallibilityWordModel(Parcel in) {
        this.wordId = in.readInt();
        this.fallibilityDate = in.readString();
        this.isNew = in.readByte() != 0;
        this.isShowDes = in.readByte() != 0;
    }
}
