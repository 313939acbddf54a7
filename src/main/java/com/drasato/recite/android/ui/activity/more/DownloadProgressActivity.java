/*
 * Shows the progress of restoring a user database for the device id passed in, and then of any
 * vocabulary download the current deck needs. onCreate reads the device id and runs a
 * GameLoadTask. When that task ends, it starts a DbSyncManager that gets the progress bar and two
 * handlers: downloadHandler answers message what 0 by checking the deck's vocabulary and starting
 * DeckSyncTask, and what 1 by offering a retry, while progressHandler shows msg.what as a
 * percentage. The cancel and retry dialogs pause, deactivate or reactivate whichever DbSyncManager
 * downloadTask holds. onDownloadSuccess switches the screen to its finished state, which also
 * changes what back does.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.game.task.GameLoadTask;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.vmodel.UserDb;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkStateHelper;

public class DownloadProgressActivity extends BaseActivity implements View.OnClickListener, MainTitleView.OnBackListener{
	LinearLayout progressLayout;
	ProgressBar progressBar;
	TextView cancelButton;
	MainTitleView titleView;
	ImageView downloadIcon;
	TextView downloadText;
	LinearLayout textLayout;
	Handler downloadHandler;
	Handler progressHandler;
	/**
	 * Static, so the last reported percentage is shared by every instance of this screen; only
	 * progressHandler writes it.
	 */
	static int progressPercent = 0;
	String deviceId;
	/**
	 * Null until startDownload or a retry creates a task, which is why every use checks for null
	 * first.
	 */
	DbSyncManager downloadTask;

	@Override
	public void onBackClick() {
		// While the icon's tag is still "下载" the download counts as running and back asks to
		// cancel; onDownloadSuccess sets it to "成功", after which back opens the main screen
		// instead.
		if(downloadIcon.getTag().equals("下载")){
			showCancelDialog();
		}else{
			ActivityNavigator.openMain(this);
		}
	}

	public void initViews(){
		cancelButton = (TextView) findViewById(R.id.cancelbt);
		progressLayout = (LinearLayout)findViewById(R.id.progressll);
		textLayout = (LinearLayout)findViewById(R.id.tvll);
		titleView = (MainTitleView)findViewById(R.id.titlemain);
		titleView.setBackListener(this);
		cancelButton.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(R.id.uploadprogress);
		downloadIcon = (ImageView)findViewById(R.id.downloadIV);
		downloadText = (TextView)findViewById(R.id.downloadTV);
		// Listener handed to VocabularyDownloadManager.download below; both of its callbacks move
		// the screen to the finished state.
		DownloadProgressHandler bookTask =new DownloadProgressHandler(this, new DownloadListener() {
			@Override
			public void onError() {
				onDownloadSuccess();
			}
			@Override
			public void onComplete() {
				onDownloadSuccess();
			}

		});
		downloadHandler = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				// For what 0, the current deck is read. If VocabularyDownloadManager reports
				// isDownloading for its book id and order type, the download runs through bookTask
				// and the finished state arrives later through its listener; otherwise the
				// finished state is shown at once. DeckSyncTask starts in both cases.
				if(msg.what == 0){
					DeckDto dto = new DeckDao().getCurrentDeck();
					//判断是否需要下载词库资源文件
					boolean isDownload = VocabularyDownloadManager.getInstance().isDownloading(dto.getBookid(), dto.getOrderType());
					if(isDownload){
						VocabularyDownloadManager.getInstance().download(bookTask, dto.getBookid(), dto.getOrderType());
					}else{
						onDownloadSuccess();
					}
					new DeckSyncTask(DownloadProgressActivity.this).execute();
				}
				if(msg.what == 1){
					showRetryDialog();
				}
				super.dispatchMessage(msg);
			}
		};
		progressHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				// msg.what carries the percentage itself rather than a message code: what 42 shows
				// "下载中42%".
				progressPercent = msg.what;
				downloadText.setText("下载中"+progressPercent+"%");
				Logger.debug("执行了dispatchMessage"+progressPercent);
				super.dispatchMessage(msg);
			}
		};
	}
	public void onDownloadSuccess(){
		// Clears the static busy flag on DbSyncManager, which is shared by all its instances,
		// before the finished state is shown.
		DbSyncManager.busy = false;
		progressLayout.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		downloadIcon.setImageDrawable(getResources().getDrawable(R.drawable.move_record_success));
		// This tag change is what onBackClick and onKeyDown test to decide between the cancel
		// dialog and opening the main screen.
		downloadIcon.setTag("成功");
		textLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The running task stays paused while the dialog is open. Confirming deactivates it and
	 * finishes the screen. Any other dismissal lets the same task go on.
	 */
	public void showCancelDialog(){
		if(downloadTask!=null){
			downloadTask.setPaused(true);
		}
		final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(this, true);
		confirmDialog.setTitleText(getString(R.string.cancel_upload_message));
		confirmDialog.setCancelText(getString(R.string.cancel));
		confirmDialog.setSubmitText(getString(R.string.submit));
		confirmDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//取消下载并退出
				if(downloadTask!=null){
					downloadTask.setPaused(false);
					downloadTask.setActive(false);
				}
				finish();
			}
		});
		confirmDialog.show();
		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// After confirming, the screen is finishing and its task stays cancelled.
				if(downloadTask!=null && !isFinishing()){
					downloadTask.setPaused(false);
					downloadTask.setActive(true);
				}
			}
		});
	}
	
	public void showRetryDialog(){
		DialogEntity builder = new DialogEntity(DialogType.ButtonDialog,getResources().getString(R.string.Uploadfail),
				"提示","取消","重试",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel leaves the screen without another attempt.
				finish();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//重新下载
				downloadTask = new DbSyncManager(deviceId,progressBar,downloadHandler,progressHandler);
				// downloadTask now refers to the new task, so a later cancel dialog pauses and
				// deactivates this one rather than the earlier one.
				downloadTask.execute();
			}
		});
		// Before the dialog opens, any existing task is unpaused and marked active again, undoing
		// a pause left by showCancelDialog.
		if(downloadTask!=null){
			downloadTask.setPaused(false);
			downloadTask.setActive(true);
		}
		DialogFactory.getInstance().createDialog(builder, this).show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancelbt:
			showCancelDialog();
			break;
		}
	}
	
	private void startDownload(){
		// The new task is marked active and unpaused before it executes; the cancel dialog later
		// flips these same two flags.
		downloadTask= new DbSyncManager(deviceId,progressBar,downloadHandler,progressHandler);
		downloadTask.setActive(true);
		downloadTask.setPaused(false);
		downloadTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_progress);
		initViews();
		// DownloadRecordActivity sends a Bundle under the extra "deviceId" that holds the chosen
		// UserDb under "UserDb". A missing bundle or a wrong type throws inside the try and is
		// ignored, leaving deviceId null.
		Bundle bundle = getIntent().getBundleExtra("deviceId");
		try{
			deviceId = ((UserDb)bundle.getSerializable("UserDb")).getDeviceId();
		}catch(Exception e){
		}
		// 断网时提示重试
		if(NetworkStateHelper.getInstance().getState() == NetworkType.NO_CONNECT.getValue()){
			Logger.debug("+++++NetStates.NO_CONNECT.getStaues()++++++");
			// Offline, only the retry dialog is added; GameLoadTask below still runs.
			showRetryDialog();
		}	
		// The download starts only after GameLoadTask finishes, whatever its result, unless the
		// screen is finishing by then (left, or the download cancelled).
		new GameLoadTask(null, true, deviceId){

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(!isFinishing()){
					startDownload();
				}
			}
			
		}.execute();
		
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Without a task yet, back goes straight to default handling. With a task, the cancel
		// dialog takes the key while the tag is "下载"; otherwise the main screen is opened and the
		// key still falls through to super.onKeyDown.
		if(downloadTask!=null && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(downloadIcon.getTag().equals("下载")){
				showCancelDialog();
				return true;
			}else{
				ActivityNavigator.openMain(this);
			}
		}
		return super.onKeyDown(keyCode, event);  
	} 
}
