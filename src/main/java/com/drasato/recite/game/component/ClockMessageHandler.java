/*
 * Handles clock tick messages: a message whose what is 1 redraws the stored clock view, and every
 * message is then passed on to the TickHandler base.
 */
package com.drasato.recite.game.component;

import android.os.Message;

import com.drasato.recite.util.AppLogger;

/**
 * 处理message信息的handler
 */
class ClockMessageHandler extends GameClockView.TickHandler {

    final GameClockView clock;

    /**
     * clockView is the view redrawn here; glock goes only to the base constructor.
     */
    ClockMessageHandler(GameClockView clockView, GameClockView glock) {
        super(glock);
        this.clock = clockView;
    }

    @Override
    public void handleMessage(Message mess) {
        if (mess.what == 1) {
            AppLogger.logDebug("handleMessage-----------------");
            clock.invalidate();
        }
        super.handleMessage(mess);
    }
}
