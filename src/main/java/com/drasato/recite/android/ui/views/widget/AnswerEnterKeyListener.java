/*
 * Checks an answer when Enter is released in an EditText owned by an AnswerBaseInputView,
 * following the same compare-and-report path as the editor-action listener but without setting the
 * owner checked or disabling its buttons.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.dbsync.PermissionUtils;
import com.drasato.recite.dbsync.StringUtils;

class AnswerEnterKeyListener
        implements android.view.View.OnKeyListener {
    final AnswerBaseInputView owner;

    AnswerEnterKeyListener(AnswerBaseInputView owner) {
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key up of Enter, so each press is checked once.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            PermissionUtils.hideSoftInput(v);
            String s = ((EditText) v).getText().toString();
            if (StringUtils.isEmpty(s)) {
                return false;
            }
            s = s.trim();
            // Trimming first means " Apple " matches a rightAnswer of "apple"; rightAnswer itself
            // is not trimmed.
            boolean right = s.equalsIgnoreCase(owner.rightAnswer);
            int wordId = owner.wordModel.getId();
            owner.markResult(right);
            owner.notifyResult(wordId, right, s, owner.rightAnswer);
        }
        // Always returns false, so the key event is never consumed here.
        return false;
    }
}
