/*
 * Callback reporting the position a WheelView's value changed to.
 */
package com.drasato.recite.login2;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;

public interface WheelValueListener {
    void onValueChanged(WheelView wheel, int position);
}
