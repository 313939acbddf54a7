/*
 * Lists the user's exam test records and keeps each row's level in step with results returned from
 * the test screen. onCreate finds the list and empty views, writes "false" for have_new_exam_test
 * in SystemCache, and loads the records on a background thread behind a loading dialog. When
 * loading ends, it shows either an adapter over the records or the empty view. onActivityResult
 * for request 100 takes the returned ExamTestBean and updates the matching record in place.
 */
package com.drasato.recite.android.ui.activity.examtest;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.ExamTestAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;

public class MyExamTestActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private View emptyView;
	private Dialog progressDialog;
	private ArrayList<ExamTestBean> examTests;
	private ExamTestAdapter adapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_examtest);
        Logger.debug("mylog", "MyExamTestActivity======重新创建=============");
        findViews();
        loadExamTests();
    }
	
	private void findViews() {
		listView = (ListView) findViewById(R.id.listview_examtest);
		emptyView = findViewById(R.id.layer_no_data);
	}
	
	/**
	 * A record matches only when examId, type and stage are all equal. Only the first match is
	 * changed, and only its level is copied. Nothing happens before the records have loaded, or
	 * when no record matches.
	 */
	private void updateExamBean(ExamTestBean newTestBean) {
		if(examTests != null) {
			int size = examTests == null ? 0 : examTests.size();
			ExamTestBean tempBean;
			for (int i = 0; i < size; i++) {
				tempBean = examTests.get(i);
				if(tempBean.getExamId() == newTestBean.getExamId()
						&& tempBean.getType() == newTestBean.getType()
						&& tempBean.getStage() == newTestBean.getStage()) {
					tempBean.setLevel(newTestBean.getLevel());
					if(adapter != null) {
						// 更新列表数据
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}

	private void loadExamTests() {
		SystemCache preferenceManager = SystemCache.getInstance();
		// The cache write happens as soon as the list opens, before any records are fetched.
		preferenceManager.put("false", "have_new_exam_test", this);
		new AsyncTask<Void, Void, ArrayList<ExamTestBean>>() {

			@Override
			protected ArrayList<ExamTestBean> doInBackground(Void... params) {
				// 获取考试数据
				examTests = ExamTestManager.getInstance().getMyExamRecords();
				return examTests;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoading();
			}

			@Override
			protected void onPostExecute(ArrayList<ExamTestBean> result) {
				super.onPostExecute(result);
				dismissLoading();

				// A null or empty list shows the empty view and leaves adapter null, so
				// updateExamBean later skips the refresh.
				if (!ListUtils.isEmpty(examTests)) {
					adapter = new ExamTestAdapter(examTests, MyExamTestActivity.this);
					listView.setAdapter(adapter);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				
			}
		}.execute();
	}

	private void showLoading() {
		DialogEntity builder = new DialogEntity();
		builder.setCancelable(true);
		builder.setStyle(DialogType.RoundProgressDialog);
		builder.setMessage(getString(R.string.data_loading));
		progressDialog = DialogFactory.getInstance().create(builder, this);
		Dialog dialog = progressDialog;
		// As in ExamTestActivity, instanceof is true for any non-null Dialog, so
		// VdsAgent.showDialog shows it.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	private void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The VdsAgent call comes first. The switch has only a default case, so a click does
		// nothing else.
		VdsAgent.onClick(this, v);
		int viewId = v.getId();
		switch (viewId) {
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is handled. The bean is read under the ExamTestBean class-name
		// key, the same key ExamTestActivity uses when it sets its result.
		if(requestCode == 100) {
			if(data != null) {
				ExamTestBean newExamBean = data.getParcelableExtra(ExamTestBean.class.getName());
				if(newExamBean != null) {
					Logger.debug("mylog", "======onActivityResult==========newTestBean: " + newExamBean.toString());
					updateExamBean(newExamBean);
				}
			}
		}
	}

}
