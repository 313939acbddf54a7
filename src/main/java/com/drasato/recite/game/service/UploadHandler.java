/*
 * Ends an upload: after normal handling of any message, it clears the game's new-data flag and
 * stops the service it holds.
 */
package com.drasato.recite.game.service;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.game.core.GameConfig;

class UploadHandler extends Handler {
    final GameDataULService service;

    UploadHandler(GameDataULService gameDataULService) {
        service = gameDataULService;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        GameConfig.getInstance().setHasNewData(service.getApplicationContext(), Boolean.valueOf(false));
        service.stopSelf();
    }
}
