/*
 * Sends a gift picked from the gift grid. The click is checked by ResourceUtils.checkFrequent
 * under the "onItemClickSendGift" key with 2000 as its interval argument, and a click judged too
 * frequent only shows a toast.
 */
package com.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.helper.FaceTextUtils;
import com.helper.ResourceUtils;

	class GiftItemClickListener implements AdapterView.OnItemClickListener {
		final KooLiveVerMainActivity activity;

		GiftItemClickListener(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (ResourceUtils
					.checkFrequent("onItemClickSendGift", 2000,false)) {
				ResourceUtils.showToast(activity,
						activity.getStringById(R.string.sendgiftfrequent),
						Toast.LENGTH_LONG);
			} else {
				// The grid position maps to an image source, which becomes a gift code. The code
				// is sent through the live server with type 1, and then the gift grid is hidden.
				String strCode = FaceTextUtils.getGiftCode(activity.gifGridViewAdapter
						.getImgSrc1(position));
				activity.app.getLiveVerServer().ClientInvokeSendMsg(strCode, 1);
				activity.giftGridView.setVisibility(View.GONE);

			}
		}
	}
