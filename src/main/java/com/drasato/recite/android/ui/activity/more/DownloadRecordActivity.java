package com.drasato.recite.android.ui.activity.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.e.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.a.RecordAdapter;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogManager;
import com.drasato.recite.android.ui.views.dialog.ProgressDialogBuilder;
import com.drasato.recite.c.ClickCallback;
import com.drasato.recite.c.ResultCallback;
import com.drasato.recite.config.a.DialogStyle;
import com.drasato.recite.config.a.NetState;
import com.drasato.recite.d.b.EventTracker;
import com.drasato.recite.d.b.UserManager;
import com.drasato.recite.models.vmodel.DownloadRecordModel;
import com.drasato.recite.models.vmodel.UserDb;
import com.drasato.recite.utils.i.ListUtils;
import com.drasato.recite.utils.i.NetworkStateManager;
import com.drasato.recite.utils.i.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists UserDb records loaded by UserManager. Confirming a row opens DownloadProgressActivity for
 * that record.
 */
public class DownloadRecordActivity extends BaseActivity{
	ListView recordList;
	RecordAdapter recordAdapter;
	List<UserDb> userDbs = new ArrayList<UserDb>();
	TextView emptyToast;
	Dialog progressDialog;
	
	public void initViews(){
		recordList = (ListView)findViewById(R.id.recordLv);
		emptyToast = (TextView)findViewById(R.id.downloadtoast);
		ProgressDialogBuilder builder = new ProgressDialogBuilder();
		builder.setStyle(DialogStyle.RoundProgressDialog);
		progressDialog = DialogManager.getInstance().createDialog(builder, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadrecord);
		initViews();
		// initViews must run first, because RecordCallback.showProgress uses the progressDialog
		// created there.
		UserManager.getInstance().loadUsers(new RecordCallback());
	}

	public class RecordCallback implements ResultCallback{
		@Override
		public void showProgress() {
			progressDialog.show();
		}

		@Override
		public void onSuccess(Serializable model) {
			DownloadRecordModel downRecord = (DownloadRecordModel)model;
			// Each load replaces the list and the adapter. The empty text is shown for an empty
			// list but is never hidden again here.
			userDbs = downRecord.getUserDB();
			recordAdapter = new RecordAdapter(DownloadRecordActivity.this,
					new DownloadClickListener(), userDbs);
			recordList.setAdapter(recordAdapter);
			if(ListUtils.isEmpty(userDbs)){
				emptyToast.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(Exception exception) {
			ToastUtils.show(R.string.get_info_fail);
		}

		@Override
		public void onMessage(String msg) {
		}

		@Override
		public void hideProgress() {
			// Skips the dismiss when the dialog is gone, already hidden, or the activity is
			// finishing.
			if (progressDialog != null&&progressDialog.isShowing()&&!isFinishing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onListLoaded(List<Serializable> models) {
			
		}
	}

	//下载点击按钮
	class DownloadClickListener implements ClickCallback{
		@Override
		public void onClick(final View v) {
			// v is the clicked row. Its tag must be a UserDb, because it is cast both for the
			// bundle and for the log.
			final ConfirmDialog confirmDialog = ConfirmDialog.create(DownloadRecordActivity.this);
			confirmDialog.setMessage(getString(R.string.downloadtoast));
			confirmDialog.setCancelText(getString(R.string.alertDialog_cancle));
			confirmDialog.setConfirmText(getString(R.string.alertDialog_ensure));
			confirmDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.setConfirmListener(new View.OnClickListener() {
				@Override  
				public void onClick(View v1) {  
					// When offline, only an alert is shown and nothing starts. The confirm dialog
					// is dismissed in both branches.
					if (NetworkStateManager.getInstance().getState() ==NetState.NO_CONNECT.getValue()) {
						AlertDialog.Builder builder=new AlertDialog.Builder(DownloadRecordActivity.this)
						.setTitle(null)
						.setMessage (getResources().getString(R.string.NetNotConnect))
						.setPositiveButton("确定", null);
						VdsAgent.showAlertDialogBuilder(builder);
					} else {
						EventTracker.getInstance().track(DownloadRecordActivity.this,"recordDownload");
						Intent intent = new Intent(
								DownloadRecordActivity.this,DownloadProgressActivity.class);
						Bundle bundle = new Bundle();
						// The "UserDb" key and the "deviceId" extra name must match what
						// DownloadProgressActivity.onCreate reads. The extra holds a Bundle, not a
						// string.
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
