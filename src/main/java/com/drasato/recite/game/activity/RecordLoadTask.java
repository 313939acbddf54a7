/*
 * Record loading task that stores the loaded records on the record screen and then asks the screen
 * to show them; it does not call the parent's post step.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.game.task.RecordsLoadTask;

import java.util.List;

/**游戏记录加载*/
class RecordLoadTask extends RecordsLoadTask { 

	final GameRecordActivity activity;
	
	RecordLoadTask(GameRecordActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(List<GameRecordBean> records) {
		activity.records = records;
		activity.showRecords();
	}

}
