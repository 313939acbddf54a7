/*
 * Shows the end-of-study screen for the word group given by the groupId extra. The complete button
 * closes the screen, and the continue button is shown only when DeckSession reports a nonzero
 * count for the group. Tapping continue runs GroupUpdateTask with isImport false. That task shows
 * a progress dialog, deletes the group's deck on a worker thread, then opens the word book list
 * for a result and finishes.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 学习结束后的操作
 */
public class ActivityETCCompleteTest extends BaseActivity {
    Button okButton;
    Button continueButton;
    /**
     * Read from the intent with a default of 0, and used through DeckSession.forGroup by onCreate
     * and GroupUpdateTask.
     */
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeResolver.resolveResId(ThemeResource.activity_complete_test_word_note));
        okButton = (Button) findViewById(R.id.ok_bt);
        okButton.setText(R.string.complete);
        okButton.setOnClickListener(new CompleteClickListener(this));

        continueButton = (Button) findViewById(R.id.continue_bt);
        // Hidden first and shown only for a nonzero group count, though its listener is attached
        // either way.
        continueButton.setVisibility(View.GONE);
        groupId = getIntent().getIntExtra("groupId", 0);
        Logger.debug("======================mCurrentId" + groupId);
        if (DeckSession.forGroup(groupId).getCount() != 0) {
            continueButton.setVisibility(View.VISIBLE);
        }
        continueButton.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * isImport selects between importing and deleting the group's deck; the constructor builds and
     * shows the progress dialog on the thread that creates the task.
     */
    public class GroupUpdateTask extends AsyncTask<Object, Object, Object> {
        boolean isImport;
        Dialog progressDialog;

        public GroupUpdateTask(boolean isImport) {
            this.isImport = isImport;
            DialogEntity dialogBuilder = new DialogEntity();
            dialogBuilder.setCancelable(true);
            dialogBuilder.setStyle(DialogType.RoundProgressDialog);
            dialogBuilder.setMessage(getString(R.string.deck_import));
            progressDialog = DialogFactory.getInstance().showDialog(dialogBuilder,
                    ActivityETCCompleteTest.this);
            // A non-null Dialog always passes this instanceof check, so the dialog is shown
            // through VdsAgent.showDialog.
            if (!(progressDialog instanceof Dialog))
                progressDialog.show();
            else {
                VdsAgent.showDialog((Dialog) progressDialog);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (isImport) {
                // Runs on the worker thread and returns null, so onPostExecute receives no result.
                DeckSession.forGroup(groupId).importDeck();
            } else {
                DeckSession.forGroup(groupId).deleteDeck();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Dismisses only while the activity is not finishing and the dialog is still showing.
            if (!ActivityETCCompleteTest.this.isFinishing() && progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Passes isImport, groupId and request code 0 to the word book list, then closes this
            // screen.
            ActivityNavigator.startWordBookListForResult(ActivityETCCompleteTest.this, isImport, groupId, 0);
            finish();
        }
    }

    @NBSInstrumented
    static class CompleteClickListener
      implements View.OnClickListener
    {
      /**
       * A static class, so it reaches the activity only through this explicit reference.
       */
      final ActivityETCCompleteTest activity;

      CompleteClickListener(ActivityETCCompleteTest activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View paramView)
      {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
      }
    }

    @NBSInstrumented
    static class ContinueClickListener
      implements View.OnClickListener
    {
      final ActivityETCCompleteTest activity;

      ContinueClickListener(ActivityETCCompleteTest activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View paramView)
      {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // Builds the activity's inner task with isImport false, which deletes the group's deck.
        ActivityETCCompleteTest.GroupUpdateTask localTask = this.activity.new GroupUpdateTask(false);
        Object[] arrayOfObject = new Object[0];
        // localTask is always an AsyncTask, so it runs through NBSAsyncTaskInstrumentation.execute
        // with an empty argument array.
        if (!(localTask instanceof AsyncTask)) {
          localTask.execute(arrayOfObject);
        } else {
          NBSAsyncTaskInstrumentation.execute((AsyncTask)localTask, arrayOfObject);
        }
        NBSEventTraceEngine.onClickEventExit();
      }
    }
}
