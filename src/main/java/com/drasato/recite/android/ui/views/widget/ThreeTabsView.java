/*
 * A row of three tabs inflated from view_three_tabs, each with a label and an indicator image. The
 * labels come from the ttv_tab1_text through ttv_tab3_text attributes. A click on a tab and a
 * direct setCurrent call take the same path: every tab is reset, the listener is told, and the
 * chosen tab gets the highlight colour and a visible indicator.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

/**
 * 自定义的三个按钮
 */
@NBSInstrumented
public class ThreeTabsView extends LinearLayout implements View.OnClickListener {
	/**
	 * These are the click targets, whose ids onClick maps to indices 0 to 2.
	 */
	RelativeLayout tab1Layout, tab2Layout, tab3Layout;
	ImageView tab1Indicator;
	TextView tab1Text;
	ImageView tab2Indicator;
	TextView tab2Text;
	ImageView tab3Indicator;
	TextView tab3Text;

	public ThreeTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View v = LayoutInflater.from(context).inflate(R.layout.view_three_tabs, this);
		tab1Layout = (RelativeLayout) v.findViewById(R.id.tab1);
		tab2Layout = (RelativeLayout) v.findViewById(R.id.tab2);
		tab3Layout = (RelativeLayout) v.findViewById(R.id.tab3);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		// Labels are read after inflation because they are written into the inflated TextViews.
		// The array is recycled once all three are set.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.ThreeTabsView);
		tab1Text = (TextView) v.findViewById(R.id.text1);
		tab2Text = (TextView) v.findViewById(R.id.text2);
		tab3Text = (TextView) v.findViewById(R.id.text3);
		tab1Indicator=(ImageView) v.findViewById(R.id.tab_color1);
		tab2Indicator=(ImageView) v.findViewById(R.id.tab_color2);
		tab3Indicator=(ImageView) v.findViewById(R.id.tab_color3);
		// getString gives null for a missing attribute, and TextView shows null as empty text, so
		// that label stays blank.
		tab1Text.setText(mTypedArray.getString(R.styleable.ThreeTabsView_ttv_tab1_text));
		tab2Text.setText(mTypedArray.getString(R.styleable.ThreeTabsView_ttv_tab2_text));
		tab3Text.setText(mTypedArray.getString(R.styleable.ThreeTabsView_ttv_tab3_text));
		mTypedArray.recycle();
		// Tab 0 is selected while listener is still null, so no listener hears about this first
		// selection.
		setCurrent(0);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The two tracing calls bracket the handling; the exit call runs after the switch.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// A click from any other id changes nothing.
		switch (v.getId()) {
			case R.id.tab1:
				setCurrent(0);
				break;
			case R.id.tab2:
				setCurrent(1);
				break;
			case R.id.tab3:
				setCurrent(2);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	OnTabSelectedListener listener;

	public OnTabSelectedListener getListener() {
		return listener;
	}

	public void setListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * INVISIBLE rather than GONE keeps each indicator's space, so the labels don't shift when the
	 * selection moves.
	 */
	private void resetTextColors(){
		tab1Text.setTextColor(getResources().getColor(R.color.word_normal_day));
		tab2Text.setTextColor(getResources().getColor(R.color.word_normal_day));
		tab3Text.setTextColor(getResources().getColor(R.color.word_normal_day));
		tab1Indicator.setVisibility(View.INVISIBLE);
		tab2Indicator.setVisibility(View.INVISIBLE);
		tab3Indicator.setVisibility(View.INVISIBLE);
	}

	/**
	 * The listener is called before the highlight is applied, on every call, even for the tab that
	 * is already selected. A value outside 0 to 2 leaves every tab reset with no highlight, yet
	 * still reaches the listener.
	 */
	public void setCurrent(int current){
		resetTextColors();
		if(listener!=null){
			listener.onTabChanged(current);
		}
		switch (current) {
			case 0:
				tab1Text.setTextColor(getResources().getColor(R.color.activity_night_etc_title_text_color_day));
				tab1Indicator.setVisibility(View.VISIBLE);
				break;
			case 1:
				tab2Text.setTextColor(getResources().getColor(R.color.activity_night_etc_title_text_color_day));
				tab2Indicator.setVisibility(View.VISIBLE);
				break;
			case 2:
				tab3Text.setTextColor(getResources().getColor(R.color.activity_night_etc_title_text_color_day));
				tab3Indicator.setVisibility(View.VISIBLE);
				break;
		}
	}


	/**
	 * setCurrent ignores the int that onTabChanged returns.
	 */
	public interface OnTabSelectedListener {
		int onTabChanged(int current);
	}
}
