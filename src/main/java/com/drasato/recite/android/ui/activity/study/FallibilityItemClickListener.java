/*
 * Opens the detail screen for a tapped entry in the fallibility word list, passing the word and
 * the activity's book id. A null entry or null word only logs a warning, and every exit path
 * closes the trace event.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class FallibilityItemClickListener implements AdapterView.OnItemClickListener {
    final FallibilityWordsActivity activity;

    FallibilityItemClickListener(FallibilityWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions are offset by one: position 1 reads index 0 of fallibilityWords, and position
        // 3 reads index 2.
        FallibilityWordModel failModel = (FallibilityWordModel)this.activity.fallibilityWords.get(position - 1);
        if(failModel == null) {
            Logger.warn("=========itemClickListener failModel is null===========");
            NBSEventTraceEngine.onItemClickExit();
        } else {
            WordModel wordModel = failModel.getWordModel();
            if(wordModel == null) {
                Logger.warn("=========itemClickListener wordModel is null===========");
                NBSEventTraceEngine.onItemClickExit();
            } else {
                // The word goes into a Bundle under "word", and that Bundle goes onto the intent
                // under the same key. The receiver therefore reads the Bundle first and then the
                // parcelable.
                Bundle bundle = new Bundle();
                bundle.putParcelable("word", wordModel);
                Intent intent = new Intent(this.activity, WordDetailActivity.class);
                intent.putExtra("word", bundle);
                // bookId is read from the list activity's field at click time, not when the
                // listener was created.
                intent.putExtra("bookId", this.activity.bookId);
                this.activity.startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        }
    }
}
