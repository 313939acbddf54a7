/*
 * Adds the tapped emoji to the message input. The face adapter maps the grid position to an image
 * source, FaceTextUtils turns that source into styled text, and the text is appended at the end of
 * edtMesssage.
 */
package com.widget;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.helper.FaceTextUtils;

	class FaceItemClickListener implements AdapterView.OnItemClickListener {
		final KooLiveVerMainActivity activity;

		FaceItemClickListener(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			String imgSrc = activity.picGridViewAdapter.getImgSrc1(position);
			SpannableString spannableString = FaceTextUtils.getFaceText(activity,
					imgSrc);
			activity.edtMesssage.append(spannableString);

		}
	}
