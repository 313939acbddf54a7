/*
 * Parcelable creator callbacks for ViewPagerCompat.SavedState: rebuilds a state from a Parcel with
 * the given class loader, and allocates empty arrays of the requested size.
 */
package com.drasato.recite.game.component;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPagerCompat.SavedState> {

    @Override
    public ViewPagerCompat.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPagerCompat.SavedState(in, loader);
    }

    @Override
    public ViewPagerCompat.SavedState[] newArray(int size) {
        return new ViewPagerCompat.SavedState[size];
    }

}
