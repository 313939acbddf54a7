/*
 * Moves the owning BannerView's pager one page forward, animated, when its message arrives; the
 * five-second repeat comes from BannerView.onPageSelected rescheduling message 0.
 */
package com.drasato.recite.android.ui.views.banner;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler{
    final BannerView bannerView;

    BannerHandler(BannerView bannerView){
        this.bannerView = bannerView;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 32766 is the last index of the 32767-page adapter, so this step never passes the end; a
        // single banner never auto-scrolls.
        if (bannerView.currentPosition < 32766 && bannerView.banners != null && bannerView.banners.size() > 1)
            bannerView.viewPager.setCurrentItem(bannerView.currentPosition + 1, true);
    }
}
