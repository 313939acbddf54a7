/*
 * Hides the activity's bottom view whenever any item in the attached adapter view is clicked, no
 * matter which item was chosen.
 */
package com.widget;

import android.view.View;
import android.widget.AdapterView;

	class ItemClickHideListener implements AdapterView.OnItemClickListener {
		final KooLiveVerMainActivity activity;

		ItemClickHideListener(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			activity.hideBottomView();
		}
	}
