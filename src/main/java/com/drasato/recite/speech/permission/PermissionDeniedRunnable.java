/*
 * Carries a denied permission name to the action so onPermissionDenied runs on the action's looper
 * rather than inside dispatchResult.
 */
package com.drasato.recite.speech.permission;

class PermissionDeniedRunnable implements Runnable {
    final PermissionAction owner;
    final String permission;

    PermissionDeniedRunnable(PermissionAction owner, String permission) {
        this.owner = owner;
        this.permission = permission;
    }

    @Override
    public void run() {
        owner.onPermissionDenied(permission);
    }
}
