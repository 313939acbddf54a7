/*
 * Collects static helpers for the app's toasts, themed view inflation, dialogs, a slide-in
 * animation and status-bar notifications. Themed layouts are picked by ThemeResolver from a
 * ViewSkinType. Custom toasts put such a layout into a Toast made with empty text. The static
 * toastReady flag, shared by the "once", layout and icon toasts, is closed when one of them shows,
 * a task is posted 2000 ms later, and init() reopens it. Each toast this class shows is also
 * passed to VdsAgent.showToast.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.receiver.NotificationClickReceiver;
import com.drasato.recite.android.ui.views.dialog.NoticeDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.dialog.RunProgressDialog;
import com.drasato.recite.android.ui.views.widget.FlagToggleView;
import com.drasato.recite.android.ui.views.widget.FloatingWindowView;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.DensityUtils;

/**
 * 封装页面操作
 */

public class UiHelper {

    // 只显示一次Toast
    public static boolean toastReady = true;

    static Toast lastToast = null;
    private static Handler toastHandler = new Handler();
    private static Runnable resetToastRunnable = new ToastCancelTask();

    /**
     * 显示一个短时间的Toast
     *
     * @param text Toast中显示的内容
     */
    public static void showToast(String text) {
        // Uses the application context, so callers need no Context of their own.
        Toast toast = Toast.makeText(ApplicationRecite.getInstance()
                .getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 显示一个自定义持续的Toast
     *
     * @param text Toast中显示的内容
     */
    public static void showToastWithDuration(String text, int duration) {
        // duration is passed straight to Toast.makeText, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(ApplicationRecite.getInstance()
                .getApplicationContext(), text, duration);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void dismissToast(String text) {
    }

    /**
     * 创建顶部显示的自定义Toast
     */
    public static Toast createExamToast(String content, Context context) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        DensityUtils.adjustForActivity((Activity) context);
        // Places the toast at the top, horizontally centred and 160 pixels below the top edge; the
        // toast is returned to the caller without being shown.
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 160);

        // With a null root the inflated layout itself is returned, so findViewById searches only
        // that layout.
        View view = inflateTaggedView(context, null, ViewSkinType.exam_toast_bg);
        TextView textView = (TextView) view
                .findViewById(R.id.tv_exam_toast_content);
        textView.setText(content);
        toast.setView(view);

        return toast;
    }

    public static void showAutoToast(Context context, String content) {
        // The empty text is never seen, because setView below replaces the standard toast view
        // with the themed layout.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = inflateTaggedView(context, null,
                ViewSkinType.auto_toast_bg);
        // Every themed auto_toast_bg layout needs a tv_auto_title view, or textView is null and
        // setText throws.
        TextView textView = (TextView) view.findViewById(R.id.tv_auto_title);
        textView.setText(content);
        toast.setView(view);

        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showCollectToast(Context context, int resId) {
        // Same pattern as showAutoToast, but with the collect background, the same tv_auto_title
        // id, and the text taken from a string resource.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = inflateTaggedView(context, null,
                ViewSkinType.collect_toast_bg);
        TextView textView = (TextView) view.findViewById(R.id.tv_auto_title);
        textView.setText(context.getString(resId));
        toast.setView(view);

        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showExamToastWithListener(Context context, int resId,
                                                 FloatingWindowView.DismissListener listener) {
        // Uses a FlagToggleView instead of a Toast, so the caller learns of dismissal through
        // listener; the duration and cancel mode values are passed through as set here.
        FlagToggleView floatingWindow = new FlagToggleView(context);
        View view = inflateTaggedView(context, null, ViewSkinType.exam_toast_bg);
        TextView textView = (TextView) view
                .findViewById(R.id.tv_exam_toast_content);
        textView.setText(context.getString(resId));
        floatingWindow.setContentView(view);
        floatingWindow.setFullScreen(false);
        floatingWindow.setDismissListener(listener);
        floatingWindow.setDuration(900);
        floatingWindow.setCancelMode(1);
        floatingWindow.setShowAtTop(true);
        floatingWindow.show();

    }

    // toast 相关
    public static void showResourceToastOnce(int resId) {
        // The gate is closed before the toast is shown, and while toastReady stays false every
        // further gated call does nothing.
        if (toastReady) {
            toastReady = false;
            Toast toast = Toast
                    .makeText(ApplicationRecite.getInstance().getApplicationContext(),
                            ApplicationRecite.getInstance().getStringById(resId),
                            Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread, or the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new EnableFlagTask1(), 2000);
        }
    }


    // toast 相关
    public static void showLongResourceToastOnce(int resId) {
        if (toastReady) {
            // Shares toastReady with the short version, so a toast from either one blocks both.
            toastReady = false;
            Toast toast = Toast
                    .makeText(ApplicationRecite.getInstance().getApplicationContext(),
                            ApplicationRecite.getInstance().getStringById(resId),
                            Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            Handler handler = new Handler();
            handler.postDelayed(new EnableFlagTask2(), 2000);
        }
    }

    /**
     * 创建进度框
     *
     * @param context
     * @param message
     * @return
     */
    public static ProgressBarDialog createProgressDialog(Context context,
                                                         String message) {
        // The dialog is returned unshown and does not close when the user touches outside it.
        ProgressBarDialog dialog = new ProgressBarDialog(context);
        dialog.setMessageText(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 创建进度框
     *
     * @param context
     * @param message
     * @return
     */
    public static ProgressBarDialog createProgressDialogWithBottom(
            Context context, String message, String bottom) {
        // Like createProgressDialog, but passes true to the constructor and also sets the bottom
        // text through showMessage.
        ProgressBarDialog dialog = new ProgressBarDialog(context, true);
        dialog.setMessageText(message);
        dialog.showMessage(bottom);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 加载布局
     *
     * @param context
     * @param resource
     * @param root
     * @return
     */
    public static View inflateView(Context context, int resource, ViewGroup root) {
        // With a non-null root, LayoutInflater attaches the new view to root and returns root
        // instead of the inflated view.
        View view = LayoutInflater.from(context).inflate(resource, root);
        return view;
    }

    /**
     * 加载布局
     * @param context   上下文
     * @param root      根布局
     * @param type      主题布局
     * @return
     */
    public static View inflateTaggedView(Context context, ViewGroup root, ViewSkinType type) {
        // ThemeResolver maps the skin type to a layout resource id, so the same call inflates a
        // different layout under each theme; root behaves as in inflateView.
        View view = LayoutInflater.from(context).inflate(ThemeResolver.resolveResId(type), root);
        return view;
    }

    /**
     * 从右向左滑动进入展示控件
     *
     * @param view
     */
    public static void slideInView(View view) {
        // The view starts shifted right by its own width and slides into place. For a
        // 300-pixel-wide view it begins 300 pixels to the right and reaches its place in 200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * 展示带有自定义声音的通知栏消息
     *
     * @param context
     * @param msgBody
     * @param title
     * @param content
     * @param ticker
     * @param updateUrl
     * @param soundUri
     */
    public static void showNotificationWithSound(Context context, String msgBody, String title, String content,
                                                 String ticker, String updateUrl, Uri soundUri) {

        String NOTIFICATION_CHANNEL_NAME = "乐词通知";
        String channelDesc = "乐词通知渠道描述";
        // This channel id differs from the one in showNotification because on Android O and later
        // a channel's sound is fixed when it is first created. Re-creating a channel with the same
        // id does not change its sound or importance.
        String channelId = "9999";
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26 (O), so channel setup and setChannelId are
        // limited to this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
            // content.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setDescription(channelDesc);
            // On O and later the channel's sound is what plays; the builder's setSound is what
            // devices before O use.
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationChannel.setBypassDnd(true);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }

            // The millisecond time is cut to an int and used as both notification id and
            // PendingIntent request code. Notifications from different milliseconds therefore
            // don't replace each other, and each keeps its own extras under FLAG_UPDATE_CURRENT.
            // Two calls in the same millisecond share an id, and the later one replaces the
            // earlier.
            int id = (int) System.currentTimeMillis();
            // Tapping the notification sends a broadcast to NotificationClickReceiver carrying
            // body, id and updateUrl.
            Intent i = new Intent(context, NotificationClickReceiver.class);
            i.putExtra("body", msgBody);
            i.putExtra("id", id);
            i.putExtra("updateUrl", updateUrl);
            // The PendingIntent lookup is bracketed by VdsAgent calls before and after it.
            VdsAgent.onPendingIntentGetBroadcastBefore(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(title).setContentText(content)
                    .setTicker(ticker).setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setSound(soundUri).setChannelId(channelId).setAutoCancel(true);

            // getNotification returns the built Notification, the same as build().
            Notification notification = builder.getNotification();
            manager.notify(id, notification);
            VdsAgent.onNotify(manager, id, notification);

        } else {

            // Before O the same intent and id scheme is used without a channel, and the builder's
            // sound applies directly.
            int id = (int) System.currentTimeMillis();
            Intent i = new Intent(context, NotificationClickReceiver.class);
            i.putExtra("body", msgBody);
            i.putExtra("id", id);
            i.putExtra("updateUrl", updateUrl);
            VdsAgent.onPendingIntentGetBroadcastBefore(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(title).setContentText(content)
                    .setTicker(ticker).setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setSound(soundUri).setAutoCancel(true);

            Notification notification = builder.getNotification();
            manager.notify(id, notification);
            VdsAgent.onNotify(manager, id, notification);
        }
    }

    /**
     * 展示使用默认提示效果的通知栏消息
     *
     * @param context
     * @param msgBody
     * @param title
     * @param content
     * @param ticker
     * @param updateUrl
     */
    public static void showNotification(Context context, String msgBody, String title, String content,
                                        String ticker, String updateUrl) {

        String NOTIFICATION_CHANNEL_NAME = "乐词通知";
        String channelDesc = "乐词通知渠道描述";
        // A separate channel from the one in showNotificationWithSound, with no custom sound set,
        // so the system default sound applies.
        String channelId = "9998";
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setDescription(channelDesc);
            notificationChannel.setBypassDnd(true);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }

            int id = (int) System.currentTimeMillis();
            Intent i = new Intent(context, NotificationClickReceiver.class);
            i.putExtra("body", msgBody);
            i.putExtra("id", id);
            i.putExtra("updateUrl", updateUrl);
            VdsAgent.onPendingIntentGetBroadcastBefore(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent);
            // DEFAULT_ALL asks for the default sound, vibration and lights; on O and later the
            // channel's settings take precedence.
            builder.setContentTitle(title).setContentText(content)
                    .setTicker(ticker).setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(channelId)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);

            Notification notification = builder.getNotification();
            manager.notify(id, notification);
            VdsAgent.onNotify(manager, id, notification);

        } else {

            int id = (int) System.currentTimeMillis();
            Intent i = new Intent(context, NotificationClickReceiver.class);
            i.putExtra("body", msgBody);
            i.putExtra("id", id);
            i.putExtra("updateUrl", updateUrl);
            VdsAgent.onPendingIntentGetBroadcastBefore(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, id, i,
                    PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(title).setContentText(content)
                    .setTicker(ticker).setSmallIcon(R.drawable.push)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);

            Notification notification = builder.getNotification();
            manager.notify(id, notification);
            VdsAgent.onNotify(manager, id, notification);
        }
    }



    public static void showLayoutToast(String msg) {

        // Unlike showResourceToastOnce, this checks the gate first but closes it only after the
        // toast has been shown.
        if (!toastReady) {
            return;
        }

        Toast toast = Toast.makeText(ApplicationRecite.getInstance()
                .getApplicationContext(), "", Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        // The themed layout is inflated with the application context rather than a caller's
        // Context.
        View view = LayoutInflater.from(
                ApplicationRecite.getInstance().getApplicationContext()).inflate(
                ThemeResolver.resolveResId(ViewSkinType.layout_toast), null);

        // The layout_toast layout of every theme needs a tv_toast_title view, or setText throws.
        TextView textView = (TextView) view.findViewById(R.id.tv_toast_title);
        textView.setText(msg);
        toast.setView(view);

        toast.show();
        VdsAgent.showToast(toast);
        toastReady = false;
        Handler handler = new Handler();
        handler.postDelayed(new EnableFlagTask3(), 2000);

    }

    public static void showLayoutToastById(int msgId) {

        String msg = ApplicationRecite.getInstance().getApplicationContext().getString(msgId);
        showLayoutToast(msg);

    }

    public static void showIconToast(String msg) {

        if (!toastReady) {
            return;
        }

        Toast toast = Toast.makeText(ApplicationRecite.getInstance()
                .getApplicationContext(), "", Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(
                ApplicationRecite.getInstance().getApplicationContext()).inflate(
                ThemeResolver.resolveResId(ViewSkinType.layout_toast), null);

        TextView textView = (TextView) view.findViewById(R.id.tv_toast_title);
        textView.setText(msg);
        // Same layout as showLayoutToast, plus the completion image set on icon_success.
        ImageView success = (ImageView) view.findViewById(R.id.icon_success);
        success.setImageResource(R.drawable.ic_complete);
        toast.setView(view);

        toast.show();
        VdsAgent.showToast(toast);
        toastReady = false;
        Handler handler = new Handler();
        handler.postDelayed(new EnableFlagTask4(), 2000);

    }

    /**
     * Neither checks nor changes toastReady, so it shows even while the gate is closed and does
     * not close it.
     */
    public static void showIconToastNoDelay(String msg) {

        Toast toast = Toast.makeText(ApplicationRecite.getInstance()
                .getApplicationContext(), "", Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(
                ApplicationRecite.getInstance().getApplicationContext()).inflate(
                ThemeResolver.resolveResId(ViewSkinType.layout_toast), null);

        TextView textView = (TextView) view.findViewById(R.id.tv_toast_title);
        textView.setText(msg);
        ImageView success = (ImageView) view.findViewById(R.id.icon_success);
        success.setImageResource(R.drawable.ic_complete);
        toast.setView(view);

        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showIconToastById(int msgId) {

        String msg = ApplicationRecite.getInstance().getApplicationContext().getString(msgId);
        showIconToast(msg);

    }

    /**
     * This and the other show, showText, showMessage and Res-suffixed methods below only forward
     * to showToast, showLayoutToastById or showIconToastById.
     */
    public static void show(String text) {
        showToast(text);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showToast(int resId) {
        // The resource string is resolved through the application object's getStringById.
        showToast(ApplicationRecite.getInstance().getStringById(resId));
    }

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showMessageRes(int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showLayoutToastRes(int msgId) {
        showLayoutToastById(msgId);
    }

    public static void showSuccessToastRes(int msgId) {
        showIconToastById(msgId);
    }

    /**
     * 收藏或取消收藏的提示
     */
    public static void showCollectToast(Context context, boolean isCollect) {
        // true shows the collect-success text, false the delete-collect text.
        showCollectToast(context, isCollect ? R.string.collect_success : R.string.delete_collect_toast);
    }

    public static Toast makeToast(String content, Context context) {
        return createExamToast(content, context);
    }

    /**
     * 调试信息，只写日志
     */
    public static void showDebug(String msg) {
        // Goes only to the log under the tag "UiHelper"; nothing appears on screen.
        log(msg);
    }

    public static void log(String msg) {
        Log.d("UiHelper", msg);
    }

    /**
     * 重新允许显示只显示一次的Toast
     */
    public static void init() {
        // Reopens the gate at once, even before the delayed task posted by a gated toast has run.
        toastReady = true;
    }

    public static ProgressBarDialog createDownloadDialog(Context context, String message) {
        return createProgressDialog(context, message);
    }

    /**
     * 加载中的对话框（未显示）
     */
    public static Dialog createDialog(Context context, String message) {
        // A null message leaves the dialog's own default text.
        RunProgressDialog dialog = new RunProgressDialog(context, true);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 确认框（未显示）：确认和取消两个按钮
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener, String confirmText, String cancelText) {
        // AlertDialog.Builder accepts null listeners, and a button with a null listener still
        // closes the dialog when pressed.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(confirmText, confirmListener)
                .setNegativeButton(cancelText, cancelListener).create();
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        return createDialog(context, message);
    }

    public static Dialog showDialog(Context context, String message) {
        // Delegates to createDialog, so the returned dialog is not yet shown and the caller must
        // call show().
        return createDialog(context, message);
    }

    /**
     * 只有一个按钮的提示框（未显示），点按钮关闭
     */
    public static Dialog showDialog(Context context, String message, String buttonText) {
        NoticeDialog dialog = new NoticeDialog(context);
        dialog.setContentText(message);
        dialog.setRightButtonText(buttonText);
        dialog.setRightClickListener(new DialogDismissClickListener(dialog));
        // The left button is hidden with GONE, leaving only the right one.
        dialog.findViewById(R.id.btn_left).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * inflate, inflateThemedView and this skin-type overload of inflateView are interchangeable
     * aliases of inflateTaggedView.
     */
    public static View inflate(Context context, ViewGroup root, ViewSkinType type) {
        return inflateTaggedView(context, root, type);
    }

    public static View inflateThemedView(Context context, ViewGroup root, ViewSkinType type) {
        return inflateTaggedView(context, root, type);
    }

    public static View inflateView(Context context, ViewGroup root, ViewSkinType type) {
        return inflateTaggedView(context, root, type);
    }

    /**
     * prepare, prepareView and showView all run the same slide-in animation.
     */
    public static void prepare(View view) {
        slideInView(view);
    }

    public static void prepareView(View view) {
        slideInView(view);
    }

    public static void showView(View view) {
        slideInView(view);
    }

    /**
     * Resource-id overload that forwards to inflateView with the same root rules.
     */
    public static View inflate(Context context, int resource, ViewGroup root) {
        return inflateView(context, resource, root);
    }

}
