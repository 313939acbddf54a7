/*
 * Receives the speech engine's initialization callbacks and logs each stage; only a success sets
 * the owning SpeechEngineManager's engineReady flag, which isEngineReady later reports.
 */
package com.drasato.recite.speech;

import com.drasato.recite.util.Logger;

import com.tt.listener.OnInitEngineListener;

class EngineInitListener implements OnInitEngineListener {
    final SpeechEngineManager owner;

    EngineInitListener(SpeechEngineManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStartInitEngine() {
        Logger.info("ShengTongManger", " ++++++++++ 声通 开始初始化引擎 --- ");
    }

    @Override
    public void onInitEngineSuccess() {
        Logger.info("ShengTongManger", " ++++++++++ 声通 初始化引擎成功 --- ");
        owner.engineReady = true;
    }

    @Override
    public void onInitEngineFailed() {
        // A failure only logs, so engineReady keeps whatever value it had before.
        Logger.info("ShengTongManger", " ++++++++++ 声通 初始化引擎失败 --- ");
    }
}
