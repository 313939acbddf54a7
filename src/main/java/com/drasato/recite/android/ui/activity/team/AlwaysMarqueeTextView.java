/*
 * A TextView that reports itself as focused whatever its real focus state, so marquee text keeps
 * scrolling without the view holding focus.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView
{
	/**
	 * Starts true and is never reassigned, so isFocused returns true.
	 */
	private boolean focuse = true;
	
	public AlwaysMarqueeTextView(Context context) 
	{
		super(context);
	}
	
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	// Always reports focus so the marquee keeps scrolling
	@Override
	public boolean isFocused() 
	{
		return focuse;
	}
	
	/**
	 * Passes real focus changes straight to TextView; they do not change what isFocused returns.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
