/*
 * Submit handler for word feedback. It reads the selected feedback type ids from the adapter; if
 * none are chosen, it shows the hint view and stops. Otherwise it hides the keyboard and sends the
 * current word's id, text and vocabulary id, together with the types and the note text, to
 * FeedbackFacade.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.adapter.WordFeedbackAdapter;
import com.drasato.recite.manager.FeedbackFacade;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class SelectTypeSubmitListener implements View.OnClickListener {

    final WordCardItemFragment fragment;

    final TextView hintView;

    final EditText noteEditor;

    final WordFeedbackAdapter typeProvider;

    SelectTypeSubmitListener(WordCardItemFragment fragment, WordFeedbackAdapter typeProvider, TextView hintView, EditText noteEditor) {
        this.fragment = fragment;
        this.typeProvider = typeProvider;
        this.hintView = hintView;
        this.noteEditor = noteEditor;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // getSelectedIds returns all choices as one string; an empty string means nothing was
        // picked.
        String selectType = typeProvider.getSelectedIds();
        if (StringUtils.isEmpty(selectType)) {
            hintView.setVisibility(View.VISIBLE);
            // The early return needs its own trace exit because no finally block closes it.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        DialogFactory.hideKeyboard(fragment.getActivity(), noteEditor);
        // The fragment itself is passed to submitWordFeedback. The note text is sent untrimmed and
        // may be empty.
        FeedbackFacade.getInstance().submitWordFeedback(fragment, fragment.wordModel.getId(), fragment.wordModel.getWord(), fragment.wordModel.getVocabularyId(), selectType, noteEditor.getText().toString());
        NBSEventTraceEngine.onClickEventExit();
    }
}
