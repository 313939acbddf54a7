/*
 * A letter tile for spelling practice. It inflates a skin-tagged item layout into this
 * RelativeLayout and exposes its TextView, where SpellView stores the letter text and the answer
 * model as the tag. A touch listener on that TextView turns the text white while it is pressed.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

/**
 * 拼写复习中的答案
 */
public class SpellAnswerView extends RelativeLayout implements View.OnTouchListener{


    TextView textView;

    TextView frak;
    Context context;

    public SpellAnswerView(Context context) {
        super(context);
        this.context = context;
        View view = UiHelper.inflateTaggedView(context,this, ViewSkinType.view_spell_anser_item);

        textView = (TextView) view.findViewById(com.drasato.recite.R.id.textView);
        // Only this constructor looks up the frank view. With the attribute constructor, frak
        // stays null.
        frak = (TextView) view.findViewById(com.drasato.recite.R.id.frank);
        textView.setOnTouchListener(this);
    }

    public SpellAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = UiHelper.inflateTaggedView(context,this, ViewSkinType.view_spell_anser_item);
        textView = (TextView) view.findViewById(com.drasato.recite.R.id.textView);
        textView.setOnTouchListener(this);
    }


    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getFrak() {
        return frak;
    }

    public void setFrak(TextView frak) {
        this.frak = frak;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // Every action other than ACTION_DOWN, including move, up and cancel, restores the
            // themed colour.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                this.textView.setTextColor(this.context.getResources().getColor(R.color.white));
            }else{
                this.textView.setTextColor(this.context.getResources().getColor(R.color.today_nocomplete_title_color_night));
            }
        // Returning false leaves the event unconsumed, so the TextView still handles it and its
        // click listener fires.
        return false;
    }



}
