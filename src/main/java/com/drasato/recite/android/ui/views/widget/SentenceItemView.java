/*
 * A list row that shows a sentence and its translation, using a skinned layout inflated in the
 * one-argument constructor. bindModel fills both texts and routes clicks on them and on the row
 * container to the listener; bindNetModel fills the texts only.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.vmodel.SentenceModel;
import com.drasato.recite.models.vmodel.SentenceNetModel;

public class SentenceItemView extends LinearLayout implements View.OnClickListener {
    View clickTarget;
    TextView contentView;
    TextView translationView;
    private ItemClickListener listener;

    public SentenceItemView(Context context) {
        super(context);
        View view = UiHelper.inflate(context, this, ViewSkinType.view_sentence_item);
        this.contentView = (TextView) view.findViewById(R.id.tv_sentence_item_content);
        this.translationView = (TextView) view.findViewById(R.id.tv_sentence_item_translation);
        this.clickTarget = view.findViewById(R.id.ll_sentence_item);
    }

    /**
     * Unlike the one-argument constructor, this one inflates nothing and leaves the three view
     * fields null.
     */
    public SentenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindModel(SentenceModel model, String index) {
        this.contentView.setText(model.getContent());
        this.translationView.setText(model.getTranslation());
        this.contentView.setOnClickListener(this);
        this.translationView.setOnClickListener(this);
        this.clickTarget.setOnClickListener(this);
    }

    public void bindNetModel(SentenceNetModel model, String index) {
        this.contentView.setText(model.getSentence());
        this.translationView.setText(model.getTranslation());
    }

    @Override
    public void onClick(View view) {
        this.listener.click(this.clickTarget);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
