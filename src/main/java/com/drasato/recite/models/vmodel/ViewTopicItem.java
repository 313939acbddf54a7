/*
 * Shows one fill-in-the-word slot: a content text, a hidden fake text holding the right answer and
 * a frakLay placeholder. setRealStr stores the answer, setRes fills or clears the slot, and
 * rightColor or wrongColor then colour it by comparing content with the answer.
 */
package com.drasato.recite.models.vmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

/** 
 * 单个填词单词布局
 */
public class ViewTopicItem extends LinearLayout{
	public TextView content;
	public TextView fake;
	LinearLayout frakLay;
	String realStr = "";
	
	/**
	 * Does not inflate the layout, so content, fake and frakLay stay null; the methods below need
	 * instances built with the Context constructor.
	 */
	public ViewTopicItem(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewTopicItem(Context context) {
		super(context);
		View v = UiHelper.inflateTaggedView(context, this, ViewSkinType.view_topic_item);
		content = (TextView) v.findViewById(R.id.content);
		fake = (TextView) v.findViewById(R.id.fake);
		frakLay = (LinearLayout) v.findViewById(R.id.frakLay);
	}
	
	public String getRealStr() {
		return realStr;
	}

	public void setRealStr(String realStr) {
		this.realStr = realStr;
		fake.setText(realStr);
		// INVISIBLE, not GONE, hides the answer while keeping its width in the layout.
		fake.setVisibility(View.INVISIBLE);
	}

	public void setRes(String str){
		
		// Empty text shows the placeholder and keeps fake's space; non-empty text removes both so
		// only content shows.
		if(StringUtils.isEmpty(str) ){
			fake.setVisibility(View.INVISIBLE);
			frakLay.setVisibility(View.VISIBLE);
		}else{
			fake.setVisibility(View.GONE);
			frakLay.setVisibility(View.GONE);
		}
		content.setText(str);
	}
	
	public boolean isShow(){
		return !StringUtils.isEmpty(content.getText().toString());
	}
	
	public String getContent(){
		String text = content.getText().toString();
		return StringUtils.isEmpty(text)?"":text;
	}
	
	public void rightColor(){
		content.setTextColor(getResources().getColor(R.color.dtc_828282));
	}
	
	public void wrongColor(){
		// Only a mismatch recolours: answer apple with content appel turns red, while an exact
		// match keeps the current colour.
		if(!realStr.equals(content.getText().toString())){
			content.setTextColor(getResources().getColor(R.color.red));
		}
	}
}
