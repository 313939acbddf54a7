/*
 * ListView meant to sit inside another scrolling container: it claims each touch gesture from its
 * parent on touch-down and, as the finger moves, hands it back when the list cannot scroll further
 * that way.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class X_ListViewScroll extends ListView {
	private AbsListView.OnScrollListener scrollListener = new ListScrollStateListener(this);

	int lastY;
	boolean scrollable;

	public X_ListViewScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public X_ListViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(scrollListener);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Returning false never intercepts, so children still receive the events, while the base
		// onTouchEvent call lets the list track the gesture too.
		super.onTouchEvent(ev);
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int sy = (int) ev.getY();
			// sy is compared with the touch-down position, as lastY is set only on ACTION_DOWN; a
			// larger sy means the finger moved down.
			if (lastY < sy) {
				if (getChildAt(0) != null) {
					View v = getChildAt(0);
					int top = v.getTop();
					int first = getFirstVisiblePosition();

					// The first item flush at the top means the list is fully scrolled up, so the
					// parent may take the downward drag.
					if (first == 0 && top == 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}

				}
			} else if (lastY > sy) {
				if (getChildAt(getChildCount() - 1) != null) {

					// Upward drags stay with the list only while scrollable is true and its last
					// item is not yet showing with its bottom at the list's height.
					if (scrollable && (getLastVisiblePosition() != getCount() - 1 || getChildAt(getChildCount() - 1).getBottom() != getHeight())) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}

		}
		return super.onTouchEvent(ev);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

	}
}
