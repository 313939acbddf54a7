/*
 * Runs a batch of SQL strings against the VocabularyDao database inside one non-exclusive
 * transaction on its own thread, reporting to an optional Handler. It sends what 0 with the total
 * before starting and what 1 with the count done after each statement. It then sends an empty
 * message 2 on success or 3 on failure.
 */
package com.drasato.recite.task;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dao.VocabularyDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量更新一些本地数据所使用的Thread
 */
public class BatchUpdateThread extends Thread {

	private Handler handler;
	private String[] sqlStatements;

	public BatchUpdateThread(Handler handler, String[] dataArray) {
		super();
		this.handler = handler;
		this.sqlStatements = dataArray;
	}

	@Override
	public void run() {
		VocabularyDao dao = null;
        try {
            sendProgress(0,sqlStatements.length);
            dao=new VocabularyDao();
            dao.getDatabase().beginTransactionNonExclusive();
            // Any failing statement jumps to the catch and skips setTransactionSuccessful, so
            // endTransaction in finally rolls back the whole batch.
            for (int i = 0; i < sqlStatements.length; i++) {
                dao.execSql(sqlStatements[i]);
                sendProgress(1, i + 1);
            }
            dao.getDatabase().setTransactionSuccessful();
            if (handler != null)
                handler.sendEmptyMessage(2);
        } catch (Exception e) {
            reportError(e.getMessage());
            if (handler != null)
                handler.sendEmptyMessage(3);
        } finally {
            // dao stays null if the failure came before it was built, so there is no transaction
            // to end.
            if (dao != null)
                dao.getDatabase().endTransaction();
        }
	}

    private void sendProgress(int what, int updateCount) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage();
        msg.what=what;
        msg.arg1 = updateCount ;
        handler.sendMessage(msg);
    }

    private void reportError(String msg) {
        Map<String,String> map=new HashMap<>();
        map.put("sqlExecuteError", msg);
        EventTracker.getInstance().track2("bookContentUpdateError",map);
    }
}
