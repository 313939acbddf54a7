/*
 * Lets Android rebuild GameWordBean objects from a Parcel; it is the CREATOR that GameRecordBean
 * and GameResultBean pass to readTypedList.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * gameword 序列化
 */
final class GameWordCreator implements Parcelable.Creator<GameWordBean> {
    @Override
    public GameWordBean createFromParcel(Parcel in) {
        return new GameWordBean(in);
    }

    @Override
    public GameWordBean[] newArray(int size) {
        return new GameWordBean[size];
    }
}
