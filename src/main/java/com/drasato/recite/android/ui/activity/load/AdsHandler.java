/*
 * Runs the ads screen's messages by what code. Code 1 skips the ad, 2 shows the skip text and
 * starts a countdown timer, 3 skips only if the ad image has no drawable, and 4 refreshes the skip
 * text with the seconds in arg1.
 */
package com.drasato.recite.android.ui.activity.load;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.util.Logger;

class AdsHandler extends Handler {

    final AdsActivity activity;

    AdsHandler(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        final int defaultTime = 3;
        switch (msg.what) {
            case 1: //跳过广告
                activity.skipAds();
                break;
            case 2: //初始化广告
                // A show time of zero or less falls back to 3 seconds: a showTime of -1 gives 3,
                // while 5 stays 5.
                int showTime = activity.adsEntity.getShowTime() > 0 ? activity.adsEntity.getShowTime() : defaultTime;
                activity.updateSkipText(activity.adsEntity.getSkip(), showTime);
                activity.countingDown = true;
                AdsActivity.AdsCountTimer timeCount = activity.new AdsCountTimer(); //开启倒计时
                timeCount.start();
                break;
            case 3://若果图片是空
                if (activity.adsImageView.getDrawable() == null) {
                    Logger.error("ads image is null");
                    activity.skipAds();
                }
                break;
            case 4:
                activity.updateSkipText(activity.adsEntity.getSkip(), msg.arg1);
                break;
        }
    }
}
