package com.drasato.recite.android.ui.activity.share;

class StudyShareActivity$1
  implements Runnable
{
  final StudyShareActivity this$0;
  
  StudyShareActivity$1(StudyShareActivity paramStudyShareActivity)
  {
    this.this$0 = paramStudyShareActivity;
  }
  
  /**
   * Marks the share image ready and renders it from the bound layout.
   */
  @Override
  public void run()
  {
    this.this$0.imageReady = true;
    this.this$0.shareImage = this.this$0.createShareImage(this.this$0.mLLImage);
  }
}
