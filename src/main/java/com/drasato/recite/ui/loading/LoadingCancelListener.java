/*
 * When the dialog is cancelled, cancels its LoadingTask with true passed to cancel. It skips this
 * when the task already reports being cancelled or its dismissed flag is set.
 */
package com.drasato.recite.ui.loading;

import android.content.DialogInterface;

/**
 * 耗时任务取消监听.
 *
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {

    /** 所有者.. */
    final LoadingTask owner;

    /**
     * 　构造实例.
     *
     * @param task
     *            任务.
     */
    LoadingCancelListener(LoadingTask task) {
        this.owner = task;
    }

    /** {@inheritDoc} */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!owner.isCancelled() && !owner.dismissed) {
            owner.cancel(true);
        }
    }
}
