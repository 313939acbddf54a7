package com.drasato.recite.dbsync;

final class EnableFlagTask4 implements Runnable {
    @Override
    public void run() {
        // Only sets UiHelper.toastReady to true whenever this task runs.
        UiHelper.toastReady = true;
    }
}
