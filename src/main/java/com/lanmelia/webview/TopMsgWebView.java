/*
 * A WebView that, while parentScrollLocked is true, asks the ScrollView given to setParentVscroll
 * to stop intercepting touches on each touch event, so the page keeps the gesture. With no
 * ScrollView set, or the flag false, touches reach the WebView unchanged.
 */
package com.lanmelia.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

public class TopMsgWebView extends WebView {

	public TopMsgWebView(Context context) {
		super(context);
		init();
	}
	public TopMsgWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
	public TopMsgWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}
	public TopMsgWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		init();
	}
	public TopMsgWebView(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}
	
	private void init(){
		
	}
	
	
	
	private ScrollView parentScroll = null;
	/**
	 * Read on every touch event. While it is false, the parent keeps its normal intercept
	 * behaviour.
	 */
	public boolean parentScrollLocked = false;
	/**
	 * A true flag lets the parent intercept again. A false flag calls
	 * requestDisallowInterceptTouchEvent(true).
	 */
	private void setParentScrollAble(boolean flag) {

		if (parentScroll == null)
			return;
		parentScroll.requestDisallowInterceptTouchEvent(!flag);

	}
	
	/*
	 * 设置父的滚动条-包含这个控件的父控件的所有滚动条
	 * 
	 * */
	public void setParentVscroll(ScrollView sv) {
		parentScroll = sv;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only disallows and never re-enables. The request lasts until the framework clears it,
		// which ViewGroup does at the next ACTION_DOWN.
		if(parentScrollLocked)
			setParentScrollAble(false);
		return super.onTouchEvent(ev);
	}

}
