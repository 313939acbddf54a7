package com.drasato.recite.android.ui.views.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generate a value suitable for use in {@link View#setId(int)}.
 * This value will not collide with ID values generated at build time by aapt for R.id.
 */
public class ViewIdGenerator {
    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    @SuppressLint("NewApi")
    public static int generateId() {
        // Below API 17 a local counter is used. From 17 on, the platform generator is used, which
        // keeps its own sequence.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (; ; ) {
                final int result = nextId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // IDs run from 1 to 0xFFFFFF, then wrap back to 1, so 0 is never returned.
                if (newValue > 0x00FFFFFF) newValue = 1;
                // Retries if another thread advanced the counter between get and set.
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    private static final AtomicInteger nextId = new AtomicInteger(1);
}
