/*
 * Sends a gift when a gift grid cell is tapped, then hides the gift grid. The cell's image source
 * is turned into a gift message by FaceTextUtils.
 */
package com.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.helper.FaceTextUtils;
import com.helper.ResourceUtils;

class  MainGiftItemClickListener implements AdapterView.OnItemClickListener {
	final KooMainActivity activity;
	 MainGiftItemClickListener(KooMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If isFastClick returns true for this key and a 2000 argument, the user sees a toast and
		// nothing is sent.
		if (ResourceUtils.isFastClick("onItemClickSendGift", 2000, false)) {
			ResourceUtils.showToast(activity, activity.getStringById(R.string.sendgiftfrequent),Toast.LENGTH_LONG);
			return;
		}
		String imgSrc = activity.gifGridViewAdapter.getImgSrc1(position);
		imgSrc = FaceTextUtils.toGiftMessage(imgSrc);

		// Without a service the gift is dropped, but the grid is still hidden.
		if (activity.app.getService() != null)
			activity.app.getService().ClientInvokeSendMsg(imgSrc, 1);
		activity.giftGridView.setVisibility(View.GONE);

	}
}
