/*
 * Shows one page indicator dot: a LinearLayout holding a single ImageView whose picture is one of
 * two drawables, chosen by whether the dot marks the current page.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.recite.R;

public class PagerPonint extends LinearLayout {

    Context        context;
    View           pointView;

    public PagerPonint(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        pointView = new ImageView(context);
        addView(pointView);
    }

    public void setCurrent(boolean isSelected){
        // The constructor adds an empty ImageView, so the dot shows nothing until this is first
        // called.
        if(isSelected){
            ((ImageView)pointView).setImageDrawable(context.getResources().getDrawable(R.drawable.point_da));
        }else{
            ((ImageView)pointView).setImageDrawable(context.getResources().getDrawable(R.drawable.point_xiao));
        }
    }
}
