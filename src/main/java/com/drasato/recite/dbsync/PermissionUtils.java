/*
 * Wraps a Context or View for a permission check on the current process, dial and app-link
 * intents, hiding the soft keyboard and reading a URL query parameter. Both intents carry
 * FLAG_ACTIVITY_NEW_TASK, so they can also be started from a context that is not an Activity.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drasato.recite.util.Logger;

/**
 * 权限、系统入口与软键盘相关操作
 */
public class PermissionUtils {

    /**
     * 当前进程是否已获得该权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so it reports what the app itself holds.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the number and needs no call permission; the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通过群 key 打开 QQ 加群页面；未安装 QQ 时返回 false
     */
    public static boolean openQq(Context context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no installed app handles the URI,
        // and that is turned into false here.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logDebug("openQq " + e);
            return false;
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * 取 url 中名为 name 的查询参数，没有时为 null
     */
    public static String getQueryParam(String url, String name) {
        if (url == null) {
            return null;
        }
        // getQueryParameter returns the decoded value, and a url without that parameter gives
        // null.
        return Uri.parse(url).getQueryParameter(name);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return !checkPermission(context, permission);
    }

}
