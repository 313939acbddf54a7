/*
 * Base callback for one permission request. It tracks the permissions still awaited and turns each
 * result into onAllGranted or onPermissionDenied, posted to the main looper so subclasses run on
 * that thread. PermissionManager fills the pending set through addPendingPermissions, then feeds
 * results through dispatchResult or onPermissionResult, and drops the action when either returns
 * true.
 */
package com.drasato.recite.speech.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionAction {
    private static final String TAG = PermissionAction.class.getSimpleName();
    private final Set<String> pendingPermissions = new HashSet<>(1);
    private Looper looper = Looper.getMainLooper();

    /**
     * The default keeps going after an unknown permission; override it to return false so the name
     * is reported through onPermissionDenied instead.
     */
    public synchronized boolean onPermissionNotFound(String permission) {
        Log.d(TAG, "Permission not found: " + permission);
        return true;
    }

    public abstract void onAllGranted();

    public abstract void onPermissionDenied(String permission);

    protected final synchronized boolean onPermissionResult(String permission, int result) {
        if(result == PackageManager.PERMISSION_GRANTED) return dispatchResult(permission, PermissionState.GRANTED);
        else return dispatchResult(permission, PermissionState.DENIED);
    }

    /**
     * Returns true once the action is finished. Example: with pending {A, B}, GRANTED A leaves {B}
     * and returns false; DENIED B then posts onPermissionDenied(B) and returns true, and
     * onAllGranted is never posted.
     */
    protected final synchronized boolean dispatchResult(String permission, PermissionState result) {
        pendingPermissions.remove(permission);
        if(result == PermissionState.GRANTED) {
            if(pendingPermissions.isEmpty()) {
                // Send onAllGranted()
                new Handler(looper).post(new OnAllGrantedRunnable(this));
                // True to remove
                return true;
            }
        } else if(result == PermissionState.DENIED) {
            // Send onPermissionDenied()
            new Handler(looper).post(new PermissionDeniedRunnable(this, permission));
            // True to remove
            return true;
        } else if(result == PermissionState.NOT_FOUND) {
            //检查是否要继续执行
            boolean handler = onPermissionNotFound(permission);
            if (!handler) {
                //若不进行处理，直接调用权限拒绝函数，子类进行处理
                new Handler(looper).post(new PermissionNotFoundRunnable(this, permission));
                //True to remove
                return true;
            }
            //继续看列表中还有没有其他请求，若无，则执行成功
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new AllGrantedRunnable(this));
                //True to remove
                return true;
            }
        }
        // False to keep
        return false;
    }

    protected final synchronized void addPendingPermissions(String[] perms) {
        Collections.addAll(pendingPermissions, perms);
    }
}
