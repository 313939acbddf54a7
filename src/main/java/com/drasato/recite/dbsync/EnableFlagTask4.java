package com.drasato.recite.dbsync;

final class EnableFlagTask4 implements Runnable {
    @Override
    public void run() {
        // Only sets Toaster.toastReady to true whenever this task runs.
        Toaster.toastReady = true;
    }
}
