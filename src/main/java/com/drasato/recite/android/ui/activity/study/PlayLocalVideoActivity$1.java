package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.android.download.DownloadVideoManager;

class PlayLocalVideoActivity$1
  extends Thread
{
  final PlayLocalVideoActivity this$0;
  
  PlayLocalVideoActivity$1(PlayLocalVideoActivity paramPlayLocalVideoActivity)
  {
    this.this$0 = paramPlayLocalVideoActivity;
  }
  
  @Override
  public void run()
  {
    super.run();
    // Runs off the UI thread. bookId and wordId are read when the thread starts, not when it is
    // created.
    this.this$0.wordVideos = DownloadVideoManager.getInstance().getDownloadDao().queryVideos(this.this$0.bookId, this.this$0.wordId);
    Log.e("ActivityPlayWordVideo", " +++++++++++  size = " + this.this$0.wordVideos.size());
  }
}
