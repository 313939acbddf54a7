// Stand-in for com.helper.ResourceUtils of the Koo live-classroom SDK (not served on Maven Central).
// Written from the callers under com/widget and com/melmenix: toasts, dp/px, orientation, keyboard,
// click-frequency checks, the login overlay, face assets and notice text do the real work; line and
// audio/video switching and the room's system config belong to the live server, which is not
// rebuilt, so they do nothing.
package com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drasato.recite.config.configs.DomainConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUtils {

    private static final String PIC_TAG_OPEN = "<KOOPICTAG>";
    private static final String PIC_TAG_CLOSE = "</KOOPICTAG>";

    /** Last accepted click time per key, for the click-frequency checks. */
    private static final Map<String, Long> lastClicks = new HashMap<String, Long>();
    private static WeakReference<View> overlay;

    // ---- toasts

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, duration).show();
    }

    // ---- click frequency

    /**
     * True when the previous click under key came less than interval ms ago. With reset true a hit
     * clears the key (a double click is counted once); with false a hit keeps the earlier time, so
     * repeated clicks do not extend the wait.
     */
    public static synchronized boolean checkFrequency(String key, long interval, boolean reset) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(key);
        boolean hit = last != null && now - last < interval;
        if (!hit) {
            lastClicks.put(key, now);
        } else if (reset) {
            lastClicks.remove(key);
        }
        return hit;
    }

    public static boolean checkFrequent(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isRepeatClick(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isFastClick(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isFastDoubleClick(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isDoubleClick(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isAllowed(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isThrottled(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean checkClickInterval(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean getConfigFlag(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    public static boolean isFeatureEnabled(String key, long interval, boolean reset) {
        return checkFrequency(key, interval, reset);
    }

    // ---- permissions (flags from the room's user info: a permission true/1 allows, a denial or limit true/1 forbids)

    private static boolean isSet(Object flag) {
        if (flag instanceof Boolean) {
            return (Boolean) flag;
        }
        if (flag instanceof Number) {
            return ((Number) flag).intValue() != 0;
        }
        if (flag != null) {
            String s = flag.toString().trim();
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        return false;
    }

    public static boolean isMuted(Context context, Object permission) {
        return !isSet(permission);
    }

    public static boolean isRedBagClosed(Context context, Object permission) {
        return !isSet(permission);
    }

    /** Like isMuted, and shows tip when not allowed. */
    public static boolean checkAndToast(Context context, Object permission, String tip) {
        boolean refused = !isSet(permission);
        if (refused) {
            showToast(context, tip, Toast.LENGTH_SHORT);
        }
        return refused;
    }

    public static boolean isRestricted(Context context, Object limitFlag) {
        return isSet(limitFlag);
    }

    public static boolean isDenied(Context context, Object denied) {
        return isSet(denied);
    }

    public static boolean checkDenied(Context context, Object denied) {
        return isSet(denied);
    }

    /** Like checkDenied, and shows tip when denied. */
    public static boolean checkDeniedTip(Context context, Object denied, String tip) {
        boolean refused = isSet(denied);
        if (refused) {
            showToast(context, tip, Toast.LENGTH_SHORT);
        }
        return refused;
    }

    // ---- dp / px

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return pxToDp(context, px);
    }

    // ---- orientation (the flag says whether the screen is taller than wide)

    public static void setPortrait(Activity activity, boolean portrait) {
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setLandscape(Activity activity, boolean portrait) {
        setPortrait(activity, portrait);
    }

    public static void setOrientation(Activity activity, boolean portrait) {
        setPortrait(activity, portrait);
    }

    public static void setPortraitMode(Activity activity, boolean portrait) {
        setPortrait(activity, portrait);
    }

    public static void adjustOrientation(Activity activity, boolean portrait) {
        setPortrait(activity, portrait);
    }

    // ---- keyboard

    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- login overlay: the layout is shown inside the container until hidden

    public static synchronized void showLayout(Activity activity, ViewGroup container, int layoutId) {
        hideLoading();
        if (activity == null || container == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(view);
        overlay = new WeakReference<View>(view);
    }

    public static void showAnimLayout(Activity activity, ViewGroup container, int layoutId) {
        showLayout(activity, container, layoutId);
    }

    public static void showOverlay(Activity activity, ViewGroup container, int layoutId) {
        showLayout(activity, container, layoutId);
    }

    public static void showLayoutAnim(Activity activity, ViewGroup container, int layoutId) {
        showLayout(activity, container, layoutId);
    }

    public static synchronized void hideLoading() {
        View view = overlay == null ? null : overlay.get();
        overlay = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void dismissDialog() {
        hideLoading();
    }

    public static void dismissLoading() {
        hideLoading();
    }

    // ---- live server operations (no live server here)

    public static void switchLine(Activity activity) {
    }

    public static void switchAV(Activity activity) {
    }

    public static void switchAv(Activity activity) {
    }

    public static void applySysConfig(Object sysConfig) {
    }

    public static void setSysConfig(Object sysConfig) {
    }

    // ---- chat pictures, faces and notices

    /** The chat tag of a picture from the SDK's gif assets, as the face grid builds it. */
    public static String getImageTag(String name) {
        return PIC_TAG_OPEN + "gif/" + name + PIC_TAG_CLOSE;
    }

    public static String getImagePath(String name) {
        return getImageTag(name);
    }

    /** The base address of the SDK's web assets, ending with "/". */
    public static String getBaseUrl() {
        return DomainConfig.getInstance().getBaseUrl() + "/";
    }

    /** Reads a bitmap from the assets; path may be wrapped in the chat picture tag. Null when missing. */
    public static Bitmap loadBitmap(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith(PIC_TAG_OPEN) && path.endsWith(PIC_TAG_CLOSE)) {
            path = path.substring(PIC_TAG_OPEN.length(), path.length() - PIC_TAG_CLOSE.length());
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The file names listed one a line in the asset listFile (such as "face/list.txt"); an empty
     * array when it is missing.
     */
    public static String[] getFaceNames(Context context, String listFile) {
        List<String> names = new ArrayList<String>();
        InputStream in = null;
        try {
            in = context.getAssets().open(listFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    names.add(line);
                }
            }
        } catch (IOException e) {
            // no list: no faces
        } finally {
            close(in);
        }
        return names.toArray(new String[names.size()]);
    }

    /** The HTML of a pinned notice: the sender's name, then the text. */
    public static String buildNoticeHtml(String userName, String message) {
        return "<html><body style=\"margin:0;font-size:14px;\"><font color=\"#ff7f00\">"
                + TextUtils.htmlEncode(userName == null ? "" : userName) + ":</font> "
                + TextUtils.htmlEncode(message == null ? "" : message) + "</body></html>";
    }

    public static String formatNotice(String userName, String message) {
        return buildNoticeHtml(userName, message);
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
