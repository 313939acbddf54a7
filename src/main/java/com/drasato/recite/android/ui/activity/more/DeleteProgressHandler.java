/*
 * Shows resource-deletion progress from DataManageActivity in its delete dialog. Message 1 marks
 * images as done, 2 updates audio progress, and 3 finishes: it shows a toast and resets every book
 * through BookDao.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.dao.content.BookDao;
import com.drasato.recite.dbsync.UiHelper;

class DeleteProgressHandler extends Handler{
    final DataManageActivity activity;

    DeleteProgressHandler(DataManageActivity activity){
        this.activity=activity;
    }

    @Override public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      switch (msg.what) {
        case 1 :
          // The dialog is touched only while it exists, is showing and the activity is not
          // finishing, so a dismissed or closing window is never updated.
          if (activity.deleteDialog != null && activity.deleteDialog.isShowing() && !activity.isFinishing()) {
            activity.deleteDialog.setMessage("正在删除图片资源");
            activity.deleteDialog.setImageProgress(100);
          }
          break;
        case 2 :
          if (activity.deleteDialog != null && activity.deleteDialog.isShowing() && !activity.isFinishing()) {
            activity.deleteDialog.setMessage("正在删除音频资源");
            // Float division keeps the fraction: 30 of 120 audio files gives 0.25 * 100 = 25,
            // whereas integer division would stay at 0 until the end.
            activity.deleteDialog.setAudioProgress((int) ((float) activity.deletedAudioCount / activity.totalAudioCount * 100));
          }
          break;
        case 3 :
          UiHelper.showToast("删除完毕！");
          if (activity.deleteDialog != null && activity.deleteDialog.isShowing() && !activity.isFinishing()) {
            activity.deleteDialog.setAudioProgress(100);
            activity.deleteDialog.dismiss();
          }
          // The toast and the book reset run even when the dialog check fails, so books are reset
          // whether or not the dialog is still on screen.
          BookDao bookDao = new BookDao();
          bookDao.resetAll();
          break;
      }
    }
}
