/*
 * Shows a list of image banners in a ViewPager that loops by reporting a very large page count and
 * mapping each position back to a list index with modulo, while a DotView marks the current
 * banner. setData installs the list, listener and adapter, then jumps to a page near the middle.
 * Each page selection records the position, updates the dots and schedules the next advance five
 * seconds later through a BannerHandler. That handler moves one page on, which triggers the next
 * selection. startAutoScroll and stopAutoScroll only add or clear that pending message.
 */
package com.drasato.recite.android.ui.views.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.base.network.loader.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.RoundRectImageView;

import java.util.ArrayList;

/**
 * @Description: banner
 */

@NBSInstrumented
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Created in the field initializer, so it uses the Looper of the thread that builds the view;
     * message what 0 is the only one used.
     */
    Handler autoScrollHandler = new BannerHandler(BannerView.this);

    public interface OnBannerClickListener {
        void onItemClick(int index, Banner banner);
    }

    ViewPager viewPager;
    private DotView dotView;

    ImageLoader imageLoader;
    ArrayList<Banner> banners;
    OnBannerClickListener listener;

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_book_banner, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        dotView = (DotView) findViewById(R.id.banner_dot);
        imageLoader = new ImageLoader(getContext(), R.drawable.app_book_default_new_book_list);
    }

    private BannerPagerAdapter adapter;

    /**
     * banners must be non-null and non-empty, since half % 0 throws ArithmeticException.
     */
    public void setData(ArrayList<Banner> banners, OnBannerClickListener listener) {
        this.banners = banners;
        this.listener = listener;
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        // 从中间附近、对齐到第一张的位置开始，便于向两侧循环滑动
        int half = 16383;
        // Rounds down to a multiple of the list size so the start page maps to index 0: with 4
        // banners, 16383 % 4 = 3 and the pager starts at 16380, which is 0 mod 4.
        half -= half % banners.size();
        viewPager.setCurrentItem(half);
        if (banners.size() <= 1) {
            dotView.setVisibility(GONE);
        } else {
            dotView.setVisibility(VISIBLE);
        }
    }

    class BannerPagerAdapter extends PagerAdapter {
        // 供点击监听器回调外部 BannerView
        final BannerView bannerView = BannerView.this;

        /**
         * One banner gives one real page with no looping. More than one gives 32767 pages, which
         * with a start near 16383 leaves thousands of swipes either way. An empty list gives zero
         * pages.
         */
        @Override
        public int getCount() {
            if (banners.size() <= 1) {
                return banners.size();
            } else {
                return 32767;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Folds the virtual position onto the list: with 3 banners, position 16385 shows
            // banners.get(2).
            int realPosition = position % banners.size();
            final Banner banner = banners.get(realPosition);
            int radius = BannerView.this.getResources().getDimensionPixelSize(R.dimen.view_word_roundrect_radius);
            int borderWidth = BannerView.this.getResources().getDimensionPixelSize(R.dimen.view_image_roundrect_border_size);
            RoundRectImageView view = new RoundRectImageView(BannerView.this.getContext(), borderWidth);
            view.setxRadius(radius);
            view.setyRadius(radius);
            view.invalidate();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(banner.url, view);
            // The click listener gets realPosition, so the callback's index is a list index, not
            // the pager position.
            view.setOnClickListener(new BannerItemClickListener(BannerPagerAdapter.this, realPosition, banner));

            // The same view is added and returned, which lets isViewFromObject match it by
            // identity and destroyItem remove it later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    int currentPosition;

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Clearing before resending keeps at most one pending advance, so a manual swipe restarts
        // the five-second wait instead of stacking timers.
        autoScrollHandler.removeMessages(0);
        currentPosition = position;
        // Passes the list index: position 16381 with 4 banners marks dot 1 of 4.
        dotView.setPageInfo(position % banners.size(), banners.size());
        autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses the same single message as onPageSelected, so repeated calls never queue more than one
     * advance.
     */
    public void startAutoScroll() {
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Only removes the pending message; the next page selection, including a manual swipe,
     * schedules a new one.
     */
    public void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Holds only the image url that instantiateItem passes to ImageLoader.displayImage.
     */
    public static class Banner {
        public Banner(String url) {
            this.url = url;
        }

        public String url;
    }


}
