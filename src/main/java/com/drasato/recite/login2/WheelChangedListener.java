/*
 * Callback reporting a WheelView's old and new values after each change.
 */
package com.drasato.recite.login2;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;

/**
 * 联动滚轮事件
 */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
