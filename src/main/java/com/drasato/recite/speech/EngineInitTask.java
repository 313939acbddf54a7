/*
 * Background job that reads the session user ID and initializes the engine with it as a string,
 * using the activity held by the owning permission action.
 */
package com.drasato.recite.speech;

import com.drasato.recite.service.UserSession;

class EngineInitTask implements Runnable {
    final EngineInitPermissionAction owner;

    EngineInitTask(EngineInitPermissionAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int uId = UserSession.getInstance().getUserId();
        SpeechEngineManager.getInstance().initEngine(owner.activity, uId + "");
    }
}
