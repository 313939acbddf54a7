/*
 * Keeps the code-entry form of DayuSpecialActivity in step with its text. After each edit it hides
 * the warning, toggles the delete icon, and enables submit only for codes of six or more
 * characters.
 */
package com.drasato.recite.android.ui.activity.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drasato.recite.dbsync.StringUtils;

class CodeTextWatcher implements TextWatcher {
    final DayuSpecialActivity activity;

    CodeTextWatcher(DayuSpecialActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable e) {
      // The warning is hidden on every change, so a message from an earlier submission disappears
      // as soon as the text is edited.
      activity.warningLayout.setVisibility(View.INVISIBLE);
      String content = activity.codeView.getText().toString();
      if (StringUtils.isEmpty(content)){
        activity.deleteIcon.setVisibility(View.INVISIBLE);
        activity.submitView.setEnabled(false);
      } else {
        // Only the length test uses trimmed text. For example, "  abcdef " trims to six characters
        // and enables submit, while "12345" keeps it disabled.
        content = content.trim();
        activity.deleteIcon.setVisibility(View.VISIBLE);
        if (content.length() < 6){
          activity.submitView.setEnabled(false);
        } else {
          activity.submitView.setEnabled(true);
        }
      }
    }
}
