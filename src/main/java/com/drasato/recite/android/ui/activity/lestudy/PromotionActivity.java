/*
 * Fetches the promotion activities once in onCreate and lists one row per activity.
 * PromotionCallback fills two parallel lists: activityIds, which holds the ids, and the adapter,
 * which holds the row texts. onItemClick uses the row position to look up the id and opens
 * CampaignActivity with it and productType "2". While there are no rows the empty text is shown,
 * and on a request error it is changed to the failure message.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.lecipay.CampaignActivity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.models.vmodel.ActivityModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动: the promotion activities of the home tool bar (HomeContentApi.requestActivities), one row
 * each; a row opens its campaign page in CampaignActivity (productType "2", as notifications do).
 */
public class PromotionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView promotionList;
	private TextView emptyText;
	/**
	 * Kept in step with the adapter's rows, so index i in both refers to the same activity.
	 */
	private final List<String> activityIds = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		findViewById(R.id.promotion_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		promotionList = (ListView) findViewById(R.id.promotion_list);
		emptyText = (TextView) findViewById(R.id.promotion_empty);
		// Starts with an empty backing list, and rows are added only in onSuccess.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		promotionList.setAdapter(adapter);
		// The empty text shows while there are no rows, including before the response arrives.
		promotionList.setEmptyView(emptyText);
		promotionList.setOnItemClickListener(this);
		// A synchronous failure is only logged, and the list stays empty.
		try {
			HomeContentApi.getInstance().requestActivities(new PromotionCallback());
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CampaignActivity.class);
		// The position indexes activityIds, which matches the row because onSuccess fills both
		// lists in the same order.
		intent.putExtra("activityID", activityIds.get(position));
		intent.putExtra("productType", "2");
		startActivity(intent);
	}

	private class PromotionCallback implements RequestCallback {
		@Override
		public void onSuccess(Serializable serializable) {
			ActivityModel model = (ActivityModel) serializable;
			// A nonzero code or null data leaves the list as it was, with no error text.
			if (model.getCode() != 0 || model.getData() == null) {
				return;
			}
			// Both lists are cleared together before refilling, so repeated responses neither
			// duplicate rows nor misalign the ids.
			activityIds.clear();
			adapter.clear();
			for (ActivityModel.ActivityModelData data : model.getData()) {
				activityIds.add(String.valueOf(data.getActivityID()));
				// The row text is the promotion_item string formatted with the activity id.
				adapter.add(getString(R.string.promotion_item, data.getActivityID()));
			}
		}

		@Override
		public void onError(Exception e) {
			// Only the empty text changes, so rows from an earlier success stay visible.
			emptyText.setText(R.string.promotion_load_failed);
		}

		/**
		 * The remaining callbacks do nothing here.
		 */
		@Override
		public void onStart2() {
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onListSuccess(List<Serializable> list) {
		}

		@Override
		public void onJson(String json) {
		}
	}
}
