/*
 * Shows a short, centered toast inflated from custom_toast, either with an animated icon beside
 * the message or as plain text. One static Toast is reused across calls, and each call replaces
 * its view.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;

public class ToastUtil {

    /**
     * Created with the first caller's context and kept for the life of the class; later calls only
     * swap view, gravity and duration.
     */
    private static Toast toast = null;

    public static void showToast(Context context, String msg) {
        showIconToast(context, msg, -1);
    }

    public static void showIconToast(Context context, String msg, int resId) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_mark);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_toast_msg);
        TextView tvMsg2 = (TextView) view.findViewById(R.id.tv_toast_msg_2);
        // A positive resId shows the icon with tv_toast_msg; -1, as showToast passes, or any value
        // up to 0 shows only tv_toast_msg_2.
        if (resId > 0) {
            iv.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg2.setVisibility(View.GONE);
            iv.setImageResource(resId);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.wave_scale);
            iv.startAnimation(animation);
        } else {
            iv.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            tvMsg2.setVisibility(View.VISIBLE);
        }
        // Both text views get the message so whichever is visible shows it; a null or empty msg
        // leaves the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg2.setText(msg);
        }

        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
