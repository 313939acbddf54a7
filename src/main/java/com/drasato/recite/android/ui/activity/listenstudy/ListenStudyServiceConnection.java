/*
 * Connection to the listening service for the study screen. On connect it stores the service on
 * the activity, creates a fresh load task and starts it with no parameters. On disconnect it
 * clears the stored service.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.service.ListenStudyService;

@NBSInstrumented
class ListenStudyServiceConnection implements ServiceConnection {

    final ActivityListenStudy activity;

    ListenStudyServiceConnection(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Other handlers null-check this field, so clearing it makes them skip service calls while
        // unbound.
        activity.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Assumes the binder is the service's local binder. Any other binder type would throw a
        // ClassCastException here.
        activity.service = ((ListenStudyService.LocalBinder) iBinder).getService();
        // A new task is made on each connect because a task instance can run only once. LoadTask
        // is an inner class, so it needs the activity instance.
        activity.loadTask = activity.new LoadTask();
        AsyncTask loadTask = activity.loadTask;
        Integer[] params = new Integer[0];
        // Tasks are started through the monitoring SDK's wrapper so they get traced
        if (!(loadTask instanceof AsyncTask)) {
            loadTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(loadTask, params);
        }
    }
}
