// Stand-in for the 17kouyu speech SDK's engine-init listener com.tt.listener.OnInitEngineListener.
package com.tt.listener;

public interface OnInitEngineListener {
    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed();
}
