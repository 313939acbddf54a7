/*
 * Lets Android rebuild GameResultBean objects from a Parcel through its package-private Parcel
 * constructor, and allocates arrays of them.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GameResult 序列化
 */
final class GameResultCreator implements Parcelable.Creator<GameResultBean> {
    @Override
    public GameResultBean createFromParcel(Parcel in) {
        return new GameResultBean(in);
    }

    @Override
    public GameResultBean[] newArray(int size) {
        return new GameResultBean[size];
    }
}
