/*
 * Binds the activity's loaded programs to its list when the loader emits. The first time, it
 * builds a ProgramAdapter with a download progress handler, whose finish callback loads the
 * selected program's vocabulary, and attaches the adapter to the list. Later emissions only pass
 * the program list to refreshPrograms.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.adapter.ProgramAdapter;
import com.drasato.recite.manager.DownloadProgressHandler;
import io.reactivex.functions.Consumer;

class ProgramAdapterConsumer implements Consumer<Object> {

    final ProgramActivity.ProgramLoader parent;

    ProgramAdapterConsumer(ProgramActivity.ProgramLoader parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object result) throws Exception {
        // 初始化适配器
        if (parent.activity.programAdapter == null) {
            DownloadProgressHandler handler = new DownloadProgressHandler(
                    parent.activity, new ProgramLoadCallback(this));
            parent.activity.programAdapter = new ProgramAdapter(
                    parent.activity.programs, parent.activity, handler);
            parent.activity.programList
                    .setAdapter(parent.activity.programAdapter);
        } else {
            parent.activity.programAdapter.refreshPrograms(parent.activity.programs);
        }
        // A new selection callback is installed on every emission; it stores the chosen program on
        // the activity.
        parent.activity.programAdapter.setCallback(
                new ProgramModelCallback(this));
    }
}
