/*
 * Reports a permission whose not-found case the action chose not to ignore, through
 * onPermissionDenied on the action's looper, so subclasses handle it like a denial.
 */
package com.drasato.recite.speech.permission;

class PermissionNotFoundRunnable implements Runnable {
    final PermissionAction owner;
    final String permission;

    PermissionNotFoundRunnable(PermissionAction owner, String permission) {
        this.owner = owner;
        this.permission = permission;
    }

    @Override
    public void run() {
        owner.onPermissionDenied(permission);
    }
}
