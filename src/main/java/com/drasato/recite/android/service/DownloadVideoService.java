/*
 * Accepts video download commands as startService intents and forwards each one to the
 * DownloadVideoManager singleton. The intent action chooses which manager method runs. A single
 * WordVideoModel, or a list of them, travels as a Serializable extra. From onCreate to onDestroy
 * the service keeps a MemoryWarningReceiver registered for a memory action on the local broadcast
 * manager. Binding returns a binder with no methods, so clients drive the service only through
 * intents.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.util.List;

public class DownloadVideoService extends Service{
    /**
     * Built with a reference to this service when the service is created. It is registered in
     * onCreate and unregistered in onDestroy through the same LocalBroadcastManager, and the two
     * calls must stay paired.
     */
    private BroadcastReceiver memoryReceiver = new MemoryWarningReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new DownloadBinder, which exposes nothing beyond Binder itself.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drasato.recite.android.service.action.memory");
        // Because the registration is local, only broadcasts sent through LocalBroadcastManager
        // inside this process reach memoryReceiver; global or system broadcasts do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(memoryReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Like the receiver hook elsewhere, VdsAgent is told about every start command before the
        // intent is examined, including null ones.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if(intent != null) {
            // Each action literal is on the left of equals, so a null action falls through every
            // branch. An action that matches no branch starts nothing, yet the command still
            // returns normally.
            if("com.drasato.recite.android.service.action.init.download.task".equals(intent.getAction())) {
                WordVideoModel mWordVideoModels = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                // Only this action hands the manager a listener, a VideoDownloadListener built
                // around this service. The list action below passes no listener at all.
                DownloadVideoManager.getInstance().initDownloadTask(mWordVideoModels , new VideoDownloadListener(this));
            } else if("com.drasato.recite.android.service.action.init.download.task.list".equals(intent.getAction())) {
                // The extra is cast to a list without a type check. A missing extra comes back as
                // null and is passed to initDownloadTaskList unchanged.
                List<WordVideoModel> mWordVideoModelList = (List<WordVideoModel>) intent.getSerializableExtra("intent_video_model.list");
                DownloadVideoManager.getInstance().initDownloadTaskList(mWordVideoModelList);
            } else if("com.drasato.recite.android.service.action.start.download.task".equals(intent.getAction())) {
                WordVideoModel mWordVideoModels = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                Log.e("VideoDownloadFragment", "ACTION_START_DOWNLOAD_TASK mWordVideoModels = "+ mWordVideoModels);
                Log.e("VideoDownloadFragment", "ACTION_START_DOWNLOAD_TASK localPath = "+ mWordVideoModels.getLocalPath());
                DownloadVideoManager.getInstance().switchToTask(mWordVideoModels);
            } else if("com.drasato.recite.android.service.action.stop.current.next.task".equals(intent.getAction())) {
                WordVideoModel mWordVideoModels = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                DownloadVideoManager.getInstance().stopCurrentToNextTask(mWordVideoModels);
            } else if("com.drasato.recite.android.service.action.add.task.to.start".equals(intent.getAction())) {
                WordVideoModel mWordVideoModels = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                // add.task.to.start goes to addDownloadTask, while plain add.task below goes to
                // addWaitingTask. Any difference between the two is decided inside the manager.
                DownloadVideoManager.getInstance().addDownloadTask(mWordVideoModels);
            } else if("com.drasato.recite.android.service.action.add.task".equals(intent.getAction())) {
                WordVideoModel mWordVideoModels = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                DownloadVideoManager.getInstance().addWaitingTask(mWordVideoModels);
            }
        }
        // Returning the base Service value keeps the framework's default restart mode. A restart
        // can deliver a null intent, which the check above already tolerates.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        // This matches the registration in onCreate and stops memory broadcasts from reaching a
        // destroyed service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(memoryReceiver);
    }

    /**
     * Has no members of its own, so a bound client holds it only to keep the binding open.
     */
    public class DownloadBinder extends Binder {

    }
}
