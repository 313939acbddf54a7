package com.drasato.recite.dbsync;

final class ToastCancelTask implements Runnable {
    @Override
    public void run() {
        // Expects UiHelper.lastToast to be set; the reference is cleared after cancelling.
        UiHelper.lastToast.cancel();
        UiHelper.lastToast = null;
    }
}
