package com.drasato.recite.dbsync;

final class EnableFlagTask1 implements Runnable {
    @Override
    public void run() {
        // Only ever sets UiHelper.toastReady to true; this task never clears it.
        UiHelper.toastReady = true;
    }
}
