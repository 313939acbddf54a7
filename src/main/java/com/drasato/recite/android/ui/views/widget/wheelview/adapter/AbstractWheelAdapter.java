/*
 * Supplies the observer-registration part of WheelAdapter and leaves the item count and item views
 * to subclasses.
 */
package com.drasato.recite.android.ui.views.widget.wheelview.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract adapter
 */
public abstract class AbstractWheelAdapter implements WheelAdapter {

	// Observers
	private List<DataSetObserver> observers;

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on the first registration. Registering one observer twice stores it
		// twice, and each unregister call removes one copy.
		if (observers == null) {
			observers = new LinkedList<>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

}
