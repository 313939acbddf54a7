/*
 * Floating window view that sets the static GuideHelper.visible flag to true after show and back
 * to false after dismiss, so the flag follows whether this window is open.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;

import com.drasato.recite.dbsync.GuideHelper;

/**
 * 显示时置位标志,关闭时清除标志的View<br/>
 *
 */
public class FlagToggleView extends FloatingWindowView {

    public FlagToggleView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        GuideHelper.visible = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        GuideHelper.visible = false;
    }

}
