/*
 * Lets Android rebuild PlanDeckBean objects from a Parcel through its package-private constructor,
 * and allocates arrays of them.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PlanDeckCreator implements Parcelable.Creator<PlanDeckBean> {
    @Override
    public PlanDeckBean createFromParcel(Parcel in) {
        return new PlanDeckBean(in);
    }

    @Override
    public PlanDeckBean[] newArray(int size) {
        return new PlanDeckBean[size];
    }
}
