/*
 * A vertical picker that draws adapter views from a LinearLayout it measures, lays out and draws
 * itself, without adding it as a child. rebuildItems fills that layout with the views around
 * currentItem, and onDraw translates the canvas so that currentItem is centred, shifted by
 * scrollingOffset. Drags and Scroller frames both go through doScroll, which adds to
 * scrollingOffset and moves currentItem by whole item heights, rebuilding the views and notifying
 * changed listeners. After a slow release or a finished fling, justify animates the leftover
 * offset to zero, and finishScrolling then notifies the scroll listeners.
 */
package com.drasato.recite.android.ui.views.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.WheelAdapter;
import com.drasato.recite.login2.WheelChangedListener;
import com.drasato.recite.login2.WheelScrollListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮: 当前项居中, 上下各显示 visibleItems / 2 项; 拖动或甩动后停在最近的一项.
 */
public class WheelView extends View {

	private WheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * Stays 0 until the first item has been measured; getItemHeight falls back to a share of the
	 * view height until then.
	 */
	private int itemHeight = 0;
	/**
	 * Pixels the items are shifted from their centred position; positive values move them down.
	 */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed;
	private float lastTouchY;
	private android.view.VelocityTracker velocityTracker;
	private final Scroller scroller;
	/**
	 * The previous Scroller y, so computeScroll can pass only the change since the last frame.
	 */
	private int lastScrollY;
	/**
	 * Tells computeScroll whether the running Scroller animation is a justify or a fling.
	 */
	private boolean justifying;
	private LinearLayout itemsLayout;
	/**
	 * The adapter index of the first view in itemsLayout; it can be negative near the start of the
	 * list.
	 */
	private int firstItem;
	private Drawable centerDrawable;
	private final List<WheelChangedListener> changingListeners = new LinkedList<>();
	private final List<WheelScrollListener> scrollingListeners = new LinkedList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public void setViewAdapter(WheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// The current item is clamped to the new adapter's range, and an empty adapter resets it
		// to 0.
		if (currentItem >= itemsCount()) {
			currentItem = Math.max(0, itemsCount() - 1);
		}
		rebuildItems();
		requestLayout();
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
		requestLayout();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		// mutate() lets onDraw's setAlpha(40) change only this copy, not other users of the same
		// drawable resource.
		centerDrawable = getContext().getResources().getDrawable(resource).mutate();
		invalidate();
	}

	public void addChangedListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangedListener(WheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollListener(WheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		// Out-of-range indexes are ignored; with no adapter the count is 0, so every call is
		// ignored.
		if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The offset is reset here, which is why doScroll saves it before calling this method
			// and restores it afterwards.
			scrollingOffset = 0;
			rebuildItems();
			for (WheelChangedListener listener : changingListeners) {
				// Listeners are notified after the views are rebuilt and receive the old and new
				// index.
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 重新取出 当前项 - visibleItems/2 到 当前项 + visibleItems/2 的各项 (超出范围的用空项). */
	private void rebuildItems() {
		if (viewAdapter == null) {
			itemsLayout = null;
			return;
		}
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		// One item beyond each visible half is loaded so a neighbour is ready while scrolling.
		// With visibleItems 5 and currentItem 0, half is 3, so indices -3..3 give seven views, and
		// -3..-1 use empty items.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		List<View> old = new LinkedList<>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			old.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		for (int i = firstItem; i <= currentItem + half; i++) {
			// Old views are handed back in order as convert views, so the adapter can reuse them
			// rather than inflate new ones.
			View convert = old.isEmpty() ? null : old.remove(0);
			View item = (i >= 0 && i < itemsCount()) ? viewAdapter.getItem(i, convert, itemsLayout)
					: viewAdapter.getEmptyItem(convert, itemsLayout);
			if (item != null) {
				itemsLayout.addView(item);
			}
		}
		// Before the first layout the width is 0, and the items are then measured without a width
		// limit.
		measureItems(getWidth() > 0 ? getWidth() : 0);
	}

	private void measureItems(int width) {
		if (itemsLayout == null) {
			return;
		}
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		// A first item that measures 0 px high leaves the last known height in place.
		if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	private int getItemHeight() {
		// The fallback is at least 1, so doScroll's division by the item height never divides by
		// zero.
		return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / Math.max(1, visibleItems));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		measureItems(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : widthSize);
		// When the width is not exact, the view takes no more width than the items need.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || itemsLayout == null
				? widthSize : Math.min(widthSize, itemsLayout.getMeasuredWidth());
		// The wanted height is one item height per visible row, for example 40 px × 5 = 200 px.
		int wanted = getItemHeight() * visibleItems;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, heightSize) : wanted;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measureItems(w);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemsLayout == null) {
			return;
		}
		int h = getItemHeight();
		// With h 40, a height of 200, currentItem 0 and firstItem -3, top is 3×40 + (40−200)/2 =
		// 40, so the current item's view (y 120..160 in the layout) is drawn at 80..120, the
		// centre band of the view.
		int top = (currentItem - firstItem) * h + (h - getHeight()) / 2;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.translate(0, -top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		if (centerDrawable != null) {
			int center = getHeight() / 2;
			// The foreground marks a band one item tall at the centre, drawn faint with alpha 40.
			centerDrawable.setBounds(0, center - h / 2, getWidth(), center + h / 2);
			centerDrawable.setAlpha(40);
			centerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			// Events are consumed even when the view is disabled or has no adapter.
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = android.view.VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stopping the Scroller ends any fling or justify, and the offset left behind is
				// settled when the finger lifts.
				scroller.forceFinished(true);
				lastTouchY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive distance (finger moving down) raises scrollingOffset and moves toward
				// lower indexes.
				int distance = (int) (event.getY() - lastTouchY);
				if (distance != 0) {
					startScrolling();
					doScroll(distance);
					lastTouchY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				// Each Scroller animation starts from y 0, so the frame deltas are measured from
				// 0.
				lastScrollY = 0;
				if (isScrollingPerformed && Math.abs(velocity) > 300) {
					justifying = false;
					// Only a drag faster than 300 px/s becomes a fling; its bounds span the whole
					// int range, and doScroll itself stops at the first and last items.
					scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				} else {
					justify();
				}
				invalidate();
				break;
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** 按 delta 像素滚动; 每滚过一项高度就换一项当前项. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int h = getItemHeight();
		// Integer division counts whole items passed: with h 40, offset 95 and currentItem 5,
		// count is 2, pos is 3, and the offset becomes 95 − 80 = 15.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int itemCount = itemsCount();
		// At the ends the move is cut short, and the surplus stays in the offset for justify to
		// pull back: with currentItem 1 and offset 95, count becomes 1, pos 0 and the offset 55.
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		// Saved because setCurrentItem resets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * h;
		// Only large positive offsets are wrapped: with a height of 200, an offset of 450 becomes
		// 450 % 200 + 200 = 250.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
		invalidate();
	}

	private void justify() {
		lastScrollY = 0;
		int offset = scrollingOffset;
		int h = getItemHeight();
		// Checks whether an item exists in the direction the offset points; a positive offset
		// needs a previous item.
		boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < itemsCount() - 1;
		// Past half an item, the target becomes the neighbour: with h 40 and offset 25, the offset
		// becomes −15, and the Scroller's negated deltas add 15 in total, reaching 40 and stepping
		// to the previous item.
		if (Math.abs(offset) > h / 2 && needToIncrease) {
			offset += offset < 0 ? h : -h;
		}
		// Offsets of 1 px or less are dropped at once rather than animated.
		if (Math.abs(offset) > 1) {
			justifying = true;
			scroller.startScroll(0, 0, 0, offset, 300);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		// Any remaining offset is discarded so the current item is drawn exactly centred.
		scrollingOffset = 0;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			// a fling moves the items with the finger; a justify pulls the offset back to the centre
			doScroll(justifying ? -delta : delta);
			if (scroller.isFinished()) {
				// A fling that stops between items is followed by a justify; a finished justify
				// ends the scroll.
				if (!justifying && Math.abs(scrollingOffset) > 1) {
					justify();
				} else {
					justifying = false;
					finishScrolling();
				}
			}
			// Posting another invalidate keeps computeScroll running until the Scroller finishes.
			postInvalidate();
		}
	}
}
