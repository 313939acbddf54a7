/*
 * A chained background update. On creation it turns deck study plans into plan records once, then
 * uploads the plans when a network is connected and stops at once otherwise. loadPicStories
 * requests picture stories from a start date with a count of 20 and saves a successful list. When
 * that request finishes, whatever the outcome, uploadPicStories hands the downloaded stories and
 * the handler to an image downloader, on WiFi only. hasError records a failure so that
 * stopIfNeeded can stop the service.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.download2.PicstoryImageDownloader;
import com.drasato.recite.manager.GroupConfig;
import com.drasato.recite.manager.PicStoryManager;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.models.model.PicStoryList;
import com.drasato.recite.models.model.PicStoryModelList;
import com.drasato.recite.models.model.PicstoryModel;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * WiFi 更新中心
 * 
 */
public class WifiUpdateService extends Service {
	/**
	 * Created with this service and attached to the plan upload started in syncStudyPlans.
	 */
	private PlanManager.Listener uploadListener = new WifiUpdateCallback(this);
	/**
	 * Shared with the image downloader; onDestroy removes messages 0 and 1 from it and sets the
	 * field to null.
	 */
	Handler handler = new WifiUpdateHandler(this);
	/** 是否有失败 */
	boolean hasError;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("--WifiUpdateService--onBind--");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 上传学习数据
		 syncStudyPlans();
		Logger.debug("--WifiUpdateService--onCreate--");
	}
	
	final void loadPicStories() {
		String dateSeconds = PicStoryManager.getInstance().getDateKey();
		try {
			if (StringUtils.isEmpty(dateSeconds)) {
				//15天内的
				long todaySeconds = (DateUtils.todayStartSeconds() - 1296000) * 1000L;
				dateSeconds = DateUtils.format("yyyy-MM-dd", todaySeconds);
			} else {
				// The stored key is in seconds and may be fractional, for example "12.5" becomes
				// 12500 ms; a key that is not a number throws and is caught below.
				long last = (long) (Double.parseDouble(dateSeconds) * 1000);
				dateSeconds = DateUtils.format("yyyy-MM-dd", last);
			}
			PicStoryManager.getInstance().requestPicStoryList(dateSeconds, 20,new PicStoryCallback());
		} catch (Exception qx) {
			// A failure here only records the error and sends no request, so no callback follows;
			// the service stops only if stopIfNeeded is called later.
			hasError = true;
		}
	}
	/**
	 * Stops the service only when a failure has been recorded and otherwise leaves it running.
	 */
	final void stopIfNeeded() {
		if (hasError) {
			stopSelf();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		VdsAgent.onServiceStart(this, intent, startId);
		Logger.debug("--WifiUpdateService--onStart--");
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		Logger.debug("--WifiUpdateService--onDestroy--");
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler = null;
		}
		super.onDestroy();
	}
	
	private void syncStudyPlans() {
		//需要检查用户是否已经上传过了,如果没有就上传所有学习记录
		boolean isUploadPlans = GroupConfig.getInstance().isUploadAllPlan(getApplicationContext());
		if(!isUploadPlans){
			Logger.debug("用户进行同步所有学习词库计划操作");
			PlanManager uploadPlanRecordTask = new PlanManager(getApplicationContext());
			uploadPlanRecordTask.initPlansFromDecks();
			GroupConfig.getInstance().setUploadAllPlan(getApplicationContext(), true);
		}
		if(NetworkTypeHelper.isConnected(getApplicationContext())){
			PlanManager task = new PlanManager(getApplicationContext());
			task.setListener(uploadListener);
			task.uploadPlans();
		} else {
			// With no connection the plans are not uploaded and the service stops.
			stopSelf();
		}
	}


	private class PicStoryCallback implements RequestCallback {

		@Override
		public void onStart2() {
		}

		@Override
		public void onFinish() {
			// onFinish moves on to the image step whether the request succeeded or failed, since
			// onError does nothing.
			uploadPicStories();
		}

		@Override
		public void onError(Exception ex) {
	
		}

		@Override
		public void onSuccess(Serializable t) {
			// Casts the result to PicStoryList and saves only its data part.
			PicStoryList psl = (PicStoryList)t;
			PicStoryModelList list = psl.getData();
			PicStoryManager.getInstance().saveList(list);
			
		}

		@Override
		public void onListSuccess(List<Serializable> t) {
			
		}

		@Override
		public void onJson(String json) {
			
		}
		
	}
	
	private void uploadPicStories() {
		// 非 WIFI 模式，不下载
		if (NetworkTypeHelper.currentNetworkType().getStatus() != NetworkType.WIFI.getStatus()) {
			stopSelf();
			return;
		}
		List<PicstoryModel> list = PicStoryManager.getInstance().getDownloadedList();
		int size = list == null ? 0 : list.size();
		// A null or empty downloaded list counts as an error and stops the service.
		if (0 == size) {
			hasError = true;
			stopIfNeeded();
			return;
		}
		// The list is copied into a concurrent queue, which the downloader receives together with
		// the handler.
		Queue<PicstoryModel> ss = new ConcurrentLinkedQueue<PicstoryModel>();
		for (PicstoryModel psm : list) {
			ss.add(psm);
		}

		PicstoryImageDownloader dl = new PicstoryImageDownloader(handler,ss);
		dl.start();
	}
	
}
