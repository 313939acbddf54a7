/*
 * Wraps StaggeredGridLayoutManager in the PullLayoutManager contract. Only the attribute-based
 * constructor is declared, so instances are built from layout attributes. Queries and scrolling go
 * to the base class, and adapter binding does nothing.
 */
package com.drasato.recite.android.ui.views.widget.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements PullLayoutManager {
	public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		return this;
	}

	@Override
	public int getFirstVisiblePosition() {
		// Passing null makes the base class allocate a result array with one entry per span; only
		// entry 0, the first span's position, is returned.
		return findLastVisibleItemPositions(null)[0];
	}

	@Override
	public void bindAdapter(BaseLoadMoreAdapter adapter) {
	}

	@Override
	public void scrollToOffset(int offset, int position) {
		scrollToPositionWithOffset(offset, position);
	}
}
