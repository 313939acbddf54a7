/*
 * Overlay popup that raises the static GuideHelper.visible flag after every show() call and clears
 * it after every dismiss(), even when the superclass returned early.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;

import com.drasato.recite.dbsync.GuideHelper;

/**
 * 显示期间置位全局弹窗标记
 */
public class BlockingOverlayPopup extends OverlayPopup {

    public BlockingOverlayPopup(Context context) {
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
