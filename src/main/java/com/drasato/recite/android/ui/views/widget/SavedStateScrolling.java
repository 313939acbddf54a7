/*
 * Holds a scrollable view's saved state and moves it through a Parcel. The state covers scroll
 * position, offset, selection, paging and per-child int values. The Parcel constructor must read
 * in exactly the order writeToParcel writes: super state, five ints, then a count followed by
 * key/value pairs. CREATOR sends unparcelling to that constructor, and EMPTY fills in for a
 * missing super state.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

public class SavedStateScrolling implements Parcelable {
	public SparseIntArray childStates;
	public int pageCount;
	public int pageIndex;
	public int scrollOffset;
	public int scrollPosition;
	public int selectedIndex = -1;
	public Parcelable superState = null;
	
	public SavedStateScrolling() {
  }

  public SavedStateScrolling(Parcel source) {
    Parcelable superState = source
        .readParcelable(RecyclerView.class.getClassLoader());
    // After unparcelling, superState is never null, because a null read becomes EMPTY.
    this.superState = superState != null ? superState : EMPTY;

    this.scrollPosition = source.readInt();
    this.selectedIndex = source.readInt();
    this.scrollOffset = source.readInt();
    this.pageIndex = source.readInt();
    this.pageCount = source.readInt();

    // Always rebuilt, so a null childStates, written as count 0, comes back as an empty array.
    childStates = new SparseIntArray();
    int size = source.readInt();
    if (size > 0) {
      for (int i = 0; i < size; i ++) {
        // Java evaluates the arguments left to right, so the key is read before the value,
        // matching writeToParcel.
        childStates.put(source.readInt(),source.readInt());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel destination, int flags) {
    destination.writeParcelable(superState, flags);
    destination.writeInt(scrollPosition);
    destination.writeInt(selectedIndex);
    destination.writeInt(scrollOffset);
    destination.writeInt(pageIndex);
    destination.writeInt(pageCount);

    // A null childStates is written as count 0 with no pairs following.
    int size = (childStates == null) ? 0 : childStates.size();
    destination.writeInt(size);
    if (size > 0) {
      for (int i = 0; i < size; i ++) {
        destination.writeInt(childStates.keyAt(i));
        destination.writeInt(childStates.valueAt(i));
      }
    }
  }

  public static final Parcelable.Creator<SavedStateScrolling> CREATOR = new Parcelable.Creator<SavedStateScrolling>() {
    @Override
    public SavedStateScrolling createFromParcel(Parcel in) {
      return new SavedStateScrolling(in);
    }

    @Override
    public SavedStateScrolling[] newArray(int size) {
      return new SavedStateScrolling[size];
    }
  };

  public static final SavedStateScrolling EMPTY = new SavedStateScrolling() {};
}
