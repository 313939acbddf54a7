/*
 * Posted by dispatchResult when a granted result empties the pending set; it calls onAllGranted on
 * the action's looper.
 */
package com.drasato.recite.speech.permission;

class OnAllGrantedRunnable implements Runnable {
    final PermissionAction owner;

    OnAllGrantedRunnable(PermissionAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onAllGranted();
    }
}
