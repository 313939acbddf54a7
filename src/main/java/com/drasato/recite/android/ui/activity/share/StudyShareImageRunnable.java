package com.drasato.recite.android.ui.activity.share;

class StudyShareImageRunnable
  implements Runnable
{
  final StudyShareActivity activity;
  
  StudyShareImageRunnable(StudyShareActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Marks the share image ready and renders it from the bound layout.
   */
  @Override
  public void run()
  {
    this.activity.imageReady = true;
    this.activity.shareImage = this.activity.createShareImage(this.activity.mLLImage);
  }
}
