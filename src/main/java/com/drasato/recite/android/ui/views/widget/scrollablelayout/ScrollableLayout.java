/*
 * A vertical LinearLayout that changes its own scrollY, between 0 and maxScrollY, before the
 * content gets to scroll. onMeasure remeasures the last child to the layout's height minus the
 * draggable view, and onLayout derives maxScrollY from where that child ends.
 * onInterceptTouchEvent takes a vertical drag only when scrollsSelf says the layout should move,
 * and onTouchEvent then scrolls and flings through the Scroller. computeScroll steps the fling,
 * and when an upward fling reaches maxScrollY with distance still to go, it stops and reports the
 * remainder.
 */
package com.drasato.recite.android.ui.views.widget.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose children above the last one (the header and the draggable tab bar)
 * scroll away first; the last child (the pager) is as tall as the layout minus the draggable
 * view, so once the header is gone the tab bar stays on top and scrolling goes on in the
 * content. A fling that goes past the header is handed to the OnFlingOverListener.
 */
public class ScrollableLayout extends LinearLayout {
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private OnScrollChangedListener onScrollChangedListener;
    /**
     * The largest scrollY, recalculated in every onLayout.
     */
    private int maxScrollY;
    private float downX;
    /**
     * The y position of the last move that was consumed, used to turn finger movement into scroll
     * deltas.
     */
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View draggableView) {
        this.draggableView = draggableView;
        requestLayout();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        this.onFlingOverListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View content = getChildAt(count - 1);
        // The draggable view only reduces the content's height when it is visible and is not the
        // content itself.
        int sticky = draggableView != null && draggableView != content && draggableView.getVisibility() != GONE
                ? draggableView.getMeasuredHeight() : 0;
        // For a 1000 px layout with no padding and a 100 px tab bar, the pager gets exactly 900
        // px; the value never goes below 0.
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - sticky);
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                content.getLayoutParams().width);
        content.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        // With a 300 px header, a 100 px tab bar and a 900 px pager, the bottom is 1300 and the
        // height is 1000, so maxScrollY is 300: scrolling that far hides the header and leaves the
        // tab bar at the top.
        int bottom = count == 0 ? 0 : getChildAt(count - 1).getBottom() + getPaddingBottom();
        maxScrollY = Math.max(0, bottom - getHeight());
        // If a relayout shrinks the range, the current scroll is pulled back inside it.
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                // Touching during a fling stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // dy is positive when the finger moves up, which means the layout's scrollY should
                // grow.
                float dy = lastY - ev.getY();
                // The drag is taken only when it passes the slop, is more vertical than horizontal
                // and should move this layout; otherwise the children keep the events.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx && scrollsSelf((int) dy)) {
                    dragging = true;
                    // Resetting lastY here stops the first scroll step from jumping by the slop
                    // distance.
                    lastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained lazily and recycled at the end of every gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down event keeps the gesture here when no child consumed
                // it.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                // When the touch comes here directly rather than through interception, dragging
                // still waits for the slop to be passed.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastY = ev.getY();
                    scrollTo(0, clamp(getScrollY() + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The velocity is in pixels per second and is capped at the system's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minimumVelocity) {
                    // The sign is flipped because a finger moving up gives negative velocity while
                    // scrollY has to increase.
                    fling(-velocityY);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Whether a drag by dy (positive: the content moves up) moves this layout rather than its
     * content: up while the header is not yet gone, down while the content is at its top.
     */
    private boolean scrollsSelf(int dy) {
        // An upward drag moves the layout until the header is fully hidden.
        if (dy > 0) {
            return getScrollY() < maxScrollY;
        }
        // A downward drag moves the layout only if it is scrolled and the content is at its own
        // top; with no delegate, the content counts as being at its top.
        if (getScrollY() <= 0) {
            return false;
        }
        return canScrollVerticallyDelegate == null || !canScrollVerticallyDelegate.canScrollVertically(-1);
    }

    private void fling(int velocityY) {
        // Upward flings may run past maxScrollY; computeScroll hands what is left to the content.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, velocityY > 0 ? Integer.MAX_VALUE / 2 : maxScrollY);
        // This starts the computeScroll loop that steps the fling.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // The handoff happens only when the fling has reached the top limit and its planned end
        // lies beyond it.
        if (y >= maxScrollY && scroller.getFinalY() > maxScrollY) {
            // If the fling would end at 800 with maxScrollY at 300, the remainder is 500; with a
            // 1200 ms duration and 400 ms passed, 800 ms are handed over.
            int rest = scroller.getFinalY() - maxScrollY;
            long duration = Math.max(0, scroller.getDuration() - scroller.timePassed());
            // Aborting before scrollTo ensures no later frame moves the layout again.
            scroller.abortAnimation();
            scrollTo(0, maxScrollY);
            if (onFlingOverListener != null) {
                onFlingOverListener.onFlingOver(rest, duration);
            }
            return;
        }
        // Every frame before the handoff is clamped, so a downward fling stops at 0.
        scrollTo(0, clamp(y));
        postInvalidateOnAnimation();
    }

    private int clamp(int y) {
        // Keeps y within 0..maxScrollY: with a maximum of 300, -20 becomes 0 and 350 becomes 300.
        return Math.max(0, Math.min(y, maxScrollY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // The listener receives the new and old scrollY together with the current maximum.
            onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
        }
    }
}
