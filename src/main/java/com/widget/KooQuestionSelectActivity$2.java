package com.widget;

import android.view.View;

import com.drasato.recite.R;
import com.helper.ResourceUtils;
import com.renlania.core.UserInfoHolder;

class KooQuestionSelectActivity$2 implements View.OnClickListener {
	final KooQuestionSelectActivity activity;
	 KooQuestionSelectActivity$2(KooQuestionSelectActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public void onClick(View v) {
		// Without a service, submit just closes the page as Back does.
		if (activity.app.getService() == null) {
			activity.onBackPressed();
			return;
		}

		// Restricted users under UserInfoHolder.limitFlag stop here, and nothing is sent.
		if (ResourceUtils.isRestricted(
				activity,
				UserInfoHolder.limitFlag)) {
			return;
		}

		// Submit starts disabled, so radioSel is expected to be set by now. The tag value, not the
		// shown text, is sent.
		activity.app.getService().ClientInvokeVoteDecide(
				activity.sType, activity.radioSel.getTag().toString());

		// 提交后隐藏选项，显示统计结果
		activity.group_select.setVisibility(View.GONE);
		activity.btnSubmit.setVisibility(View.GONE);
		activity.table_result.setVisibility(View.VISIBLE);
		activity.btnGiveUp.setText(R.string.close);
		activity.txtTitle.setText(activity.getStringById(R.string.selectResult)
				+ activity.radioSel.getText().toString());
		// The total shown is nSumNum as it stands. Submitting does not add to it here.
		activity.txtDescription.setText(activity.getStringById(
				R.string.tongjigongyou)
				+ activity.nSumNum
				+ activity.getStringById(R.string.renzuoda));
	}
}
