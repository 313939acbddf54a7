/*
 * Base activity shared by the app's screens. On create it applies translucent status and the
 * default font scale, registers itself with the application, starts the push agent and asks for
 * missing permissions; on resume it becomes the current activity. It also offers helpers that
 * disable a view for a time through a shared static handler, throttle clicks by time, and show or
 * dismiss one lazily built loading dialog. Guide cache state is saved and restored with the
 * instance state, and destruction unregisters the activity and drops the shared handler.
 */
package com.drasato.recite.android.ui.activity.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.speech.permission.PermissionManager;
import com.drasato.recite.utils.dbsync.ActivityInitHelper;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.UiHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {
    /**
     * Starts true, turns false in onCreate and true again in onDestroy, so subclasses can tell
     * whether the activity is live.
     */
    protected boolean curActivityDestoryed = true;
    /**
     * Static, so one handler is shared by all activities; after any activity's onDestroy sets it
     * to null, lockView creates it again.
     */
    private static Handler viewHandler = new ViewUnlockHandler();
    /**
     * Time of the last click accepted by canClickView, in milliseconds; zero means no click has
     * been accepted yet.
     */
    private long preClickTime;
    /**
     * Holds the fully qualified name of the runtime subclass, not of BaseActivity.
     */
    public String TAG = getClass().getName();

    /**
     * Request code for the permission request made in onCreate; onRequestPermissionsResult matches
     * on it.
     */
    public final static int WRITE_REQUEST_CODE = 1001;

    /**
     * Read only in onCreate, so setTranslucentStatus takes effect only when it is called before
     * super.onCreate runs.
     */
    private boolean isTranslucentStatus = true;

    /**
     * Permissions requested together in onCreate; isLacksOfPermission checks only the first two
     * entries.
     */
    public String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first, so the hidden API warning flag is set before the rest of setup.
        disableAPIDialog();
        Log.e("ocean", " +++++++++++++++++++++++  Class Name = " + getClass().getSimpleName());
        if (isTranslucentStatus){
            AppHelper.setTranslucentStatus(this);
        }
        // A fresh default Configuration replaces the current one on these resources, so text is
        // drawn at the default font scale of 1 whatever the system font setting is.
        Resources res = getResources();//adjust the font size of default
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        // Marked live before the activity is registered with the application.
        curActivityDestoryed = false;
        ApplicationRecite.getInstance().addActivity(this);
        PushAgent.getInstance(ApplicationRecite.getInstance().getApplicationContext()).onAppStart();

        // Runtime permission requests exist only from API 23; below that level the check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLacksOfPermission()){
                requestPermissions(permissions, WRITE_REQUEST_CODE);
            }
        }

        ActivityInitHelper.init(this);

        ActivityInitHelper.setup(this);

    }

    @TargetApi(23)
    public boolean isLacksOfPermission() {
        // True when either of the first two permissions (storage writing or phone state reading)
        // is denied; audio recording is not checked here.
        return ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for code 1 are handed to the permission manager, and WRITE_REQUEST_CODE results
        // are judged here; results for other codes only reach the base class.
        switch (requestCode) {
            case 1:
                PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
                break;
            case WRITE_REQUEST_CODE:
                // The first two results must both be granted, and fewer than two results also
                // shows the denial toast; for example, grantResults {GRANTED, DENIED} shows the
                // toast.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Logger.debug("Permission granted");
                } else {
                    UiHelper.showResourceToastOnce(R.string.permission_denied);
                }
                break;
            default:
                break;
        }
        // The base class call runs for every request code, after the handling above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume marks this activity as the application's current one before the analytics
        // agent is notified.
        ApplicationRecite.getInstance().setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState below, so the guide cache state survives activity recreation.
        GuideCacheManager.getInstance().saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GuideCacheManager.getInstance().restoreState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application's activity list before marking the activity destroyed.
        ApplicationRecite.getInstance().removeActivity(this);
        curActivityDestoryed = true;
        viewHandler = null;
    }

    /**
     * Sets the content view to the layout the theme resolver maps the tag to. A null or finishing
     * activity is skipped, and a failure to resolve or inflate is only logged.
     */
    protected void setSunView(ThemeResource tag, Activity activity) {
        if (activity != null && !activity.isFinishing())
            try {
                int resid = ThemeResolver.resolveResId(tag);
                activity.setContentView(resid);
            } catch (Exception e) {
                Logger.debug("setSunView", e);
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public boolean isTranslucentStatus() {
        return isTranslucentStatus;
    }

    public void setTranslucentStatus(boolean isTranslucentStatus) {
        this.isTranslucentStatus = isTranslucentStatus;
    }

    /**
     * 告诉handler多少毫秒之后可以对该view重新操作
     *
     * @param delayMillis 毫秒
     */
    public void lockView(View v, int delayMillis) {
        // Once the shared handler is null, it is created again before v is locked.
        if (null == viewHandler) viewHandler = new ViewUnlockHandler();
        // The view stays disabled until the handler gets the message after delayMillis and
        // re-enables it. Locking the same view twice queues two unlocks, so the first unlock
        // enables it early.
        v.setEnabled(false);
        // The message carries the view itself as obj, which ViewUnlockHandler casts back.
        Message msg = viewHandler.obtainMessage();
        msg.obj = v;
        viewHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Time-based click throttle. The first call always passes, and later calls pass only when more
     * than timesMillis have passed since the last accepted one. With timesMillis 500, calls at 0,
     * 300 and 600 ms return true, false, true, because the rejected call does not reset the timer.
     */
    protected boolean canClickView(int timesMillis) {
        if (preClickTime <= 0) {
            preClickTime = System.currentTimeMillis();
            return true;
        }
        if (System.currentTimeMillis() - preClickTime > timesMillis) {
            preClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Built on the first showDialog call and reused afterwards, so later messages do not change
     * its title.
     */
    private Dialog loadingDialog;

    /**
     * 显示dialog
     *
     * @param msg dialog内容
     */
    public void showDialog(String msg) {
        // The message is used only when the dialog is first created.
        if (loadingDialog == null) {
            DialogEntity entity = new DialogEntity();
            entity.setType(DialogType.RoundProgressDialog);
            entity.setTitle(msg);
            loadingDialog = DialogFactory.getInstance().createDialog(entity, this);
        }
        // Shown only if it is not already visible, so repeated calls do not stack; the analytics
        // agent is told of each show.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        }
    }

    /**
     * 关闭dialog
     */
    public void dissDialog() {
        try {
            if (loadingDialog != null){
                // Skipped while the activity is finishing; any exception from dismissing is
                // printed and swallowed.
                if (loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏蔽 android 9 hiddenapi 反射的弹框功能
     */
    private void disableAPIDialog() {
        // Before Android 9, nothing is done.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Reflection sets the current ActivityThread's warning-shown flag to true, so the
            // platform treats the hidden API warning as already shown; any failure is printed and
            // ignored.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
