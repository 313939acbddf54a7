/*
 * Fetches vocabulary-book databases for study plans, copies their tables into the base database
 * and starts the sync of the matching plans. startSyncWithDialog refuses to start while running is
 * set, prepares a progress dialog and subscribes StudyPlanSubscriber on the io scheduler, with
 * PlanSyncConsumer observing on the main thread. SyncCallback takes the server's book list and
 * queues one VocabularyImportTask per book, its list index serving as task id. As each task ends,
 * syncVocabulary starts that book's plan sync; the task with the last index ends the run and
 * reports the result. SyncUiHandler turns handler messages into dialog changes.
 */
package com.drasato.recite.sync2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.DeckDisplaySwitchDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dbsync.DbArchiveUtils;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileNameUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.service.DatabaseManager;
import com.drasato.recite.service.VocabularyManager;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.VocabularyFileModel;
import com.drasato.recite.models.model.VocabularyGetModel;

import app.core.base.data.db.manager.DbManager;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class VocabularySyncManager {

	SyncUiHandler uiHandler = new SyncUiHandler();
	SyncListener listener;

	/**
	 * Blocks a second start until cleared by onError, an empty book list, a failure in onSuccess,
	 * an unpack exception in a task, or the end of the last task.
	 */
	boolean running;

	/**
	 * Written on task threads when unpacking throws and read by syncVocabulary; volatile makes
	 * that write visible to the reading thread, and a true value turns the final result into
	 * false.
	 */
	volatile boolean importFailed;

	private boolean syncEnabled = true;
	Context context;

	/**
	 * When true and syncExecUploadData is false, the end of the last task makes PlanManager upload
	 * the plans.
	 */
	boolean needsSync = false;

	public interface SyncListener {
		public void onResult(boolean isSuccess);
	}

	public VocabularySyncManager() {

	}

	private static VocabularySyncManager instance;

	public static VocabularySyncManager getInstance() {
		if (instance == null) {
			instance = new VocabularySyncManager();
		}
		return instance;
	}

	ProgressBarDialog downloadProgressDialog;
	String pendingFileName;

	List<Integer> bookIds;

	public void release() {

	}

	boolean showSyncTeamDialog = true;

	PlanManager.Listener teamListener = new PlanUploadListener(this);

	public void startSync(Context context, List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> userStudyPlanList, boolean isSyncExecUploadData, boolean isShowSyncTeamDialog, SyncListener listener) {
		startSyncWithDialog(context, userStudyPlanList, isSyncExecUploadData, isShowSyncTeamDialog, listener, null);
	}

	/**
	 * A caller-supplied dialog is used as given; a created one gets a circular bar and cannot be
	 * cancelled, and STATUS_CREATE_TABLE later shows it if it is not already showing. bookIds and
	 * importFailed are reset for each run.
	 */
	public void startSyncWithDialog(Context context, List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> userStudyPlanList, boolean isSyncExecUploadData, boolean isShowSyncTeamDialog, SyncListener listener, ProgressBarDialog downloadProgressDialog) {
		if (running) {
			return;
		}
		running = true;
		setSyncListener(listener);
		this.context = context;
		syncExecUploadData = isSyncExecUploadData;
		showSyncTeamDialog = isShowSyncTeamDialog;
		this.userStudyPlans = userStudyPlanList;
		bookIds = new ArrayList<>();
		importFailed = false;

		if (downloadProgressDialog == null) {
			downloadProgressDialog = new ProgressBarDialog(this.context);
			downloadProgressDialog.showCircleBar();
			downloadProgressDialog.setCancelable(false);
		}
		this.downloadProgressDialog = downloadProgressDialog;

		runSyncChain();
	}

	private void runSyncChain() {
		Observable.create(new StudyPlanSubscriber(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PlanSyncConsumer(this));
	}

	List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> userStudyPlans;

	class SyncCallback implements RequestCallback {

		Handler handler;

		// lets the task finish listener reach the manager
		final VocabularySyncManager outer = VocabularySyncManager.this;

		SyncCallback(Handler handler) {
			this.handler = handler;
		}

		/**
		 * Ends the run as a failure: the error message dismisses the dialog and the listener gets
		 * false.
		 */
		@Override
		public void onError(Exception e) {
			running = false;
			pendingFileName = null;

			Message message = new Message();
			message.what = UI_HANDLER_WHAT_PROGRESS_ERROR;
			handler.sendMessage(message);

			Logger.error("-----错误数据验证---------");

			if (listener != null) {
				listener.onResult(false);
			}
		}

		/**
		 * The dialog's maximum is the book count and each finished task's id becomes its progress:
		 * with 3 books, tasks 0, 1 and 2 go to the waiting list's tail in list order, and task 2's
		 * end finishes the run. A null book list throws at isEmpty and lands in the catch as a
		 * failure.
		 */
		@Override
		public void onSuccess(Serializable result) {
			VocabularyGetModel res = (VocabularyGetModel) result;
			try {
				final List<VocabularyFileModel> vocabularys = res.getVocabulary();
				if (vocabularys.isEmpty()) {
					// No book came back (none of the plans' books is on the server): no task's end finishes the sync, so it ends here.
					running = false;
					pendingFileName = null;
					if (listener != null) {
						listener.onResult(true);
					}
					handler.sendEmptyMessage(UI_HANDLER_WHAT_PROGRESS_FINISH);
					return;
				}
				if (downloadProgressDialog != null) {
					downloadProgressDialog.setMax(vocabularys.size());
				}
				for (int i = 0; i < vocabularys.size(); i++) {
					final VocabularyFileModel vfm = vocabularys.get(i);
					BackgroundTask task = new VocabularyImportTask(vfm, handler);
					task.setFinishListener(new SyncTaskFinishListener(this, vocabularys));
					task.setTaskId(i);
					task.enqueue();
				}
			} catch (final Exception e) {
				Logger.info("mylog", "这里抛错了====/(ㄒoㄒ)/~~==" + e.getMessage());

				running = false;
				pendingFileName = null;
				if (listener != null) {
					listener.onResult(false);
				}
				Logger.info(e.getLocalizedMessage(), e);
				Message message = new Message();
				message.what = UI_HANDLER_WHAT_PROGRESS_ERROR;
				handler.sendMessage(message);
			}
		}

		@Override
		public void onStart2() {

		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(UI_HANDLER_WHAT_FINISH);

		}

		@Override
		public void onListSuccess(List<Serializable> result) {

		}

		@Override
		public void onJson(String json) {

		}

	}

	/**
	 * Runs on its own BackgroundTask thread and reaches the UI only through the handler it was
	 * given.
	 */
	public class VocabularyImportTask extends BackgroundTask {

		private VocabularyFileModel vocabularyFile;
		private String fileName;
		private int vocabularyId;
		private int version;
		private Handler handler;

		public VocabularyImportTask(VocabularyFileModel vocabularyFile, Handler handler) {
			this.handler = handler;
			this.vocabularyFile = vocabularyFile;
			this.fileName = vocabularyFile.getFileNew();
			this.vocabularyId = vocabularyFile.getVocabularyId();
			this.version = vocabularyFile.getCurrentVersion();
		}

		/**
		 * Stores the book record with its order type, then runs the display-switch SQL batch only
		 * when the record carries any statements.
		 */
		private void saveConfig() {
			VocabularyDao vd = new VocabularyDao();
			vd.saveVocabularyFile(vocabularyFile, vocabularyFile.getOrderType());

			String[] sqls = vocabularyFile.getDisplaySwitch();
			DeckDisplaySwitchDao ddo = new DeckDisplaySwitchDao();
			if (!ListUtils.isEmpty(sqls)) {
				ddo.executeBatch(sqls);
			}
		}

		/**
		 * Does no download: it unpacks temp.dat, already fetched by doWork, with the key string
		 * decryptPayload returns for the file name passed through getFileNameWithoutSuffix. The
		 * first unzipped file is renamed to vocTemp.db_ plus the book id, replacing an older one.
		 * It returns null after posting an error when nothing unzips or anything throws; only the
		 * throwing path also clears running and sets importFailed.
		 */
		private File downloadDatabaseFile() {
			String keyAndNonce = FileNameUtils.getFileNameWithoutSuffix(fileName, ".dat");

			try {
				String keyString = DbArchiveUtils.decryptPayload(keyAndNonce);
				List<File> unzipFiles = DbArchiveUtils.unzipDatabase(FileUtils2.getTypedFilePath("temp.dat", ResourceType.DATABASE), keyString);
				if (ListUtils.isEmpty(unzipFiles)) {
					Message message = new Message();
					message.what = UI_HANDLER_WHAT_PROGRESS_ERROR;
					handler.sendMessage(message);
					return null;
				}
				File destFile = unzipFiles.get(0);
				File tmpFile = new File(FileUtils2.getTypedFilePath("vocTemp.db_" + vocabularyId, ResourceType.DATABASE));
				if (tmpFile.exists())
					tmpFile.delete();
				destFile.renameTo(tmpFile);
				return tmpFile;
			} catch (Exception e) {

				running = false;
				importFailed = true;
				Logger.info(e.getLocalizedMessage(), e);


				Message message = new Message();
				message.what = UI_HANDLER_WHAT_PROGRESS_ERROR;
				handler.sendMessage(message);
			}
			return null;
		}

		/**
		 * Closes the base db handle, then copies every table listed in the temp db's master table
		 * except sqlite_sequence and android_metadata: it runs the table's SQL through
		 * VocabularyDao, reads all rows from the temp db and replaces them into the base db, then
		 * sets the book's download status to 1. Errors are posted to the handler, not thrown, and
		 * doWork ignores the false it returns.
		 */
		private boolean importTables() {

			handler.sendEmptyMessage(STATUS_CREATE_TABLE);
			DbManager.getInstance().closeDb(AppConfig.baseDbName);
			String dbName = "vocTemp.db_" + vocabularyId;
			List<SqlMasterfModel> tableSqls = DatabaseManager.getInstance().getMasterTables(dbName);


			try {
				long curr = System.currentTimeMillis();

				VocabularyDao vd = new VocabularyDao();
				int finishedCount = 0;
				int finishedTotal = tableSqls.size();

				sendProgress(handler, finishedCount, finishedTotal);

				for (SqlMasterfModel sm : tableSqls) {
					if (!"sqlite_sequence".equals(sm.getName()) && !"android_metadata".equals(sm.getName())) {
						Logger.info("--import table--" + sm.getName());
						vd.execSql(sm.getSql());
						String[][] rows = DatabaseManager.getInstance().queryTable(sm.getName(), dbName);
						if (!ListUtils.isEmpty(rows)) {
							vd.replaceRows(sm.getName(), rows);
						}
						// finishedCount is post-incremented and skipped tables count too, so 3
						// tables send (0,3) at start, then (0,3), (1,3) and (2,3).
						sendProgress(handler, finishedCount++, finishedTotal);
					} else {
						sendProgress(handler, finishedCount++, finishedTotal);
					}
				}
				vd.updateDownloadStatus(vocabularyId, 1);
				DbManager.getInstance().closeDb(AppConfig.baseDbName);

				Logger.info("导入时间=" + (System.currentTimeMillis() - curr));
				handler.sendEmptyMessage(STATUS_CREATE_TABLE_FINISH);
				Logger.info("导入成功了");
			} catch (Exception e) {
				DbManager.getInstance().closeDb(AppConfig.baseDbName);
				Logger.error("失败了", e);


				Message message = new Message();
				message.what = UI_HANDLER_WHAT_PROGRESS_ERROR;
				handler.sendMessage(message);
			}
			return false;
		}

		/**
		 * saveConfig runs before the download, so the book record is kept even if nothing arrives.
		 * A missing downloaded or unpacked file ends the method without throwing, so execute does
		 * not retry and the finish listener still fires; the returned task id becomes the result.
		 */
		@Override
		public Object doWork(BackgroundTask task, Object param) throws Exception {
			saveConfig();
			File destFile = FileDownloader.download(FileUtils2.getTypedFilePath("temp.dat", ResourceType.DATABASE), fileName, true);
			Logger.info("单线程下载", FileUtils2.getTypedFilePath("temp.dat", ResourceType.DATABASE));
			if (destFile != null && destFile.exists()) {
				File tmpFile = downloadDatabaseFile();
				if (tmpFile != null && tmpFile.exists()) {
					synchronized (DatabaseManager.getInstance()) { // not while a daily test is unpacked into the base db (DbImportSubscriber)
						importTables();
					}
					// The temp db and any SQLite journal beside it are deleted after the copy,
					// whether or not it succeeded.
					tmpFile.delete();
					File f = new File(tmpFile.getAbsoluteFile() + "-journal");
					if (f.exists()) {
						f.delete();
					}
				}
			}
			return task.getTaskId();
		}

	}

	/**
	 * obtainMessage takes a pooled message; SyncUiHandler only logs these numbers and keeps the
	 * circular bar.
	 */
	private void sendProgress(Handler handler, int progress, int total) {
		Message message = handler.obtainMessage();
		message.what = STATUS_PROGRESS;
		message.arg1 = progress;
		message.arg2 = total;
		handler.sendMessage(message);
	}

	/**
	 * 关闭等待对话框
	 */
	public void dismissProgressDialog() {
		if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
			downloadProgressDialog.dismiss();
		}
	}

	/**
	 * 词本是否已经下载解压
	 *
	 * @param bookid 词本id
	 */
	public boolean isBookReady(int bookid) {
		if (bookid == 0) {
			return false;
		}
		return VocabularyManager.getInstance().isBookAvailable(bookid) || DeckService.getInstance().getBookWordCount(bookid) <= 0;
	}

	/**
	 * Runs on the finishing task's thread. The task id indexes the book list; only the first plan
	 * with that book id gets a PlanSyncTask, started through the instrumentation wrapper with no
	 * arguments.
	 */
	void syncVocabulary(List<VocabularyFileModel> vocabularys, BackgroundTask task, Handler handler) {
		for (UserStudyPlanModel.DataEntity.UserStudyPlanEntity plan : userStudyPlans) {
			if (plan.getVocabularyId() == vocabularys.get(task.getTaskId()).getVocabularyId()) {
				PlanSyncTask st = new PlanSyncTask(this, context, plan.getVocabularyId(), plan.getCreateTime(), plan.getDisabledTime(), false, false, syncExecUploadData);

				NBSAsyncTaskInstrumentation.execute(st, new Integer[0]);
				break;
			}
		}

		// the last task in the list completes the sync
		if (task.getTaskId() == vocabularys.size() - 1) {
			running = false;
			pendingFileName = null;

			// When syncExecUploadData is set the listener is not called here; otherwise it gets
			// false if any unpack threw during this run.
			if (!syncExecUploadData) {
				if (listener != null) {
					listener.onResult(!importFailed);
				}

			}

			Message message = new Message();
			message.what = UI_HANDLER_WHAT_PROGRESS_FINISH;
			handler.sendMessage(message);

			if (needsSync && !syncExecUploadData) {
				new PlanManager(context).uploadPlans();
			}
		}

	}

	boolean syncExecUploadData;

	/**
	 * 设置同步监听
	 *
	 * @param listener
	 */
	public void setSyncListener(SyncListener listener) {
		this.listener = listener;
	}

	private static final int UI_HANDLER_WHAT_FINISH = 101;

	public static final int STATUS_CREATE_TABLE = 110;
	public static final int STATUS_CREATE_TABLE_FINISH = 111;

	public static final int STATUS_PROGRESS = 113;

	public static final int UI_HANDLER_WHAT_PULSE = 1000;
	public static final int UI_HANDLER_WHAT_PROGRESS_FINISH = 1001;
	public static final int UI_HANDLER_WHAT_PROGRESS_ERROR = 1002;
	public static final int UI_HANDLER_WHAT_PROGRESS_PROGRESS = 1003;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the manager. The switch runs after the normal dispatch; UI_HANDLER_WHAT_FINISH is a
	 * no-op.
	 */
	class SyncUiHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case UI_HANDLER_WHAT_FINISH:
					break;
				case STATUS_CREATE_TABLE:
					if (downloadProgressDialog != null) {
						downloadProgressDialog.setMessageText(context.getString(R.string.settings_vocabularying_module_copy));
						downloadProgressDialog.updateProgress(0);

						downloadProgressDialog.showCircleBar();

						if (!downloadProgressDialog.isShowing()) {
							downloadProgressDialog.show();
						}
					}

					break;
				case STATUS_PROGRESS:
					if (downloadProgressDialog != null) {
						Logger.info("--progress=" + msg.arg1 + "--max=" + msg.arg2);
						downloadProgressDialog.showCircleBar();
					}

					break;
				// Shows the size of temp.dat in whole KB as progress: 2,560,000 bytes gives 2500;
				// below 1024 bytes it gives 0 and the dialog is left alone.
				case UI_HANDLER_WHAT_PULSE:
					Log.e("ocean", " ++++++++++ PULSE msg.arg1 = " + msg.arg1);
					File castleTempFile = new File(FileUtils2.getTypedFilePath("temp.dat", ResourceType.DATABASE));
					int kb = (int) (castleTempFile.length() / 1024);
					if (downloadProgressDialog != null && downloadProgressDialog.isShowing() && kb > 0) {
						downloadProgressDialog.updateProgress(kb);
					}
					break;
				case UI_HANDLER_WHAT_PROGRESS_FINISH:
					dismissProgressDialog();
					break;
				case UI_HANDLER_WHAT_PROGRESS_ERROR:
					dismissProgressDialog();
					break;
				case UI_HANDLER_WHAT_PROGRESS_PROGRESS:
					Log.e("ocean", " ++++++++++ UPDATE_PROGRESS msg.arg1 = " + msg.arg1);
					if (downloadProgressDialog != null) {
						downloadProgressDialog.updateProgress(msg.arg1);
					}
					break;

			}
		}
	}

}
