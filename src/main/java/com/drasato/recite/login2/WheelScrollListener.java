/*
 * Callback notified when a WheelView starts scrolling and when it stops.
 */
package com.drasato.recite.login2;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;

public interface WheelScrollListener {
    public void onScrollingStarted(WheelView wheel);

    public void onScrollingFinished(WheelView wheel);
}
