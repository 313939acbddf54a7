/*
 * A swipe-to-reveal row: the first child covers the full width, and the second child is placed
 * against its right edge. Dragging, open() or close() slides the first child left by up to the
 * second child's width. ViewDragHelper is fed from the touch methods and does the dragging and
 * settling, while computeScroll advances each settle animation one frame at a time. onSizeChanged
 * and onLayout read the two children captured in onFinishInflate, so the view expects at least two
 * children inflated from XML.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除条目: 第一个子 View 是前面的内容, 第二个子 View 是藏在右边的菜单.
 * 拖动由 {@link SwipeViewDragCallback} 处理.
 */
public class SwipeView extends FrameLayout {

    public enum SwipeState {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView swipeView);

        void onClose(SwipeView swipeView);

        void onSwiping(SwipeView swipeView);
    }

    /**
     * These fields are package-private, so same-package classes such as SwipeViewDragCallback can
     * read and change them.
     */
    View frontView;
    View backView;
    /**
     * The width of the back view, which is how far the front view moves left when fully open.
     */
    int menuWidth;
    int backViewStartX;
    /**
     * Starts as Close; onLayout reads it to decide where the front view sits.
     */
    SwipeState state = SwipeState.Close;
    OnSwipeStatusChangeListener swipeListener;
    private ViewDragHelper dragHelper;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new SwipeViewDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frontView = getChildAt(0);
        backView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured widths are valid here because onSizeChanged runs after measuring.
        menuWidth = backView.getMeasuredWidth();
        backViewStartX = frontView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With a 200 px menu and state Open, the front view is laid out from -200 to its width
        // minus 200, so a relayout keeps an opened row open.
        int offset = state == SwipeState.Open ? -menuWidth : 0;
        frontView.layout(offset, 0, offset + frontView.getMeasuredWidth(), frontView.getMeasuredHeight());
        // The back view always starts at the front view's right edge, so it shows exactly as much
        // as the front view has moved aside.
        backView.layout(frontView.getRight(), 0, frontView.getRight() + backView.getMeasuredWidth(), backView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once the finger moves, the parent (for example a scrolling list) may no longer take
            // the gesture away mid-swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even when no child consumed
        // the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle animation still has distance to go; each
        // posted frame calls back into computeScroll.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        // A target of -menuWidth is the fully open position, and keeping the current top makes the
        // slide horizontal only.
        dragHelper.smoothSlideViewTo(frontView, -menuWidth, frontView.getTop());
        // This starts the computeScroll frame loop that moves the view toward the target.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void close() {
        dragHelper.smoothSlideViewTo(frontView, 0, frontView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public SwipeState getCurrentStatuse() {
        return state;
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.swipeListener = listener;
    }
}
