/*
 * A labeled icon button built from styled attributes. The attribute-set constructor inflates the
 * skinned layout, applies the label, icon and optional background from XML, and routes container
 * clicks to onClick. onClick forwards to the ButtonClickListener only when one is set and
 * setEnables has not turned the button off; turning it off also shows an overlay. The context-only
 * constructor inflates nothing, so its view fields stay null.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

public class MainButtonView extends LinearLayout implements View.OnClickListener {

	ImageView iconView;
	TextView labelView;
	LinearLayout disabledOverlay;
	LinearLayout container;
	ButtonClickListener clickListener;

// ------------------------------
// Constructor
// ------------------------------

	public MainButtonView(Context context) {
		super(context);
	}

	public MainButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MainButtonView);
		View rootView = UiHelper.inflate(context, this, ViewSkinType.MainButtonView);
		String label = ta.getString(R.styleable.MainButtonView_mbv_label);
		// -1 marks a missing icon attribute, so the icon is set only when the XML gives one.
		int drawableId = ta.getResourceId(R.styleable.MainButtonView_mbv_icon, -1);
		// The default background id also serves as a marker: the container background is replaced
		// only when a different drawable is given.
		int bgId = ta.getResourceId(R.styleable.MainButtonView_mbv_background, R.drawable.layout);
		// The TypedArray is recycled as soon as all values are read, before any view is looked up.
		ta.recycle();
		container = (LinearLayout)rootView.findViewById(R.id.container);
		if(bgId != R.drawable.layout) {
			container.setBackgroundDrawable(context.getResources().getDrawable(bgId));
		}
		disabledOverlay = (LinearLayout)rootView.findViewById(R.id.disabledOverlay);
		disabledOverlay.setVisibility(View.GONE);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		if (drawableId != -1) {
			iconView.setImageDrawable(context.getResources().getDrawable(drawableId));
		}
		labelView = (TextView) rootView.findViewById(R.id.label);
		labelView.setText(label);
			
		// Clicks are taken on the inner container, not on this view itself.
		container.setOnClickListener(this);
		
	}
	
	/**
	 * Has the same effect as setText.
	 */
	public void setTextView(String text) {
		labelView.setText(text);
	}

	public void setText(String str) {
		labelView.setText(str);	
	}

	public void setTextSize(float f) {
		labelView.setTextSize(f);	
		
	}

	public void setTextColor(int textColor) {
		labelView.setTextColor(textColor);	
	}

	public void setOnclickBt(ButtonClickListener clickListener) {
		this.clickListener = clickListener;	
	}
	
	/**
	 * onClick checks this flag rather than the view's own enabled state; it starts as true.
	 */
	private boolean enabled = true;

	/**
	 * Keeps this flag, the view's enabled state and the overlay in step.
	 */
	public void setEnables(boolean enabled) {
		this.enabled = enabled;
		if(!enabled) {
			this.setEnabled(false);
			disabledOverlay.setVisibility(View.VISIBLE);
		} else {
			this.setEnabled(true);
			disabledOverlay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		if(clickListener != null && enabled) {
			clickListener.onButtonClick();
		}
	}
	
}
