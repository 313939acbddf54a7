/*
 * Handles the delete button in the word book's edit mode: it takes the selected word ids, records
 * them as deleted, passes them with the book id to the study facade, shows a toast once, leaves
 * edit mode and refreshes the list.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.WordStudyFacade;

import java.util.List;

@NBSInstrumented
class DeleteCollectClickListener implements View.OnClickListener {

    final WordBookDetailActivity activity;

    DeleteCollectClickListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Log.e("wordbook", " ++++++++  showDeleteCollectDialog --- ");
        // The selection is read before edit mode is left, and the same list goes both into
        // deleteIds and to the facade.
        List<Integer> list = activity.selectionHelper.getSelectedIds();
        activity.deleteIds.addAll(list);
        WordStudyFacade.getInstance().addWordsToList(list, activity.bookId);
        UiHelper.showResourceToastOnce(R.string.delete_collect_toast);
        activity.setEditMode(false);
        //最后再执行刷新操作
        activity.refreshCollectList();
        NBSEventTraceEngine.onClickEventExit();
    }

}
