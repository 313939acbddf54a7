/*
 * Shows a layout as a one-time FlagToggleView guide per tag and version, using GuideCacheManager
 * to record and check whether it was already shown. showGuide and showPopupOnce forward to
 * showGuideWithListener with no listener, and the flag-saving methods forward to updateGuide.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drasato.recite.android.ui.views.widget.FlagToggleView;
import com.drasato.recite.android.ui.views.widget.FloatingWindowView.DismissListener;
import com.drasato.recite.config.configs.GuideCacheManager;

/**
 * Guide辅助类
 *
 */
public class GuideHelper {

    public static boolean visible = false;

    /**
     * Set to true each time a guide is shown here.
     */
    public static boolean guideShowing = false;

    /**
     * 显示内容
     */
    public static boolean showGuide(Context ctx, String tag, int currVersion, int version, int layout) {

        return showGuideWithListener(ctx, tag, currVersion, version, layout, null);
    }

    /**
     * 显示内容
     */
    public static boolean showGuideWithListener(Context ctx, String tag, int currVersion, int version, int layout,
            DismissListener winStatusListener) {
        // The shown state is read before updateGuide and setGuideShown write, so it reflects only
        // earlier calls. When the guide was already shown, the listener's onDismiss fires at once,
        // so callers that continue on dismissal still proceed.
        boolean isShowed = GuideCacheManager.getInstance().isGuideShownForVersion(tag, version);
        GuideCacheManager.getInstance().updateGuide(tag, true, currVersion, version);
        if (!isShowed) {
            // 设置本版本已经展示
            GuideCacheManager.getInstance().setGuideShown(tag, true);

            FlagToggleView flagToggleView = new FlagToggleView(ctx);
            View contentView = LayoutInflater.from(ctx).inflate(layout, null);
            flagToggleView.setContentView(contentView);
            flagToggleView.setDismissListener(winStatusListener);
            flagToggleView.show();
            guideShowing = true;
            return true;
        } else {
            if (winStatusListener != null) {
                winStatusListener.onDismiss();
            }
            return false;
        }
    }

    public static boolean isGuideShown(String tag) {
        return GuideCacheManager.getInstance().isGuideShown(tag);
    }

    public static void saveFlag(String tag, boolean currExist, int curr, int version) {
        saveGuideVersion(tag, currExist, curr, version);
    }

    /**
     * 保存引导版本
     */
    public static void saveGuideVersion(String tag, boolean currExist, int curr, int version) {
        GuideCacheManager.getInstance().updateGuide(tag, currExist, curr, version);
    }

    public static boolean showPopupOnce(Context ctx, String tag, int currVersion, int version, int layout) {
        return showGuide(ctx, tag, currVersion, version, layout);
    }

}
