/*
 * A bar of up to four tabs, each a RelativeLayout whose child 0 is the title TextView and child 1
 * the selection indicator. The constructor inflates the skinned layout, takes the titles and the
 * number of shown tabs from XML attributes, and marks tab 0 as selected. A click on any tab shows
 * that tab's indicator and theme text color and hides the indicators of the others. It then
 * reports the tab's index to the OnTabSelectedListener set through setLisener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.UiHelper;

@NBSInstrumented
public class TeacherSorceTab extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the four tab views in index order, so a tab's position in this array is the index
     * passed to the listener.
     */
    RelativeLayout[] tabs ;
    RelativeLayout firstTab;
    RelativeLayout secondTab;
    RelativeLayout thirdTab;
    RelativeLayout fourthTab;

    public TeacherSorceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initData();
       TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TeacherSorceTab);
        String firstStr = mTypedArray.getNonResourceString(R.styleable.TeacherSorceTab_tst_first_title);
        String secondStr = mTypedArray.getNonResourceString(R.styleable.TeacherSorceTab_tst_second_title);
        String thirdStr = mTypedArray.getNonResourceString(R.styleable.TeacherSorceTab_tst_third_title);
        String forthStr = mTypedArray.getNonResourceString(R.styleable.TeacherSorceTab_tst_fourth_title);
        // The number of shown tabs defaults to 2. tabs holds four entries, so a count above 4
        // would index past the array in the loop below.
        int num = mTypedArray.getInt(R.styleable.TeacherSorceTab_tst_tab_count, 2);
        mTypedArray.recycle();
        titles = new String []{firstStr,secondStr,thirdStr,forthStr};
        for (int i = 0; i < num; i++) {
        	tabs[i].setVisibility(View.VISIBLE);
        	((TextView)tabs[i].getChildAt(0)).setText(titles[i]);
        	((TextView)tabs[i].getChildAt(0)).setTextColor(Color.parseColor("#999999"));
		}
        // Tab 0 starts selected, but no listener call is made for it.
        tabs[0].getChildAt(1).setVisibility(View.VISIBLE);
        ((TextView)tabs[0].getChildAt(0)).setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.vocabularydetail_text_color)));
    }

    
    String [] titles;
    /*
     * initViews 加载布局并为各个Tab绑定点击事件
     */
    private void initViews(Context context) {
        // The layout comes from UiHelper.inflateTaggedView with the view_teacher_tab skin type and
        // is attached to this view. Ids tab1 to tab4 must all exist, since each one gets a click
        // listener.
        View layout = UiHelper.inflateTaggedView(context,this,ViewSkinType.view_teacher_tab);
        firstTab = (RelativeLayout) layout.findViewById(R.id.tab1);
        secondTab = (RelativeLayout) layout.findViewById(R.id.tab2);
        thirdTab = (RelativeLayout) layout.findViewById(R.id.tab3);
        fourthTab = (RelativeLayout) layout.findViewById(R.id.tab4);
        tabs = new RelativeLayout[]{firstTab,secondTab,thirdTab,fourthTab};
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
    }

    private void initData() {
    }

    /**
     * 成员变量 点击事件接口变量
     */
    private OnTabSelectedListener listener;
    
    @Override
    @Instrumented
    public void onClick(View v) {
    	NBSEventTraceEngine.onClickEventEnter(v, this);
    	VdsAgent.onClick(this, v);
    	for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				tabs[i].getChildAt(1).setVisibility(View.VISIBLE);
				((TextView)tabs[i].getChildAt(0)).setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.vocabularyNormalColor)));
				// listener must be set through setLisener before the first click. It is called
				// inside the loop, so tabs after index i are still unchanged when it runs.
				listener.onTabSelected(i);
			} else {
				 tabs[i].getChildAt(1).setVisibility(View.GONE);
				((TextView)tabs[i].getChildAt(0)).setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.teacherTab_tc)));
			}
		}
		NBSEventTraceEngine.onClickEventExit();
    }
    
    /**
     * 为当前TabBar绑定listener
     * @param listener OnTabSelectedListener
     */
    public void setLisener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
    
    /**
     * 点击事件
     */
    public  interface OnTabSelectedListener {
        /**
         * @param index 第几个 下标
         */
        public void onTabSelected(int index);
    }
}
