/*
 * Shows short custom toasts built from one layout, either centred or moved down by a dimension
 * offset. Each call inflates a fresh view and picks between icon-plus-text and a lone title. It
 * then installs the view on one shared static Toast, shows it and passes it to VdsAgent.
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

public class ToastUtils {
    /**
     * Created once from whichever context first reaches it and then reused, so a new call swaps
     * the view and settings of the toast already shown.
     */
    private static Toast toast = null;

    public static void showToast(Context context, String message) {
        // Passing -1 falls into the title-only branch, since only positive ids show the icon.
        showToastWithIcon(context, message, -1);
    }

    public static void showBottomToast(Context context, String message) {
        showBottomToastWithIcon(context, message, -1);
    }

    public static void showBottomToastWithIcon(Context context, String message, final int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_no_view_layout, null);
        ImageView boardImageView = (ImageView) view.findViewById(R.id.icon_image);
        TextView contentTextView = (TextView) view.findViewById(R.id.icon_title_text);
        TextView alone_title = (TextView) view.findViewById(R.id.alone_title);
        // Only a positive resource id shows the rotating icon with its text; zero or a negative id
        // shows the lone title instead.
        if (resId > 0) {
            boardImageView.setVisibility(View.VISIBLE);
            contentTextView.setVisibility(View.VISIBLE);
            alone_title.setVisibility(View.GONE);
            boardImageView.setImageResource(resId);
            Animation rotateAnim = AnimationUtils.loadAnimation(context,R.anim.rotate_center_scale_anim);
            boardImageView.startAnimation(rotateAnim);
        } else {
            boardImageView.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            alone_title.setVisibility(View.VISIBLE);
        }
        // An empty or null message leaves both text views at their layout text; both are set,
        // since either one may be visible.
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
            alone_title.setText(message);
        }
        if (toast == null) {
            toast = new Toast(context);
        }
        // The y166 dimension moves the toast down from the centre by that many pixels.
        int offset = context.getResources().getDimensionPixelSize(R.dimen.y166);
        toast.setGravity(Gravity.CENTER, 0, offset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showToastWithIcon(Context context, String message, final int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_no_view_layout, null);
        ImageView boardImageView = (ImageView) view.findViewById(R.id.icon_image);
        TextView contentTextView = (TextView) view.findViewById(R.id.icon_title_text);
        TextView alone_title = (TextView) view.findViewById(R.id.alone_title);
        if (resId > 0) {
            boardImageView.setVisibility(View.VISIBLE);
            contentTextView.setVisibility(View.VISIBLE);
            alone_title.setVisibility(View.GONE);
            boardImageView.setImageResource(resId);
            Animation rotateAnim = AnimationUtils.loadAnimation(context,R.anim.rotate_center_scale_anim);
            boardImageView.startAnimation(rotateAnim);
        } else {
            boardImageView.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            alone_title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
            alone_title.setText(message);
        }
        if (toast == null) {
            toast = new Toast(context);
        }
        // Zero offsets keep this toast at the exact centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
