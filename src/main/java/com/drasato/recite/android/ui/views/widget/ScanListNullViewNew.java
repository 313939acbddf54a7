/*
 * Empty-list view. The String constructor inflates the skinned layout, shows its argument followed
 * by a fixed suffix as the message, and attaches an ActionClickListener holding this view to the
 * action text. setListener stores the ExerciseCallback, and the attribute-set constructor binds
 * nothing.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

public class ScanListNullViewNew extends LinearLayout {

	ExerciseCallback listener;
	TextView actionView;
	TextView messageView;
	
	
	public ScanListNullViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScanListNullViewNew(Context context, String numColor) {
		super(context);
		View view = UiHelper.inflate(context, this, ViewSkinType.view_scanlist_nullnew);
		actionView = (TextView) view.findViewById(R.id.mScanlistnullRv);
		actionView.setOnClickListener(new ActionClickListener(this));
		messageView = (TextView) view.findViewById(R.id.mScanlistnullNumborTv);
		messageView.setText(numColor + "个单词");
	}

	public void setListener(ExerciseCallback listener) {
		this.listener = listener;
	}

}
