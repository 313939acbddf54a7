/*
 * Downloads an APK in the background while showing progress in a status-bar notification, then
 * hands the file to AppHelper.installApk. onStart posts notification 1 with a custom progress
 * layout. It then runs DownloadTask with the URL from the "path" extra and a local "test.apk"
 * path. The task holds a screen-dim wake lock for the transfer, streams the response into the file
 * and redraws the shared notification as bytes arrive. On completion it cancels the notification,
 * installs the file or shows a failure toast, releases the lock and stops the service.
 */
package com.drasato.recite.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ServiceDownLoadApk extends Service {
	// 通知消息管理类
	NotificationManager notificationManager;
	/**
	 * Shared by onStart and DownloadTask; its contentView holds the progress bar and text that
	 * later updates rewrite.
	 */
	Notification notification;
	String wakeLockTag = "ServiceDownLoadApk";
	/**
	 * Created only while null, so repeated acquires make one lock; releaseWakeLock nulls it after
	 * releasing a held lock.
	 */
	PowerManager.WakeLock wakeLock;
	int downloadState = 0;
	
	private void releaseWakeLock()
	  {
	    try
	    {
	      if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
	      {
	        this.wakeLock.release();
	        this.wakeLock = null;
	      }
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

   private void acquireWakeLock(Context context)
  {
    try
    {
      if (this.wakeLock == null)
      {
        this.wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.wakeLockTag);
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.leci_launcher, ApplicationRecite.getInstance().getString(R.string.new_vision_toast_little_title),
					System.currentTimeMillis());
			notification.contentView = new RemoteViews(getPackageName(), R.layout.viewnotiydownload);
			notification.contentIntent = PendingIntent.getActivity(this, 3, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
			// Id 1 is the one that every later notify and cancel for this download uses.
			notificationManager.notify(1, notification);

			DownloadTask downloadTask = new DownloadTask(this, null);
			if (intent != null) {
				String filePath = FileUtils2.getFilePath("test.apk", ResourceType.USER);
				// params[0] is the URL from the "path" extra and params[1] the local target path,
				// both read by downloadFile.
				downloadTask.execute(new String[] { intent.getStringExtra("path"), filePath });
			}
		} catch (Exception e) {
			// Any setup failure removes the notification, shows the failure toast and stops this
			// start request.
			Logger.debug("-----------下载apk 出现异常----");
			if (notificationManager != null) {
				notificationManager.cancel(1);
			}
			UiHelper.showToast("下载失败");
			stopSelf(startId);
		}
	}

	private class DownloadTask extends AsyncTask {
		private final ProgressBar progressBar;
		/**
		 * Length reported by the server, or -1 when the response gives none; it is both the bar
		 * maximum and the completion test in updateProgress.
		 */
		int totalLength;
		private int downloadedCount = 0;
		Context context;
		/**
		 * Counts updates since the last notify; with full 8192-byte reads, 512 updates are up to 4
		 * MB between refreshes.
		 */
		int updateCounter = 0;

		public DownloadTask(Context context, ProgressBar progressBar) {
			this.progressBar = progressBar;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			acquireWakeLock(context);
		}

		/**
		 * Cancellation skips onPostExecute, so the wake lock taken in onPreExecute is released
		 * here instead.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			releaseWakeLock();
		}

		/**
		 * Copies the response at params[0] into the file at params[1] through an 8 KB buffer and
		 * returns that File. It returns null for a malformed URL, a status of 400 or more, or an
		 * I/O error, and both streams are closed on every path.
		 */
		protected File downloadFile(String... params) {

			byte[] buffer = new byte[8192];
			int readTotal = 0;
			File file = new File(params[1]);
			URL url = null;
			InputStream input = null;
			FileOutputStream output = null;
			try {
				url = new URL(params[0]);
				Logger.debug("=====url========" + params[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				totalLength = connection.getContentLength();
				notification.contentView.setProgressBar(R.id.progressBar1, connection.getContentLength(), 0, false);
				input = connection.getInputStream();
				output = new FileOutputStream(file);
				connection.connect();
				if (connection.getResponseCode() < 400) {
					while (true) {
						Logger.debug("=====url========" + params[0]);
						if (input == null) {
							break;
						}
						int count = input.read(buffer);
						// 直接在下载线程中更新通知进度
						updateProgress(Integer.valueOf(count));

						// A read of 0 or -1 (end of stream) ends the loop without writing.
						if (count <= 0) {
							break;
						}
						readTotal += count;
						output.write(buffer, 0, count);
					}
				} else {
					file = null;
				}
				connection.disconnect();
			} catch (MalformedURLException e) {
				Logger.debug("------e---" + e);
				file = null;
			} catch (IOException e) {
				Logger.debug("------e---" + e);
				file = null;
			} finally {
				try {
					if (output != null) {
						output.close();
					}
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return file;
		}

		protected void finishDownload(File result) {
			super.onPostExecute(result);
			notificationManager.cancel(1);
			// Only an existing file reaches AppHelper.installApk; a null or missing file gives the
			// failure toast instead.
			if ((result != null) && (result.exists())) {
				notification.contentView.setProgressBar(R.id.progressBar1, totalLength, totalLength, false);
				AppHelper.installApk(result, context);
			} else {
				UiHelper.showToast("下载失败");
			}
			releaseWakeLock();
			stopSelf();
		}

		/**
		 * Adds the chunk to downloadedCount and redraws the bar in the RemoteViews. The
		 * notification is re-posted only at the 512-update mark or when the total equals
		 * totalLength, which also sets the completion text. Example: totalLength 20000 with reads
		 * of 8192, 8192 and 3616 reaches 20000 on the third call and posts the finished
		 * notification.
		 */
		protected void updateProgress(Integer... values) {
			downloadedCount += values[0].intValue();
			Logger.debug("----count--"+ downloadedCount);
			Logger.debug("---max---"+ totalLength);
			notification.contentView.setProgressBar(R.id.progressBar1, totalLength, downloadedCount, false);
			if (updateCounter == 512 || downloadedCount == totalLength) {
				if (downloadedCount == totalLength) {
					notification.contentView.setTextViewText(R.id.content, getResources().getString(R.string.completeDownload));
				}
				notificationManager.notify(1, notification);
				updateCounter = 0;
			}
			updateCounter++;
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute received a String[] as its varargs array, so this cast holds.
			return downloadFile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			finishDownload((File) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateProgress((Integer[]) values);
		}
	}
}
