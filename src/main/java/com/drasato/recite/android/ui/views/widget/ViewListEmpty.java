/*
 * A centred line of text for an empty list, which setContent fills.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewListEmpty extends LinearLayout {

	TextView contentView;

	/**
	 * contentView stays null on this path, so setContent works only on an instance built by the
	 * one-argument constructor.
	 */
	public ViewListEmpty(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Built in code: a centred text line that setContent fills. */
	public ViewListEmpty(Context context) {
		super(context);
		setGravity(android.view.Gravity.CENTER);
		contentView = new TextView(context);
		addView(contentView);
	}

	public void setContent(String c) {
		contentView.setText(c);
	}
}
