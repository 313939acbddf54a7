package com.drasato.recite.dbsync;

final class EnableFlagTask1 implements Runnable {
    @Override
    public void run() {
        // Only ever sets Toaster.toastReady to true; this task never clears it.
        Toaster.toastReady = true;
    }
}
