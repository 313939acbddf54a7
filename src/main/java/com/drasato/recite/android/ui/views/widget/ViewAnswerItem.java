/*
 * A row showing one answer's text. The one-argument constructor inflates the answertext skinned
 * layout through UiHelper and finds R.id.answerText in it. The XML constructor leaves answerText
 * null, so setAnswer and getContent need the code-built form.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.skin.ViewSkinType;

import com.drasato.recite.dbsync.StringUtils;

public class ViewAnswerItem extends LinearLayout {

	TextView answerText;

	public ViewAnswerItem(Context context) {
		super(context);
		answerText = (TextView) UiHelper.inflateTaggedView(context, this,
				ViewSkinType.answertext).findViewById(R.id.answerText);
	}

	public ViewAnswerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnswer(String res, boolean right) {
		if (!right) {
			// Only wrong answers are restyled; a right answer keeps whatever colour the text
			// already has.
			setWrongStyle();
		}
		answerText.setText(res);
	}
	
	public String getContent(){
		String st = answerText.getText().toString();
		// An empty result is mapped to "".
		return StringUtils.isEmpty(st) ? "" : st;
	}

	public void setWrongStyle() {
		this.answerText.setTextColor(getResources().getColor(
				R.color.view_answer_item));
	}

}
