package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout of two children: a top (header) view and a draggable content view below it. The content
 * view can be dragged up over the header and down again to show it; DragTopLayoutCallback keeps it
 * between minTop and maxTop (the header's height) and settles it on release.
 */
public class DragTopLayout extends FrameLayout {

    ViewDragHelper dragHelper;
    View headerView;
    View draggableView;
    boolean canDragFromHeader = false;
    boolean unboundedDrag = false;
    int currentTop;
    int minTop = 0;
    int maxTop;
    int verticalDragRange;
    private boolean topViewOpen = true;
    private OnTopChangedListener onTopChangedListener;

    public interface OnTopChangedListener {
        void onTopChanged(int top, float ratio);
    }

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragTopLayoutCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            headerView = getChildAt(0);
            draggableView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (headerView == null || draggableView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int height = bottom - top;
        maxTop = headerView.getMeasuredHeight();
        verticalDragRange = maxTop - minTop;
        if (!dragHelper.continueSettling(false) && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            currentTop = getPaddingTop() + (topViewOpen ? maxTop : minTop);
        }
        headerView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + headerView.getMeasuredWidth(),
                getPaddingTop() + headerView.getMeasuredHeight());
        draggableView.layout(getPaddingLeft(), currentTop, getPaddingLeft() + draggableView.getMeasuredWidth(),
                currentTop + Math.max(draggableView.getMeasuredHeight(), height - currentTop));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (draggableView == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggableView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    /** Called by the drag callback whenever the content view moved to a new top. */
    void onTopChanged(int top) {
        topViewOpen = top > getPaddingTop() + minTop;
    }

    /** Tells the listener how far the header is shown, 0 (covered) to 1 (fully shown). */
    void dispatchScroll() {
        if (onTopChangedListener != null) {
            float ratio = verticalDragRange == 0 ? 0f : (currentTop - getPaddingTop() - minTop) / (float) verticalDragRange;
            onTopChangedListener.onTopChanged(currentTop, ratio);
        }
    }

    public void setOnTopChangedListener(OnTopChangedListener listener) {
        onTopChangedListener = listener;
    }

    public boolean isTopViewOpen() {
        return topViewOpen;
    }

    public void openTopView() {
        slideTo(getPaddingTop() + maxTop);
    }

    public void closeTopView() {
        slideTo(getPaddingTop() + minTop);
    }

    /** Slides the header open if it is covered, and covers it if it is open. */
    public void toggleTopView() {
        if (topViewOpen) {
            closeTopView();
        } else {
            openTopView();
        }
    }

    private void slideTo(int top) {
        if (draggableView == null) {
            return;
        }
        topViewOpen = top > getPaddingTop() + minTop;
        post(new SmoothSlideRunnable(this, top));
    }
}
