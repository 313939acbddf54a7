/*
 * Lists the user database records returned by LocalUserManager.checkDbInDifferentDevice and lets
 * the user restore one of them. onCreate builds the views, including the round progress dialog,
 * before it starts the request, because RecordCallback shows and dismisses that dialog. Each row's
 * click opens a confirm dialog. On confirm, and only with a network connection, the row's UserDb
 * is passed on to DownloadProgressActivity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.UserRecordAdapter;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.login2.TrackedClickListener;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.LocalUserManager;
import com.drasato.recite.models.vmodel.DownloadRecordModel;
import com.drasato.recite.models.vmodel.UserDb;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadRecordActivity extends BaseActivity{
	ListView recordList;
	UserRecordAdapter recordAdapter;
	/**
	 * Replaced as a whole by the list from each successful response, and the adapter is built on
	 * that same list.
	 */
	List<UserDb> userDbs = new ArrayList<UserDb>();
	TextView emptyToast;
	Dialog progressDialog;
	
	public void initViews(){
		recordList = (ListView)findViewById(R.id.recordLv);
		emptyToast = (TextView)findViewById(R.id.downloadtoast);
		DialogEntity builder = new DialogEntity();
		builder.setStyle(DialogType.RoundProgressDialog);
		progressDialog = DialogFactory.getInstance().createDialog(builder, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadrecord);
		initViews();
		LocalUserManager.getInstance().checkDbInDifferentDevice(new RecordCallback());
	}

	public class RecordCallback implements RequestCallback{
		@Override
		public void onStart2() {
			progressDialog.show();
		}

		@Override
		public void onSuccess(Serializable model) {
			// The response must be a DownloadRecordModel; any other type throws ClassCastException
			// here.
			DownloadRecordModel downRecord = (DownloadRecordModel)model;
			userDbs = downRecord.getUserDB();
			recordAdapter = new UserRecordAdapter(DownloadRecordActivity.this,
					new DownloadClickListener(), userDbs);
			// Each success sets a new adapter, each with its own DownloadClickListener for the row
			// buttons.
			recordList.setAdapter(recordAdapter);
			// When ListUtils.isEmpty reports no records, the hint text is made visible in place of
			// rows.
			if(ListUtils.isEmpty(userDbs)){
				emptyToast.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onError(Exception exception) {
			UiHelper.show(R.string.get_info_fail);
		}

		@Override
		public void onJson(String msg) {
		}

		@Override
		public void onFinish() {
			// Dismisses the dialog only if it is still showing and the activity is not finishing,
			// so a response that arrives after the screen is left does not touch its window.
			if (progressDialog != null&&progressDialog.isShowing()&&!isFinishing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onListSuccess(List<Serializable> models) {
			
		}
	}

	//下载点击按钮
	class DownloadClickListener implements TrackedClickListener{
		@Override
		public void onClick(final View v) {
			final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(DownloadRecordActivity.this, true);
			confirmDialog.setTitleText(getString(R.string.downloadtoast));
			confirmDialog.setCancelText(getString(R.string.alertDialog_cancle));
			confirmDialog.setSubmitText(getString(R.string.alertDialog_ensure));
			confirmDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.setSubmitListener(new View.OnClickListener() {
				@Override  
				public void onClick(View v1) {  
					// With no connection, only an alert is shown through VdsAgent and nothing is
					// started; the confirm dialog closes in both branches.
					if (NetworkStateHelper.getInstance().getState() ==NetworkType.NO_CONNECT.getValue()) {
						AlertDialog.Builder builder=new AlertDialog.Builder(DownloadRecordActivity.this)
						.setTitle(null)
						.setMessage (getResources().getString(R.string.NetNotConnect))
						.setPositiveButton("确定", null);
						VdsAgent.showAlertDialogBuilder(builder);
					} else {
						// The tracking event is sent only on the path that opens the progress
						// screen.
						EventTracker.getInstance().track(DownloadRecordActivity.this,"recordDownload");
						Intent intent = new Intent(
								DownloadRecordActivity.this,DownloadProgressActivity.class);
						Bundle bundle = new Bundle();
						// The row view's tag must be that row's UserDb, which the debug line below
						// casts. The keys "UserDb" and "deviceId" are the ones
						// DownloadProgressActivity.onCreate reads, so they must change together.
						bundle.putSerializable("UserDb", (Serializable)v.getTag());
						Logger.debug("-------qian------"+(((UserDb)v.getTag()).getDeviceId()));
						intent.putExtra("deviceId", bundle);
						startActivity(intent);
					}
					confirmDialog.dismiss();
				}  
			}); 
			confirmDialog.show();
		}
	}


}
