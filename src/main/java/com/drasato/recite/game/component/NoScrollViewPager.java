/*
 * ViewPager whose paging can be switched off with setScrollable, and which puts a linked
 * SideslipView into SCROLL_MODE_SLIDE on every touch and intercept check.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager, 触摸时切换SideslipView的滚动模式
 */
public class NoScrollViewPager extends ViewPager {
	private SideslipView sideslipView;
	/**
	 * When false, both touch handlers return false, so the pager neither intercepts nor consumes
	 * events.
	 */
	private boolean scrollable = true;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
	}

	public void setSideslipView(SideslipView sideslipView) {
		this.sideslipView = sideslipView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Runs before the scrollable check, so the mode is set even while paging is off.
		if (sideslipView != null) {
			sideslipView.setScrollModel(SideslipView.SCROLL_MODE_SLIDE);
		}
		if (!scrollable) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (sideslipView != null) {
			sideslipView.setScrollModel(SideslipView.SCROLL_MODE_SLIDE);
		}
		if (!scrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setScrollable(boolean isScrollable) {
		this.scrollable = isScrollable;
	}
}
