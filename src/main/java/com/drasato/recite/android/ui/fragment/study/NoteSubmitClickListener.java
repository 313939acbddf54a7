/*
 * Handles the submit click for a word note. It checks connectivity and rejects blank text, then
 * hides the keyboard, swaps the memory dialog for a progress dialog, and uploads the trimmed note
 * for itemId through WordNoteApi. NoteSubmitCallback later closes the progress dialog and reports
 * the outcome to the fragment.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.service.WordNoteApi;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class NoteSubmitClickListener implements View.OnClickListener {

    final WordCardItemFragment fragment;

    final int itemId;

    NoteSubmitClickListener(WordCardItemFragment fragment, int itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        try {

            // With no connection it shows a toast and returns before touching any dialog. The
            // finally block still closes the trace.
            if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
                UiHelper.showResourceToastOnce(R.string.str_detail_sc_tips2);
                return;
            }
            // The clicked view itself is read as the EditText that holds the note. Blank text
            // shows a fixed toast instead of uploading.
            if (!StringUtils.isBlank(((EditText)view).getText().toString())) {
                DialogFactory.hideKeyboard(fragment.getActivity(), ((EditText) view));
                fragment.dismissMemoryDialog();
                fragment.showProgressDialog();
                // The note is trimmed only for sending; the blank check above ran on the untrimmed
                // text.
                String note = ((EditText)view).getText().toString().trim();
                // The id is sent as a string, so itemId 42 becomes "42".
                WordNoteApi.getInstance().uploadWordNote("" + itemId, note, new NoteSubmitCallback(this));
            } else {
                UiHelper.showToast("不能为空");
            }
        } catch (Exception e) {
            // Exceptions are only printed, so any dialog change made before the failure stays as
            // it is. The trace exit still runs in finally.
            e.printStackTrace();
        } finally {
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
