package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.android.download.DownloadVideoManager;

class LocalVideoQueryThread
  extends Thread
{
  final PlayLocalVideoActivity activity;
  
  LocalVideoQueryThread(PlayLocalVideoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    super.run();
    // Runs off the UI thread. bookId and wordId are read when the thread starts, not when it is
    // created.
    this.activity.wordVideos = DownloadVideoManager.getInstance().getDownloadDao().queryVideos(this.activity.bookId, this.activity.wordId);
    Log.e("ActivityPlayWordVideo", " +++++++++++  size = " + this.activity.wordVideos.size());
  }
}
