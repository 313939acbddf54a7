/*
 * Keeps one process-wide record of the screen size and builds two device identification strings
 * from it. setScreenSize assembles a pipe-separated client tag, and buildHeader produces a
 * bracketed, semicolon-separated request header. setScreenSize should run before buildHeader,
 * because the header reads the stored width and height.
 */
package com.drasato.recite.config.configs;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ChannelType;
import com.drasato.recite.dbsync.AppHelper;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

public class ClientInfo {
    /**
     * Width and height start at 1, so a header built before setScreenSize reports 1x1.
     */
    private int screenWidth = 1;
    private int screenHeight = 1;
    private String clientTag = "";

    /**
     * The JVM loads the holder class only on the first getInstance call, so it creates the single
     * instance lazily and exactly once.
     */
    static class Holder {
        static ClientInfo instance = new ClientInfo();
    }

    public static ClientInfo getInstance() {
        return Holder.instance;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;

        String titleText = FeatureConfig.getInstance().getTitleText();
        String osVersion = AppHelper.getOsVersion();
        String cardStyle = AppConfig.cardStyle.getLabel();
        String deviceModel = AppHelper.getDeviceModel();
        // For example, a 1080 by 1920 screen gives 1080x1920.
        String wSize = String.valueOf(width) + "x" + height;

        String sep = "|";
        String result = "leci" + sep + titleText + sep + "Android" + sep + osVersion + sep + cardStyle + sep + deviceModel + sep + wSize + sep + DensityUtils.getScreenInfo(ApplicationRecite.getInstance().getApplicationContext());
        Logger.info("result " + result);
        clientTag = result;
    }

    /**
     * 构造Header
     */
    public String buildHeader(String iMSINumber) {
        // [网络;型号;Android;版本号;屏幕大小;渠道;zh_CN]
        String deviceModel = AppHelper.getDeviceModel();
        String osVersion = AppHelper.getOsVersion();
        // The header reports the size stored by setScreenSize.
        String screen = String.valueOf(screenWidth) + "x" + screenHeight;
        String channelId = ChannelType.getCurrentChannel().getChannelId();
        String header = "[" + iMSINumber + ";" + deviceModel + ";Android;" + osVersion + ";" + screen
                + ";" + channelId + ";" + "zh_CN" + "]";
        return header;
    }

}
