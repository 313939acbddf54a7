/*
 * Converts between dp, sp and pixels, reads system bar heights and screen size, and toggles the
 * keep-screen-on window flag. Every reading goes through the Resources display metrics, so after
 * adjustForActivity copies a window's metrics into them, later calls see that window's values.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与密度换算
 */
public class DensityUtils {

    /**
     * Rounds half up by adding 0.5 before the int cast: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28. For negative input the cast truncates toward zero, so -10 dp at density 2 gives -19.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Gives the same result as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 100 px at density 3 gives 33.3 + 0.5, which is cast to 33.
     */
    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * scaledDensity also carries the user's font-size setting, so unlike dp2px the result grows
     * with it.
     */
    public static int spToPx(Context context, float sp) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 状态栏高度，取系统的 status_bar_height 尺寸；没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so only a positive id
        // is read.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 导航栏高度，取系统的 navigation_bar_height 尺寸；没有时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * When low exceeds high, the result is high.
     */
    public static double clamp(double value, double low, double high) {
        return Math.min(Math.max(value, low), high);
    }

    /**
     * 把 value 从 [fromLow, fromHigh] 线性映射到 [toLow, toHigh]
     */
    public static double mapRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        // 5 in [0, 10] mapped to [100, 200] gives 150. Equal fromLow and fromHigh divide by zero,
        // which gives infinity or NaN.
        return toLow + ((value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow));
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 屏幕密度信息，如 "480dpi"
     */
    public static String getScreenInfo(Context context) {
        return getDisplayMetrics(context).densityDpi + "dpi";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void allowScreenOff(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 按当前 Activity 窗口的实际尺寸更新显示参数
     */
    public static void adjustForActivity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Overwrites the shared Resources metrics in place, so later conversions and size reads
        // through these resources use the window's values.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        activity.getResources().getDisplayMetrics().setTo(dm);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
