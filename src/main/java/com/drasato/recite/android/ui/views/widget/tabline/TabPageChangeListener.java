package com.drasato.recite.android.ui.views.widget.tabline;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Keeps a ViewPagerTitle in step with its pager: the DynamicLine slides under the tab being
 * scrolled to, centred and lineWidth wide, and the selected tab takes the selected text style.
 * Tabs are tabWidth pixels wide, or share the title's width equally when tabWidth is not positive.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener, Runnable {

    private final Context context;
    private final ViewPager pager;
    private final DynamicLine line;
    private final int tabWidth;
    private final ViewPagerTitle title;
    private final int lineWidth;
    private final int startItem;

    TabPageChangeListener(Context context, ViewPager pager, DynamicLine line, int tabWidth,
                          ViewPagerTitle title, int lineWidth, int item) {
        this.context = context;
        this.pager = pager;
        this.line = line;
        this.tabWidth = tabWidth;
        this.title = title;
        this.lineWidth = lineWidth;
        this.startItem = item;
        // The title has no width until it is laid out, so the first placement waits for that.
        title.post(this);
    }

    @Override
    public void run() {
        moveLine(startItem, 0f);
    }

    private void moveLine(int position, float positionOffset) {
        int count = title.getTextView().size();
        if (count == 0) {
            return;
        }
        float tab = tabWidth > 0 ? tabWidth : title.getWidth() / (float) count;
        float center = (position + positionOffset) * tab + tab / 2f;
        line.setRange(center - lineWidth / 2f, center + lineWidth / 2f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveLine(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        title.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            moveLine(pager.getCurrentItem(), 0f);
        }
    }
}
