/*
 * Keeps a scrollable row of tab labels in step with a ViewPager. setViewPager registers a page
 * listener and builds one TextView per adapter page. As the pager scrolls, the listener stores the
 * current position and fraction, scrolls the strip and redraws. onDraw then slides the underline
 * between the current and the next tab by that fraction. Page selection recolours the labels. Tab
 * clicks and the two layout listeners get this strip and reach its package-private fields and
 * methods.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, with a line under the selected tab that follows the
 * pager as it scrolls. Tapping a tab selects its page (TabClickListener); TabStripLayoutListener syncs
 * the strip to the pager on the first layout and TabStripLayoutListener2 centres the first tab when
 * shouldExpand is set.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    LinearLayout tabsContainer;
    ViewPager pager;
    OnTabReselectedListener onTabReselectedListener;
    /**
     * Index of the page at the left of the pager's visible area, as given to onPageScrolled; the
     * underline starts from this tab.
     */
    int currentPosition = 0;
    /**
     * Fraction 0..1 of the way from currentPosition to the next page, used to blend the
     * underline's edges.
     */
    float currentPositionOffset = 0f;
    boolean shouldExpand = false;
    int horizontalPadding = 0;
    /**
     * Pixels subtracted from a tab's left edge when scrolling to it, so the target tab does not
     * sit flush at the strip's left.
     */
    int centerOffset = 0;

    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int tabPadding;
    private int selectedTextColor = 0xff5070ff;
    private int textColor = 0xff666666;
    /**
     * Last x passed to scrollTo, so repeated page-scroll callbacks with the same target don't
     * scroll again.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the strip's width when the tabs are narrower, which
        // weighted tabs need to share the width.
        setFillViewport(true);
        // Without this, onDraw would not run for this ViewGroup and no underline would be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 2dp (underline) and 16dp (tab side padding) to pixels for the current screen
        // density.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * The pager must already have its adapter; otherwise this throws after the pager field has
     * been assigned but before any listener is added.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        onTabReselectedListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateSelectionMarkerDrawable(currentPosition);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateSelectionMarkerDrawable(currentPosition);
    }

    /**
     * Rebuilds every tab from the adapter, so call it again after the page count or titles change.
     * It does nothing until a pager is set, and each call adds new layout listeners.
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title becomes an empty label, so the tab still exists and stays
            // clickable.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // With shouldExpand, every tab gets zero width and weight 1, so the tabs share the
            // width equally; otherwise each tab is only as wide as its text.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, i, lp);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
        if (shouldExpand) {
            getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener2(this));
        }
    }

    /** Shows a tab as not selected. */
    void deselectTab(View tab) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(textColor);
        }
        if (tab != null) {
            tab.setSelected(false);
        }
    }

    /** Marks the tab at the given position selected and every other tab not selected. */
    void updateSelectionMarkerDrawable(int position) {
        // Only the tab at position is shown as selected; a position outside the tab range leaves
        // every tab deselected.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (i == position) {
                tab.setSelected(true);
                if (tab instanceof TextView) {
                    ((TextView) tab).setTextColor(selectedTextColor);
                }
            } else {
                deselectTab(tab);
            }
        }
        invalidate();
    }

    /** Scrolls so that the given tab, moved on by offset pixels, stays in view. */
    void scrollToChild(int position, int offset) {
        // Guards against an empty strip or a page index past the last tab, which can occur while
        // the tabs are being rebuilt.
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The centring shift is skipped only for the first tab at rest, so the strip can return
        // fully to x 0. With centerOffset 100, tab 2 at left 300 and offset 40, the strip scrolls
        // to 240.
        if (position > 0 || offset > 0) {
            newScrollX -= centerOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The underline blends from the current tab toward the next by the scroll fraction: at
        // 0.25, with edges 0..100 and 100..220, it spans 25..130.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int height = getHeight();
        // Tab bounds are relative to the container, so the container's left is added; the bar
        // fills the bottom indicatorHeight pixels.
        canvas.drawRect(lineLeft + tabsContainer.getLeft(), height - indicatorHeight,
                lineRight + tabsContainer.getLeft(), height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The scroll offset is the fraction times this tab's width, so the strip moves
                // smoothly while a page is dragged.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager comes to rest, the strip snaps to the settled page with no partial
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateSelectionMarkerDrawable(position);
        }
    }
}
