/*
 * Shows the book-complete screen without a title bar, using the layout that ThemeResolver picks
 * for the current skin. It records a Finish plan event with the current session id and wires the
 * main button to CompleteBookClickListener. Any result from an activity started for result closes
 * this screen.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.android.ui.views.widget.MainButtonView;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.utils.app.AppContextHolder;

public class ActivityCompleteBook extends Activity {
  Bitmap shareBitmap;
  RelativeLayout rootLayout;
  MainButtonView mainButton;
  String shareImageName = "share.png";
  boolean openedFromComplete;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature has to run before setContentView, otherwise Android throws when the
    // window feature is requested.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(ThemeResolver.resolveResId(ViewSkinType.Activity_book_complete));

    openedFromComplete = getIntent().getBooleanExtra("isOpenedCompleteBook", false);

    DeckService.getInstance().recordEvent(PlanAction.Finish, AppContextHolder.getSessionId());

    mainButton = (MainButtonView) findViewById(R.id.mainButton);
    mainButton.setOnclickBt(new CompleteBookClickListener(this));
    rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Finishes for every request and result code, including a cancelled result.
    finish();
  }
}
