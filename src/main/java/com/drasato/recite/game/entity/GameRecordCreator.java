/*
 * Lets Android rebuild GameRecordBean objects from a Parcel by calling its package-private Parcel
 * constructor, and allocates typed arrays of them.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GameRecordBean 序列化
 */
final class GameRecordCreator implements Parcelable.Creator<GameRecordBean> {
    @Override
    public GameRecordBean createFromParcel(Parcel in) {
        return new GameRecordBean(in);
    }

    @Override
    public GameRecordBean[] newArray(int size) {
        return new GameRecordBean[size];
    }
}
