package com.drasato.recite.dbsync;

final class EnableFlagTask2 implements Runnable {
    @Override
    public void run() {
        // Marks UiHelper.toastReady true; this task never sets it to false.
        UiHelper.toastReady = true;
    }
}
