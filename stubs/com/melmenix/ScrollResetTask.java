// Stand-in for the Koo live-classroom SDK's ScrollResetTask: after the finger lifts, ScrollViewX
// no longer counts as scrolling; not served.
package com.melmenix;

import com.renlania.model.ClassConfig;

public class ScrollResetTask implements Runnable {
    private final ScrollViewX view;

    public ScrollResetTask(ScrollViewX view) {
        this.view = view;
    }

    public void run() {
        if (!view.touching) {
            ClassConfig.scrolling = false;
        }
    }
}
