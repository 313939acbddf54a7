/*
 * Checks a typed answer when the keyboard's editor action fires: it hides the keyboard, marks the
 * owner checked and locks its buttons, then compares the trimmed text with the owner's rightAnswer
 * ignoring case and passes the outcome to markResult and notifyResult.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drasato.recite.dbsync.PermissionUtils;
import com.drasato.recite.dbsync.StringUtils;

class AnswerEditorActionListener
        implements TextView.OnEditorActionListener {
    final AnswerBaseInputView owner;

    AnswerEditorActionListener(AnswerBaseInputView owner) {
        this.owner = owner;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        PermissionUtils.hideSoftInput(view);
        String s = view.getText().toString();
        if (StringUtils.isEmpty(s)) {
            // Empty input stops here with the keyboard already hidden, leaving the owner unchecked
            // and its buttons enabled.
            return false;
        }
        owner.setChecked(true);
        // Confirm and skip are disabled as a tap on confirm does, so skip cannot report this word
        // again.
        owner.setBtnEnable(false);
        s = s.trim();
        boolean right = s.equalsIgnoreCase(owner.rightAnswer);
        int wordId = owner.wordModel.getId();
        owner.markResult(right);
        owner.notifyResult(wordId, right, s, owner.rightAnswer);
        return false;
    }
}
