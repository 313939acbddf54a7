/*
 * A ListView placed inside a ScrollView that decides, on each touch, whether the outer ScrollView
 * may take the gesture. onTouch records the Y of ACTION_DOWN and blocks the parent. On ACTION_MOVE
 * it lets the parent scroll only when the list is already at its top and the finger moves down, or
 * at its bottom and the finger moves up. None of this applies until setParentVscroll has been
 * given a ScrollView.
 */
package com.melmenix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ChatListView extends ListView implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	/* 父Scrollview的ScrollView */
	private ScrollView parentScroll = null;

	/**
	 * Y of the last ACTION_DOWN. Direction on each move is measured from where the finger landed,
	 * not from the previous move.
	 */
	private float lastTouchY = 0f;

	public ChatListView(Context context) {
		super(context);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle);
		init();
	}

	private GestureDetector gestureDetector = new GestureDetector(this);

	private void setParentScrollAble(boolean flag) {

		if (this.parentScroll == null)
			return;
		parentScroll.requestDisallowInterceptTouchEvent(!flag);

	}

	public void init() {
		setLongClickable(true);
		setOnTouchListener(this);

	}

	public ScrollView getParentVscroll() {
		return parentScroll;
	}

	/*
	 * 设置父的滚动条
	 * ―包含这个控件的父控件的所有滚动条
	 * 
	 * */
	public void setParentVscroll(ScrollView sv) {
		parentScroll = sv;
		return;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Claiming every event keeps row children from receiving touches. The list handles the gesture
	 * itself through onTouch and then its own onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		
		// 通知父视图是否使用滚动条
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			setParentScrollAble(false);
			break;

		case MotionEvent.ACTION_MOVE:

			// finger moving down
			if ((ev.getY() - lastTouchY) > 0) {
				// Example: down at y=300 and a move to y=340 gives +40, so the finger is moving
				// down. If row 0 is visible the outer ScrollView may scroll; otherwise the list
				// keeps the gesture.
				if (getFirstVisiblePosition() == 0) {
					setParentScrollAble(true);

				} else {
					setParentScrollAble(false);
				}
			} else if ((ev.getY() - lastTouchY) < 0) { // finger moving up
				// getCount() - 1 is the last adapter index. For an empty list the last visible
				// position is -1 and getCount() - 1 is also -1, so the parent may scroll.
				if (getLastVisiblePosition() >= getCount() - 1) {
					setParentScrollAble(true);
				} else {
					setParentScrollAble(false);
				}

			} else {
				setParentScrollAble(false);
			}
			break;

		}

		// Returning false lets the event continue to ListView's own onTouchEvent, so normal list
		// scrolling still happens.
		return false;
	}
}
