package com.drasato.recite.dbsync;

final class ToastCancelTask implements Runnable {
    @Override
    public void run() {
        // Expects Toaster.lastToast to be set; the reference is cleared after cancelling.
        Toaster.lastToast.cancel();
        Toaster.lastToast = null;
    }
}
