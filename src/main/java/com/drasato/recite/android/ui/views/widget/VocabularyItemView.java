/*
 * A row showing a vocabulary name and its count, using a skinned layout whose root gets a
 * VocabularyItemTouchListener bound to this row.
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
import com.drasato.recite.models.model.VocabularyBaseModel;

public class VocabularyItemView extends LinearLayout {
    Context context;

    // Views
    TextView nameView;
    TextView countView;

    View itemView;

    public VocabularyItemView(Context context) {
        super(context);
        this.context = context;
        this.itemView = UiHelper.inflate(context, this, ViewSkinType.view_vocabulary_item_view);
        bindViews(itemView);
        itemView.setOnTouchListener(new VocabularyItemTouchListener(this));
    }

    /**
     * Inflates nothing; nameView and countView stay null.
     */
    public VocabularyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void bindViews(View view) {
        this.nameView = (TextView) view.findViewById(R.id.iv_vocabulary_name);
        this.countView = (TextView) view.findViewById(R.id.iv_vocabulary_count);
    }

    public void setRes(VocabularyBaseModel resource) {
        this.nameView.setText(resource.getName());
        // The count is wrapped in full-width parentheses, e.g. a count of 25 shows as "（25）".
        this.countView.setText("（" + resource.getNum() + "）");
    }
}
