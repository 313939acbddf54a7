/*
 * Shows a guide message as a PopupWindow dropped from an anchor view. It is either a plain bubble
 * sized from the toast dimensions or a focus variant with an OK button sized from the focus
 * dimensions. The layout is chosen once in the constructor by the focusable flag, and every show
 * call reuses the same inflated view and text view. Each show dismisses any popup still open
 * before building a new one. Every popup's dismissal is forwarded to the optional DismissListener,
 * whether it comes from dismiss, the OK button or the popup itself.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.util.GameLog;

public class GameGuideToast {
    private PopupWindow popupWindow;
    private Context context;
    private View toastView;
    private TextView messageView;
    private int toastWidth;
    private int toastHeight;
    private int focusWidth;
    private int focusHeight;
    /**
     * Decides both which layout is inflated and whether the PopupWindow takes focus; the
     * one-argument constructor leaves it false.
     */
    private boolean focusable;
    private DismissListener dismissListener;

    public GameGuideToast(Context context) {
        this.context = context;
        initViews();
    }

    public GameGuideToast(Context context, boolean focusable) {
        this.context = context;
        this.focusable = focusable;
        initViews();
    }

    private void initViews() {
        toastWidth = context.getResources().getDimensionPixelSize(R.dimen.game_main_guide_toast_width);
        toastHeight = context.getResources().getDimensionPixelSize(R.dimen.game_main_guide_toast_height);
        focusWidth = context.getResources().getDimensionPixelSize(R.dimen.game_main_guide_toast_focus_width);
        focusHeight = context.getResources().getDimensionPixelSize(R.dimen.game_main_guide_toast_focus_height);
        // The focus layout must contain btn_ok, because showFocus looks it up and sets a listener
        // on it without a null check.
        int layoutId = focusable ? R.layout.layout_game_guide_toast_focus : R.layout.layout_game_guide_toast;
        toastView = LayoutInflater.from(context).inflate(layoutId, null, true);
        messageView = (TextView) toastView.findViewById(R.id.txtview_toast);
    }

    /**
     * Centers the bubble horizontally on the anchor and picks the background arrow by gravity. Any
     * gravity other than TOP or BOTTOM keeps the previous background and the below-anchor
     * position, and nothing happens when the anchor is null.
     */
    public void showAtAnchor(View anchorView, String message, int gravity) {
        int offsetY = 0;
        if (anchorView != null) {
            GameLog.log("anchorView.height=======" + anchorView.getHeight() + "toastH=====" + toastHeight);
            if (gravity == Gravity.BOTTOM) {
                toastView.setBackgroundResource(R.drawable.game_guide_toast_bottom);
            } else if (gravity == Gravity.TOP) {
                // showAsDropDown places the popup under the anchor, so moving up by the anchor
                // height plus the toast height puts the bubble just above it; for example, an 80
                // px anchor and a 60 px toast give -140.
                offsetY = -(anchorView.getHeight() + toastHeight);
                toastView.setBackgroundResource(R.drawable.game_guide_toast_top);
            }
            // Only one popup is kept. The old one is dismissed, which also triggers its dismiss
            // listener, before toastView is handed to a new window.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            messageView.setText(message);
            popupWindow = new PopupWindow(toastView, toastWidth, toastHeight, focusable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss2();
                    }
                }
            });
            GameLog.log("measureWidth========" + messageView.getMeasuredWidth() + "getWidth=====" + messageView.getWidth()
                    + " ,pant====" + messageView.getPaint().measureText(message));
            PopupWindow instrumentPopupWindow = popupWindow;
            // Example: a 300 px anchor and a 200 px toast give 150 - 100 = 50, so the bubble's
            // center lines up with the anchor's center.
            int offsetX = anchorView.getWidth() / 2 - toastWidth / 2;
            if(instrumentPopupWindow instanceof PopupWindow){

                VdsAgent.showAsDropDown(instrumentPopupWindow, anchorView, offsetX, offsetY);

            } else{

                instrumentPopupWindow.showAsDropDown(anchorView, offsetX, offsetY);

            }

        }
    }

    /**
     * Always uses the bottom background and no vertical offset, so the focus bubble sits below the
     * anchor at the focus size; a null anchor does nothing.
     */
    public void showFocus(View anchorView, String message) {
        if (anchorView != null) {
            GameLog.log("anchorView.height=======" + anchorView.getHeight() + "toastH=====" + toastHeight);
            toastView.setBackgroundResource(R.drawable.game_guide_toast_bottom);
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            messageView.setText(message);
            popupWindow = new PopupWindow(toastView, focusWidth, focusHeight, focusable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss2();
                    }
                }
            });

            View imgView = toastView.findViewById(R.id.btn_ok);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    SoundPlayer.getInstance().playPress();
                    // Reads the field at tap time, so it closes whichever popup is current.
                    popupWindow.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            PopupWindow instrumentPopupWindow = popupWindow;
            int offsetX = anchorView.getWidth() / 2 - focusWidth / 2;
            if(instrumentPopupWindow instanceof PopupWindow){

                VdsAgent.showAsDropDown(instrumentPopupWindow, anchorView, offsetX, 0);

            } else{

                instrumentPopupWindow.showAsDropDown(anchorView, offsetX, 0);

            }

        }
    }

    /**
     * Keeps the reference, so the next show call dismisses it again before replacing it.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss2();
    }


}
