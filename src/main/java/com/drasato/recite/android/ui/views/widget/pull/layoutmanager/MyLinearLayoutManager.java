/*
 * Wraps LinearLayoutManager in the PullLayoutManager contract, passing position queries and offset
 * scrolling to the base class. A single-column list has no spans, so binding an adapter has no
 * effect here.
 */
package com.drasato.recite.android.ui.views.widget.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;

public class MyLinearLayoutManager extends LinearLayoutManager implements PullLayoutManager {
	public MyLinearLayoutManager(Context context) {
		super(context);
	}

	public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		return this;
	}

	@Override
	public int getFirstVisiblePosition() {
		return findLastVisibleItemPosition();
	}

	/**
	 * Empty on purpose: nothing in this manager depends on the adapter.
	 */
	@Override
	public void bindAdapter(BaseLoadMoreAdapter adapter) {
	}

	@Override
	public void scrollToOffset(int offset, int position) {
		scrollToPositionWithOffset(offset, position);
	}
}
