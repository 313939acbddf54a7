/*
 * Offers uploading and downloading of the user's study records. Guests must first bind a phone
 * number, which is started with request code 1; a successful result for that request then opens
 * the upload screen. Signed-in users go straight to upload, and download needs no check.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 搬离学习记录
 */
public class MoveRecordActivity extends BaseActivity implements View.OnClickListener {

    TextView uploadButton;
    MainTitleView titleView;
    TextView downloadButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moverecord);
		initViews();
		
	}
	
	/**
	 * 初始化页面
	 */
	public void initViews(){
		uploadButton = (TextView) findViewById(R.id.uploadbt);
		downloadButton = (TextView) findViewById(R.id.downloadbt);
		titleView = (MainTitleView) findViewById(R.id.moverecordtitle);
		uploadButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		// The title bar also routes its clicks here; ids not matched in onClick fall to the
		// default branch and do nothing.
		titleView.setClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request code 1 is the phone-binding step started for guests in onClick; any other
			// code or a cancelled result does nothing.
			if(requestCode == 1){
				ActivityNavigator.openUploadRecord(MoveRecordActivity.this);
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.uploadbt:
				EventTracker.getInstance().onEvent(this, "recordUpload");
				if(UserSession.getInstance().isGuest()) {
					ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.MOVE_RECORD, 1);
				}else{
					ActivityNavigator.openUploadRecord(this);
				}
			
			break;
		case R.id.downloadbt:
			ActivityNavigator.openDownloadRecord(this);
			break;
		default:
			break;
		}
	}
}
