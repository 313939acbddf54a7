/*
 * Shows one date cell: a text line plus a circle image that marks the current item. Both are
 * filled from a QuaryWordPageModel through setRes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.QuaryWordPageModel;
import com.drasato.recite.dbsync.UiHelper;

/**
 * Both constructors inflate the layout, so circleImage and bottomText are set
 * before setRes and setImageVisiable need them.
 */
public class DateItemView extends LinearLayout {

    public DateItemView(Context context) {
        super(context);
        View view = UiHelper.inflateView(context, R.layout.date_item_new, this);
        circleImage = (CircleImageView) view.findViewById(R.id.circle_image);
        bottomText = (TextView) view.findViewById(R.id.text_wheel_view);
    }

    public DateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = UiHelper.inflateView(context, R.layout.date_item_new, this);
        circleImage = (CircleImageView) view.findViewById(R.id.circle_image);
        bottomText = (TextView) view.findViewById(R.id.text_wheel_view);
    }

    CircleImageView circleImage;
    TextView bottomText;

    public void setImageVisiable(boolean visiable) {
        // Uses GONE rather than INVISIBLE, so a hidden circle takes no space in the layout.
        circleImage.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setRes(QuaryWordPageModel res) {
        // The circle shows only when the model reports it is the current item.
        bottomText.setText(res.getBottomNum());
        setImageVisiable(res.isCurrent());
    }


}
