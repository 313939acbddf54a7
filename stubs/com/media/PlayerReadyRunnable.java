// Stand-in for the Koo live-classroom SDK's PlayerReadyRunnable: marks AdapterJni's newly attached
// VideoPlayer ready a second after the switch; not served.
package com.media;

public class PlayerReadyRunnable implements Runnable {
    private final AdapterJni adapter;

    public PlayerReadyRunnable(AdapterJni adapter) {
        this.adapter = adapter;
    }

    public void run() {
        if (adapter.player != null) {
            adapter.player.ready = true;
        }
    }
}
