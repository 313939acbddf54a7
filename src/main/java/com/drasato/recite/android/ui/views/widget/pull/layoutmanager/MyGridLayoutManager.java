/*
 * Adapts GridLayoutManager to the PullLayoutManager contract so that pull-to-refresh code can
 * drive a grid through one interface. Position queries and offset scrolling go straight to the
 * base class. bindAdapter installs a span lookup built from the adapter and the current span
 * count.
 */
package com.drasato.recite.android.ui.views.widget.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.LoadMoreSpanSizeLookup;

public class MyGridLayoutManager extends GridLayoutManager implements PullLayoutManager {
	public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		// Returns itself, because this object is both the contract wrapper and the RecyclerView
		// layout manager.
		return this;
	}

	@Override
	public int getFirstVisiblePosition() {
		return findLastVisibleItemPosition();
	}

	@Override
	public void scrollToOffset(int offset, int position) {
		scrollToPositionWithOffset(offset, position);
	}

	@Override
	public void bindAdapter(BaseLoadMoreAdapter adapter) {
		// getSpanCount() is read once here and passed by value, so a later setSpanCount does not
		// change the count this lookup was given.
		LoadMoreSpanSizeLookup loadMoreSpanSizeLookup = new LoadMoreSpanSizeLookup(adapter, getSpanCount());
		setSpanSizeLookup(loadMoreSpanSizeLookup);
	}
}
