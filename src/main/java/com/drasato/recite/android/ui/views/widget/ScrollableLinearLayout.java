/*
 * Lays out a collapsible header, a sticky bar and a ViewPager in a vertical column, and scrolls
 * the column by at most the header's height. Past that point, drags go to the scrolling view
 * inside the current page. onFinishInflate finds the three children by id, onMeasure sizes the
 * pager to the full height minus the sticky bar, and onSizeChanged sets the scroll limit.
 * onInterceptTouchEvent decides whether a drag belongs to this layout, onTouchEvent moves the
 * column with the finger and starts an OverScroller fling on release, and computeScroll steps that
 * fling. All movement ends in scrollTo, which clamps the offset and keeps isHeaderCollapsed in
 * step with it.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;

public class ScrollableLinearLayout extends LinearLayout {
    private ViewGroup headerView;
    private View stickyView;
    private ViewPager viewPager;
    private ViewGroup scrollableChild;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Header's measured height, set in onSizeChanged; scrollTo never lets the offset pass it, so
     * the header can scroll fully off but no further.
     */
    private int maxScrollY;
    private boolean isHeaderCollapsed = false;
    /**
     * Y of the last event handled; both touch methods measure their delta from it, so it is reset
     * after each move they act on.
     */
    private float lastTouchY;
    private boolean isDragging;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ScrollableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Finds the inner scrolling view of the page now shown: for both fragment adapters,
     * instantiateItem returns the fragment already attached at that position, and its view is
     * searched by id. Other adapter types, or an exception such as a fragment with no view yet,
     * leave scrollableChild at its previous value.
     */
    private void getCurrentScrollView() {
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter fadapter = (FragmentPagerAdapter) adapter;
            Fragment item = (Fragment) fadapter.instantiateItem(viewPager, currentItem);
            try {
                scrollableChild = (ViewGroup) item.getView().findViewById(
                        R.id.stickynavlayout_innerscrollview);
            } catch (Exception e) {
                Logger.error("getCurrentScrollView-findViewById", e);
            }
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter fsAdapter = (FragmentStatePagerAdapter) adapter;
            Fragment item = (Fragment) fsAdapter.instantiateItem(viewPager, currentItem);
            try {
                scrollableChild = (ViewGroup) item.getView().findViewById(
                        R.id.stickynavlayout_innerscrollview);
            } catch (Exception e) {
                Logger.error("getCurrentScrollView-findViewById", e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void fling(int velocityY) {
        // The vertical range 0..maxScrollY stops a fling at either end; positive velocity raises
        // the offset and collapses the header. invalidate starts the per-frame computeScroll loop
        // and is skipped once the header is collapsed.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollY);
        if (!isHeaderCollapsed) {
            invalidate();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void computeScroll() {
        // Runs on each redraw; scrollTo clamps the scroller's position, and the loop goes on only
        // while the fling runs and the header is not yet collapsed.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (!isHeaderCollapsed) {
                invalidate();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = (ViewGroup) findViewById(R.id.id_stickynavlayout_topview);
        stickyView = findViewById(R.id.gallery_title_ll);
        View view = findViewById(R.id.id_stickynavlayout_viewpager);
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
        // DOWN is only recorded, never intercepted, so children still get the start of every
        // gesture.
        case MotionEvent.ACTION_DOWN:
            lastTouchY = y;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            isDragging = false;
            recycleVelocityTracker();
            break;
        case MotionEvent.ACTION_MOVE: {
            float dy = y - lastTouchY;
            getCurrentScrollView();
            // Example: with touchSlop 16, a move from y 300 to 320 gives dy 20, past the slop;
            // with the header expanded, the drag is taken from the child.
            if (Math.abs(dy) > touchSlop) {
                isDragging = true;
                // Drags are taken over while the header is still expanded, or when the ScrollView
                // sits at its top and is pulled down. Otherwise the ScrollView keeps the gesture.
                if (scrollableChild instanceof ScrollView) {
                    if (!isHeaderCollapsed || (scrollableChild.getScrollY() == 0 && dy > 0)) {
                        initVelocityTracker();
                        velocityTracker.addMovement(ev);
                        lastTouchY = y;
                        return true;
                    }
                } else if (scrollableChild instanceof RecyclerView) {
                    // A first child whose top is 0 stands for the list being at its start; an
                    // empty list gives null, and then a collapsed header never takes over.
                    View childAt = ((RecyclerView) scrollableChild).getChildAt(0);
                    // Take over while the header is expanded, or when the list sits at its top and is pulled down
                    if (!isHeaderCollapsed
                            || (childAt != null && childAt.getTop() == 0 && dy > 0)) {
                        initVelocityTracker();
                        velocityTracker.addMovement(ev);
                        lastTouchY = y;
                        return true;
                    }
                }
            }
            break;
        }
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1000px layout with a 100px sticky bar gives the pager 900px, so once the
        // header has scrolled off, the sticky bar plus the pager fill the view exactly. The new
        // height is read by the next measure pass, since the children were already measured above.
        int stickHeight = stickyView.getMeasuredHeight();
        int viewPagerheight = getMeasuredHeight() - stickHeight;
        viewPager.getLayoutParams().height = viewPagerheight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxScrollY = headerView.getMeasuredHeight();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTracker();
        velocityTracker.addMovement(ev);
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchY = y;
            return true;
        case MotionEvent.ACTION_MOVE: {
            float dy = y - lastTouchY;
            if (!isDragging && Math.abs(dy) > touchSlop) {
                isDragging = true;
            }
            if (isDragging) {
                // A finger moving up gives a negative dy, so the offset grows; e.g. dy -30 scrolls
                // by 30, and scrollTo clamps the result.
                scrollBy(0, (int) -dy);
                // Once the header is fully collapsed and the finger still moves up, the event is
                // rewritten as DOWN and sent through this layout again, so the inner scrolling
                // view starts its own gesture here and keeps scrolling.
                if (getScrollY() == maxScrollY) {
                    if (dy < 0) {
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(ev);
                    }
                }
            }
            lastTouchY = y;
            break;
        }
        case MotionEvent.ACTION_CANCEL:
            isDragging = false;
            recycleVelocityTracker();
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            break;
        case MotionEvent.ACTION_UP:
            isDragging = false;
            // Velocity is in pixels per second, capped at maxFlingVelocity. An upward swipe gives
            // a negative value, e.g. -2000; it is negated so the fling raises the offset toward
            // maxScrollY.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityY = (int) velocityTracker.getYVelocity();
            if (Math.abs(velocityY) > minFlingVelocity) {
                fling(-velocityY);
            }
            recycleVelocityTracker();
            break;

        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void scrollTo(int x, int y) {
        // Clamps to 0..maxScrollY: with maxScrollY 400, a request for 450 becomes 400 and -20
        // becomes 0. super.scrollTo is skipped when nothing changes, but the collapse flag is
        // refreshed on every call.
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isHeaderCollapsed = (getScrollY() == maxScrollY);
    }
}
