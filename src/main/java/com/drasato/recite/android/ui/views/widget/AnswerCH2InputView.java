/*
 * Typed-answer view that, in either constructor, inflates the skinned ch2 input layout, binds the
 * base class's widget fields from it and attaches the base listeners.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

public class AnswerCH2InputView extends AnswerBaseInputView {

    public AnswerCH2InputView(Context context) {
        super(context);
        initViews();
    }

    public AnswerCH2InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        UiHelper.inflateTaggedView(this.getContext(), this, ViewSkinType.answer_type_ch2input);
        jumpButton = (TextView) findViewById(R.id.jump_btn);
        answerInput = (EditText) findViewById(R.id.answer_input);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        containerLayout = (LinearLayout) findViewById(R.id.input_container_layout);
        answerInput.setOnEditorActionListener(editorActionListener);
        answerInput.addTextChangedListener(textWatcher);
        // Confirm and skip share one click listener, so that listener receives either view.
        confirmButton.setOnClickListener(clickListener);
        jumpButton.setOnClickListener(clickListener);
        // Must be bound before markResult runs, since markResult uses it without a null check.
        cornerImage = (ImageView) findViewById(R.id.input_text_corner);
    }
}
