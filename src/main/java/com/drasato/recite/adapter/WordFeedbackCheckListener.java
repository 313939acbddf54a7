/*
 * Handles a tick change on one feedback check box. It first calls the tracing hook, then writes
 * the new state into the adapter's checked array at its position. Finally it recolours the label
 * with the checked or unchecked theme colour.
 */
package com.drasato.recite.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;

class WordFeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WordFeedbackAdapter owner;
    final int position;
    final CheckBox checkBox;

    WordFeedbackCheckListener(WordFeedbackAdapter owner, int position, CheckBox checkBox) {
        this.owner = owner;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // This write is what getSelectedIds reads back later.
        owner.checked[position] = isChecked;
        int checkColor = ThemeResolver.resolveResId(isChecked ? ThemeColor.word_feedback_check : ThemeColor.word_feedback);
        checkBox.setTextColor(owner.context.getResources().getColor(checkColor));
    }
}
