package com.drasato.recite.dbsync;

final class EnableFlagTask3 implements Runnable {
    @Override
    public void run() {
        // Sets UiHelper.toastReady to true each time this task runs.
        UiHelper.toastReady = true;
    }
}
