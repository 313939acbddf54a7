/*
 * Keeps the owner's confirm button in step with the answer field. On every text change, a
 * non-empty field gives the button the themed "not null" background and click text colour and
 * enables it. An empty field swaps in the "null" background and unclick colour and disables it.
 * Resource ids go through ThemeResolver, so the current skin picks the drawables and colours.
 */
package com.drasato.recite.android.ui.views.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;

class AnswerInputWatcher implements TextWatcher {
    final AnswerBaseInputView owner;

    AnswerInputWatcher(final AnswerBaseInputView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is tested, so whitespace-only text counts as non-empty and enables the
        // button.
        if (s.length() > 0) {
            this.owner.confirmButton.setBackground(this.owner.getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.bg_answer_input_not_null)));
            this.owner.confirmButton.setTextColor(this.owner.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.commitAnswer_click_textColor)));
            this.owner.confirmButton.setEnabled(true);
        } else {
            this.owner.confirmButton.setBackground(this.owner.getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.bg_answer_input_null)));
            this.owner.confirmButton.setTextColor(this.owner.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.commitAnswer_unClick_textColor)));
            this.owner.confirmButton.setEnabled(false);
        }
    }
}
