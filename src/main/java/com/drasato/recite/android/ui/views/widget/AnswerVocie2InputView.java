/*
 * Builds the listen-and-type answer control by inflating a skinned layout into itself, binding the
 * input, buttons, corner image and container to fields inherited from AnswerBaseInputView, and
 * attaching that base class's listeners.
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

/**
 * 听录入习题作答控件
 */
public class AnswerVocie2InputView extends AnswerBaseInputView {

    public AnswerVocie2InputView(Context context) {
        super(context);
        initView();
    }

    public AnswerVocie2InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the parent makes the layout's children part of this view, so the
        // lookups below can find them.
        UiHelper.inflateTaggedView(getContext(), this, ViewSkinType.answer_type_voice2input);
        jumpButton = ((TextView) findViewById(R.id.answer_jump));
        answerInput = ((EditText) findViewById(R.id.answer_et_value));
        confirmButton = ((TextView) findViewById(R.id.answer_confirm));
        cornerImage = ((ImageView) findViewById(R.id.answer_input_corner_img));
        containerLayout = ((LinearLayout) findViewById(R.id.mean_test_layout));
        answerInput.setOnEditorActionListener(editorActionListener);
        answerInput.addTextChangedListener(textWatcher);
        // Confirm and skip share one click listener, which has to tell the two buttons apart by
        // the clicked view.
        confirmButton.setOnClickListener(clickListener);
        jumpButton.setOnClickListener(clickListener);
        cornerImage = ((ImageView) findViewById(R.id.answer_input_corner_img));
    }
}
