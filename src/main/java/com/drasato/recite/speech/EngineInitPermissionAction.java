/*
 * Permission callback that starts engine initialization once every requested permission is
 * granted, by running an EngineInitTask on a new thread.
 */
package com.drasato.recite.speech;

import android.app.Activity;

import com.drasato.recite.speech.permission.PermissionAction;

class EngineInitPermissionAction extends PermissionAction {
    final SpeechEngineManager speechManager;
    final Activity activity;

    EngineInitPermissionAction(SpeechEngineManager speechManager, Activity activity) {
        this.speechManager = speechManager;
        this.activity = activity;
    }

    @Override
    public void onAllGranted() {
        // onAllGranted arrives on the main looper, so engine setup is moved to a background
        // thread.
        new Thread(new EngineInitTask(this)).start();
    }

    @Override
    public void onPermissionDenied(String permission) {
        //提示：权限不足 无法使用引擎相关功能
    }
}
