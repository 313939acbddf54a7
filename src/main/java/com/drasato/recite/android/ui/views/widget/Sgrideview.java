package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//创建一个可以伸展的GridView

public class Sgrideview extends GridView {
	/**
	 * Defaults to true, so the grid measures to its full content height and does not scroll.
	 */
	boolean expanded = true;

	public Sgrideview(Context context) {
		super(context);
	}

	// 创建这个类的时候，这个是控制gv是否显示滚动条的标志，true为不显示滚动条，false为显示滚动条
	public void setB(boolean b) {
		expanded = b;
	}

	public Sgrideview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Sgrideview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// when expanded, measure the full height so the grid does not scroll
		if (expanded) {
			// Calculate entire height by providing a very large height hint.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
