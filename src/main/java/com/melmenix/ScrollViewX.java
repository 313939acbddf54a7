/*
 * A ScrollView that publishes drag state through static ClassConfig flags and forwards scroll
 * changes to an optional listener. While a finger moves it sets ClassConfig.scrolling and
 * touching. When the gesture ends it clears touching and schedules a ScrollResetTask 200 ms later.
 * While ClassConfig.horizontalSwiping is set it never intercepts, so the gesture is left to its
 * children.
 */
package com.melmenix;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renlania.model.ClassConfig;

public class ScrollViewX extends ScrollView {
	/**
	 * Bound to the Looper of the thread that builds the view, so the delayed reset task runs on
	 * that thread.
	 */
	private Handler handler = new Handler();
	private OnScrollListener scrollListener;

	public ScrollViewX(Context context) {
		super(context);
	}

	public ScrollViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewX(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle);
	}

	public boolean touching = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP and ACTION_CANCEL clear touching. The reset task runs
		// 200 ms after the gesture ends.
		switch (ev.getAction()) {
		// ACTION_DOWN is not handled, so touching stays false until the first move.
		case MotionEvent.ACTION_MOVE:
			ClassConfig.scrolling = true;
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// Each release posts a new task and none is cancelled, so several quick gestures queue
			// several resets.
			handler.postDelayed(new ScrollResetTask(this), 200);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 横向滑动时不拦截，交给子控件处理
		if (ClassConfig.horizontalSwiping) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
    	// A layout is requested on every scroll offset change, before the listener is told.
    	requestLayout();
		if (this.scrollListener != null) {
			this.scrollListener.onScrolled(l, t, oldl, oldt);
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public interface OnScrollListener {
		void onScrolled(int l, int t, int oldl, int oldt);
	}
}
