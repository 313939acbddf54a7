/*
 * Abstract broadcast receiver base for theme status broadcasts.
 */
package com.drasato.recite.android.receiver;

import android.content.BroadcastReceiver;

/**
 * 主题状态接收者
 */
public abstract class ThemeStatusReceiver extends BroadcastReceiver {
    public ThemeStatusReceiver() {
    }
}
