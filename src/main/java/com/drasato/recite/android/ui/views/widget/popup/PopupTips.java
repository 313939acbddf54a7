/*
 * Shows a short text tip in a PopupWindow placed directly above an anchor view. Both methods
 * inflate a skin-resolved layout, put the text in popwin_common_mes, and measure the layout
 * unconstrained so the window takes the content's size. They then place the window in screen
 * coordinates with its bottom on the anchor's top edge. showTipAbove positions through
 * calculatePosition, which leaves the tip 20 px left of centre; showTipAtAnchor centres it exactly
 * and catches any exception.
 */
package com.drasato.recite.android.ui.views.widget.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;

/**
 * PopupWindow tips
 */
public class PopupTips {

    public static void showTipAbove(View anchor, String text) {
        int viewId = ThemeResolver.resolveResId(ViewSkinType.popwin_common);
        View layoutTipView = LayoutInflater.from(anchor.getContext()).inflate(viewId, null);

        TextView txtviewContent = (TextView) layoutTipView.findViewById(R.id.popwin_common_mes);
        txtviewContent.setText(text);

        // Both measure specs are 0, meaning UNSPECIFIED, so the measured size is the layout's
        // natural size; that size then sets the popup size and feeds calculatePosition.
        layoutTipView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(layoutTipView, layoutTipView.getMeasuredWidth(),
            layoutTipView.getMeasuredHeight(), false);
        // A background drawable is set together with outside-touchable; on older Android versions,
        // a PopupWindow without a background does not dismiss on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Not focusable, so the window underneath keeps focus and key input while the tip is
        // shown.
        popupWindow.setFocusable(false);
        // The interceptor returns false, so it consumes no touches.
        popupWindow.setTouchInterceptor(new PopupTouchPassThrough());

        int[] position = calculatePosition(anchor, layoutTipView);
        int offsetX = position[0];
        int offsetY = position[1];

        // With NO_GRAVITY the offsets are taken from the screen's top-left, as calculatePosition
        // computes them.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
        VdsAgent.showAtLocation(popupWindow, anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    /**
     * Needs popupView already measured and the anchor laid out. Example: an anchor at screen (100,
     * 500), 200 px wide, with a 120 x 60 popup gives x = 100 + 100 - 60 - 20 = 120 and y = 500 -
     * 60 = 440.
     */
    public static int[] calculatePosition(View view, View popupView) {
        int[] location = new int[2];
        int[] positions = new int[2];

        view.getLocationOnScreen(location);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        int popupViewHeight = popupView.getMeasuredHeight();
        int popupViewWidth = popupView.getMeasuredWidth();

        positions[0] = location[0] + viewWidth / 2 - popupViewWidth / 2 - 20;
        // No clamping is done, so an anchor near the top or left edge yields negative offsets.
        positions[1] = location[1] - popupViewHeight;

        return positions;
    }

    public static void showTipAtAnchor(View anchor, String text) {
        // Uses the same placement as showTipAbove, but with the white layout and without the 20 px
        // shift; any failure, such as a missing view in the layout, is printed and swallowed.
        try {
            int viewId = ThemeResolver.resolveResId(ViewSkinType.popwin_common_white);

            View layoutTipView = LayoutInflater.from(anchor.getContext()).inflate(viewId, null);
            TextView txtviewContent = (TextView) layoutTipView.findViewById(R.id.popwin_common_mes);
            txtviewContent.setText(text);
            layoutTipView.measure(0, 0);
            final PopupWindow popupWindow = new PopupWindow(layoutTipView, layoutTipView.getMeasuredWidth(),
                layoutTipView.getMeasuredHeight(), false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setTouchInterceptor(new WhitePopupTouchPassThrough());

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // popupWindow.getWidth() equals the measured width passed to the constructor; with the
            // example anchor at (100, 500), 200 px wide, and a 120 x 60 tip, this gives x = 140
            // and y = 440.
            int offsetX = location[0] + anchor.getWidth() / 2 - popupWindow.getWidth() / 2;
            int offsetY = location[1] - popupWindow.getHeight();

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
            VdsAgent.showAtLocation(popupWindow, anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
