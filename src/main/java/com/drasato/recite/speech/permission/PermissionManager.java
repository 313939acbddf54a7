/*
 * Single shared broker that checks and requests runtime permissions and routes the outcomes to
 * PermissionAction callbacks. requestPermissions registers the action with its pending set. On
 * pre-M devices it then reports each permission's current state directly; from M on, it reports
 * granted and unknown permissions at once and asks the system for the rest with request code 1.
 * onRequestPermissionsResult feeds the returned results to each registered action until that
 * action reports it is done. Known permission names are read by reflection from
 * Manifest.permission when the instance is created.
 */
package com.drasato.recite.speech.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    private static PermissionManager instance = null;
    /**
     * Permissions currently awaiting a system dialog result, so the same permission is not asked
     * for again while that request is open.
     */
    private final Set<String> requestedPermissions = new HashSet<>(1);
    private final Set<String> systemPermissions = new HashSet<>(1);
    /**
     * Weak references let an action be garbage collected; cleared entries are pruned when an
     * action is removed or results are dispatched.
     */
    private final List<WeakReference<PermissionAction>> actions = new ArrayList<>(1);

    private PermissionManager() {
        loadSystemPermissions();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    private synchronized void loadSystemPermissions() {
        // Add all system permission constants to a set
        for(Field field : Manifest.permission.class.getFields()) {
            String name = null;
            try {
                name = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }
            systemPermissions.add(name);
        }
    }

    private synchronized void registerAction(String[] permissions, PermissionAction action) {
        if(action == null) return;
        // Setup callback
        action.addPendingPermissions(permissions);
        actions.add(new WeakReference<>(action));
    }

    private synchronized void removeAction(PermissionAction action) {
        // Remove (or clean up) all PermissionAction objects
        for(Iterator<WeakReference<PermissionAction>> iterator = actions.iterator(); iterator.hasNext();) {
            WeakReference<PermissionAction> weakRef = iterator.next();
            if(weakRef.get() == action || weakRef.get() == null) iterator.remove();
        }
    }

    /**
     * The action is registered before any check so its pending set is complete before the
     * dispatches below can empty it; a null activity returns before anything is registered.
     */
    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionAction action) {
        if(activity == null) return;
        // Set up the callback
        registerAction(permissions, action);
        // Different logic depending on API level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantPreMarshmallow(activity, permissions, action);
        } else {
            List<String> permList = findUngrantedPermissions(activity, permissions, action);
            if(permList.isEmpty()) {
                // Nothing is left to ask for, so the action is dropped; if the dispatches above
                // emptied its pending set, onAllGranted has already been posted.
                removeAction(action);
            } else {
                String[] permsToRequest = permList.toArray(new String[permList.size()]);
                // Recorded so findUngrantedPermissions skips these until their result arrives.
                requestedPermissions.addAll(permList);
                ActivityCompat.requestPermissions(activity, permsToRequest, 1);
            }
        }
    }

    public synchronized void onRequestPermissionsResult(String[] permissions, int[] results) {
        // Pairs permissions[n] with results[n] up to the length of the shorter array.
        int size = permissions.length;
        if(results.length < size)
            size = results.length;
        // Find callback and invoke onPermissionResult()
        for(Iterator<WeakReference<PermissionAction>> iterator = actions.iterator(); iterator.hasNext();) {
            // Each action receives the results in order until one of them finishes it; a collected
            // action is removed only when there is at least one result.
            PermissionAction action = iterator.next().get();
            // Dispatch result
            for(int n = 0; n < size; ++n) {
                if(action == null || action.onPermissionResult(permissions[n], results[n])) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Remove all requested
        for(int n = 0; n < size; ++n) {
            // Clears the answered names so they can be requested again.
            requestedPermissions.remove(permissions[n]);
        }
    }

    /**
     * Below M, permissions are granted at install time, so each one is checked and reported at
     * once; unknown names are reported as NOT_FOUND.
     */
    private void grantPreMarshmallow(Activity activity, String[] permissions, PermissionAction action) {
        // Report the current state of each permission
        for(String perm : permissions) {
            // Check callback
            if(action != null) {
                // Check if it's a system permission
                if(systemPermissions.contains(perm)) {
                    // Check if system has permission
                    if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) action.dispatchResult(perm, PermissionState.DENIED);
                    else action.dispatchResult(perm, PermissionState.GRANTED);
                } else action.dispatchResult(perm, PermissionState.NOT_FOUND);
            }
        }
    }

    /**
     * Returns the known permissions that are neither granted nor already awaiting a result, and
     * dispatches granted and unknown ones to the action along the way. Example: RECORD_AUDIO
     * ungranted and the other two granted gives [RECORD_AUDIO], which is then the only pending
     * entry.
     */
    private List<String> findUngrantedPermissions(Activity activity, String[] permissions, PermissionAction action) {
        // Check each permission and make sure that each one exists and has been granted
        List<String> permList = new ArrayList<>(permissions.length);
        // Check each permission
        for(String perm : permissions) {
            // Check if it's a system permission
            if(systemPermissions.contains(perm)) {
                // Check if system has permission
                if(ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    // Ask for permissions later if not asked before
                    if(!requestedPermissions.contains(perm)) permList.add(perm);
                } else {
                    // Immediately notify the callback
                    if(action != null) action.dispatchResult(perm, PermissionState.GRANTED);
                }
            } else {
                // Notify the callback if permission isn't supported
                if(action != null) action.dispatchResult(perm, PermissionState.NOT_FOUND);
            }
        }
        return permList;
    }
}
