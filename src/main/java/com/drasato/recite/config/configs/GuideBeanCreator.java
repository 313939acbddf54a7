/*
 * Rebuilds GuideBean objects and arrays from parcels, passing each object to the GuideBean parcel
 * constructor, which reads fields in write order.
 */
package com.drasato.recite.config.configs;

import android.os.Parcel;
import android.os.Parcelable;

final class GuideBeanCreator implements Parcelable.Creator<GuideBean> {
    @Override
    public GuideBean createFromParcel(Parcel source) {
        return new GuideBean(source);
    }

    @Override
    public GuideBean[] newArray(int size) {
        return new GuideBean[size];
    }
}
