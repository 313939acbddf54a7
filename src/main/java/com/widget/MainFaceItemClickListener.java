/*
 * Turns a tapped emoticon cell into styled text. The adapter gives the cell's image source, and
 * FaceTextUtils builds a spannable from it. The result is appended after the current input rather
 * than at the cursor.
 */
package com.widget;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.helper.FaceTextUtils;

/**
 * 设置表情的控制器
 */
class  MainFaceItemClickListener implements AdapterView.OnItemClickListener
{
	final KooMainActivity activity;
	 MainFaceItemClickListener(KooMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String imgSrc = activity.picGridViewAdapter.getImgSrc1(position);
		SpannableString ss = FaceTextUtils.toSpannable(activity,imgSrc);
		activity.edtMesssage.append(ss);//当前输入框中的编辑内容之后追加表情
	}
	

}
