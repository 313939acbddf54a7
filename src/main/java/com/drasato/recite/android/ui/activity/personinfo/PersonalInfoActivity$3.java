package com.drasato.recite.android.ui.activity.personinfo;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drasato.recite.util.Logger;

class PersonalInfoActivity$3
  implements TextView.OnEditorActionListener
{
  final PersonalInfoActivity this$0;
  
  PersonalInfoActivity$3(PersonalInfoActivity paramPersonalInfoActivity)
  {
    this.this$0 = paramPersonalInfoActivity;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 6 is EditorInfo.IME_ACTION_DONE
    if (6 == paramInt)
    {
      String str = paramTextView.getText().toString();
      try
      {
        // Errors while applying the typed text are logged, not thrown, so the editor keeps
        // working.
        this.this$0.updateNickname(str);
      }
      catch (Exception localException)
      {
        Logger.error("personal", localException);
      }
    }
    // Returning false leaves the event unconsumed, so default Done handling also runs.
    return false;
  }
}
