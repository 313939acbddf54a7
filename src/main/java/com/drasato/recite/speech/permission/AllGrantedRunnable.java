/*
 * Posted by dispatchResult when a not-found permission empties the pending set; it calls
 * onAllGranted on the action's looper.
 */
package com.drasato.recite.speech.permission;

class AllGrantedRunnable implements Runnable {
    final PermissionAction owner;

    AllGrantedRunnable(PermissionAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onAllGranted();
    }
}
