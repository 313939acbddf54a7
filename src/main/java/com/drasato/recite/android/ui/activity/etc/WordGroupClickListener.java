/*
 * Handles the word group dialog on the word book screen: cancel closes it, confirm starts a
 * CollectWordsTask when at least one group is selected, and the add button shows the dialog for
 * creating a group. Item clicks do nothing here, and the selection is kept in the activity's
 * selectedItems list.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.WordGroupDialog;

@NBSInstrumented
class WordGroupClickListener implements WordGroupDialog.OnGroupClickListener {

    final WordBookDetailActivity activity;

    WordGroupClickListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
    }

    @Override
    public void onCancel() {
        // Dismisses only when the dialog exists, is showing and the activity is alive.
        if (activity.wordGroupDialog != null && activity.wordGroupDialog.isShowing()
            && !activity.isFinishing()) {
            activity.wordGroupDialog.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        // A null list counts as zero, so confirm does nothing until an item is selected.
        int count = activity.selectedItems == null ? 0 : activity.selectedItems.size();
        if (count > 0) {
            // Stored on the activity, then started with no parameters through the tracing wrapper.
            activity.collectTask = activity.new CollectWordsTask();
            AsyncTask task = activity.collectTask;
            Object[] params = new Object[0];
            if (!(task instanceof AsyncTask)) {
                task.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute(task, params);
            }
        }
    }

    @Override
    public void onAddClick(View view) {
        // Returns when the activity is finishing, the create dialog was never built or it is
        // already showing, so it is never shown twice.
        if (activity.isFinishing() || activity.createGroupDialog == null
            || activity.createGroupDialog.isShowing()) {
            return;
        }

        // prepareGroupDialog runs just before show, and the show is then reported to the analytics
        // agent.
        activity.prepareGroupDialog();
        Dialog dialog = activity.createGroupDialog;
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

}
