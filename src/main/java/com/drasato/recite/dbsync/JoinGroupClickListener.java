/*
 * Click listener behind the join button of DialogUtils.showJoinGroupDialog. It keeps the context,
 * book id, deck model and callback given at construction, and each click starts a new DeckSyncTask
 * with them.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

@NBSInstrumented
final class JoinGroupClickListener implements View.OnClickListener{
       final int bookId;
       final UserDeckModel deckModel;
       final UserDeckListener listener;
       final Context context;
       
       JoinGroupClickListener(Context context, int bookId, UserDeckModel deckModel,
    		   UserDeckListener listener) {
           this.context = context;
           this.bookId=bookId;
          this.deckModel=deckModel;
          this.listener=listener;
       }
       @Override
       @Instrumented
       public void onClick(View v) {
    	   // The trace enter and exit calls bracket all of the handler's work.
    	   NBSEventTraceEngine.onClickEventEnter(v, this);
    	   VdsAgent.onClick(this, v);
    	   DeckSyncTask task = new DeckSyncTask(context, bookId, deckModel, listener);
    	   // Runs the task through NBSAsyncTaskInstrumentation with one empty-string argument;
    	   // each tap starts its own task.
    	   NBSAsyncTaskInstrumentation.execute(task, "");
    	   NBSEventTraceEngine.onClickEventExit();
       }
   }
