/*
 * A text field with a clear button. Styled attributes set the size, colour, background, length
 * limit and hint, with defaults when absent. Inflation has to finish before the attributes are
 * applied to the inner EditText. A text watcher shows the button while there is text, and tapping
 * the button clears the field, which hides the button again.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
public class SupportDelEditText extends RelativeLayout implements OnClickListener {

    /**
     * Fallbacks for absent attributes. defaultTextSize is used as raw pixels, because
     * getDimensionPixelSize returns its default unchanged.
     */
    private final int defaultTextSize = 20;
    private final int defaultMaxLength = 40;
    private final int defaultTextColor = 0xffffff;
    private final int defaultBackgroundColor = 0;
    private EditText editText;
    private ImageView clearButton;
    private int textSize;
    private int textColor;
    private int backgroundColor;
    private int maxLength;
    private String hint;

    public SupportDelEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportDelEditText);
        textSize = typedArray.getDimensionPixelSize(R.styleable.SupportDelEditText_sde_text_size, defaultTextSize);
        textColor = typedArray.getColor(R.styleable.SupportDelEditText_sde_text_color, defaultTextColor);
        backgroundColor = typedArray.getColor(R.styleable.SupportDelEditText_sde_background_color, defaultBackgroundColor);
        maxLength = typedArray.getInt(R.styleable.SupportDelEditText_sde_max_length, defaultMaxLength);
        hint = typedArray.getString(R.styleable.SupportDelEditText_sde_hint);
        typedArray.recycle();
        // initView must come first, because applyAttributes writes to editText, which is set only
        // after inflation.
        initView(context);
        applyAttributes();
    }

    public SupportDelEditText(final Context context) {
        this(context, null);
    }

    public SupportDelEditText(final Context context, final AttributeSet attrs) {
        // Every constructor ends in the three-argument one, with defStyleAttr 0.
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_support_del_edit_text, this);
        editText = (EditText) findViewById(R.id.editText);
        clearButton = (ImageView) findViewById(R.id.clearBtn);
        clearButton.setOnClickListener(this);
        editText.addTextChangedListener(new TextChangeWatcher());
    }

    private void applyAttributes() {
        editText.setHint(hint);
        // The size is in pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX rather than the
        // default sp unit.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setBackgroundColor(backgroundColor);
        // This replaces any filters declared in the layout. Input beyond maxLength is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.clearBtn) {
            // Clearing the text triggers TextChangeWatcher, which hides the clear button.
            editText.setText(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取输入内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入内容
     */
    public void setText(String txt) {
        editText.setText(txt);
    }

    /**
     * 获取输入框
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Only afterTextChanged does any work here.
     */
    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // The button shows only while there is text. Until the first edit, its visibility is
            // whatever the layout sets.
            if (str != null && !"".equals(str)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    }
}
