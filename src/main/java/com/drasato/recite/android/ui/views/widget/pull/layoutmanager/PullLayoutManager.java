/*
 * Common contract that lets pull-to-refresh code treat linear, grid and staggered managers alike:
 * it exposes the real layout manager, a visible position, offset scrolling and an adapter hook.
 */
package com.drasato.recite.android.ui.views.widget.pull.layoutmanager;

import android.support.v7.widget.RecyclerView;

import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;

public interface PullLayoutManager {
	RecyclerView.LayoutManager getLayoutManager();
	int getFirstVisiblePosition();
	void scrollToOffset(int offset, int position);
	void bindAdapter(BaseLoadMoreAdapter adapter);
}
