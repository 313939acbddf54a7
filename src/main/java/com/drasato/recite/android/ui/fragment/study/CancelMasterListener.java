/*
 * Dialog select callback. When the user ticks the dialog's option, it records that choice in
 * SystemCache under the key isFirstCancelMaster.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.android.ui.views.dialog.DialogEntity;

import app.core.base.data.cache.SystemCache;

class CancelMasterListener implements DialogEntity.OnSelectListener {

    final WordCardItemFragment fragment;

    CancelMasterListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(boolean isSelect) {
        // An unticked result does nothing, so no earlier cache entry is removed.
        if (isSelect) {
            SystemCache.getInstance().putString("isFirstCancelMaster", "isFirstCancelMaster");
        }
    }
}
