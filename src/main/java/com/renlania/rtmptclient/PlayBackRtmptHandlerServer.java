/*
 * The playback counterpart of the live handler. login starts a thread that creates a
 * PlayBackRtmptclient, publishes it only if that thread is still the current login, and then runs
 * initDate and Login. The playback controls forward to the published client, and NotifyActivity
 * posts client callbacks to the Handler set by setHandler. The static block fills InvokeNameMap,
 * the table from server method names to the client's ServerInvoke method names. loginThread marks
 * the current login, and logout clears it and releases the client under the instance lock.
 */
package com.renlania.rtmptclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.util.Logger;
import com.renlania.data.InvokeNameMap;
import com.renlania.model.LocalUserInfo;

import java.util.HashMap;

public class PlayBackRtmptHandlerServer {
    private String classid = "1000";
    private String dbid = "1234565";
    private String name = "android";
    private String type = "0";
    private Context context;
    private String classKey;
    private String userInfoStr;
    /**
     * Written under the instance lock by the login thread and by logout. GetLocalUser and the
     * playback controls other than ClientInvokeGetShapesRQFun use it without a null check, so they
     * need a published client.
     */
    PlayBackRtmptclient client = null;
    /**
     * The most recent login thread; logout sets it to null, so any thread started earlier no
     * longer matches.
     */
    private MyThread loginThread = null;

    static {
        // Runs at class load and replaces the whole table; each value names a client method that
        // is looked up by name.
        InvokeNameMap.names = new HashMap<>();
        InvokeNameMap.names.put("initRecord", "ServerInvokeInitRecord");
        InvokeNameMap.names.put("sendRoomInfo", "ServerInvokeSendRoomInfo");
        InvokeNameMap.names.put("docsAll", "ServerInvokeDocsAll");
        InvokeNameMap.names.put("shapesAll", "ServerInvokeShapesAll");
        InvokeNameMap.names.put("addFileAttachList", "ServerInvokeAddFileAttachList");
        InvokeNameMap.names.put("playBackData", "ServerInvokePlayBackData");
        InvokeNameMap.names.put("playError", "ServerInvokePlayError");
        InvokeNameMap.names.put("shapeIndex", "ServerInvokeShapeIndex");
        InvokeNameMap.names.put("shapesRs", "ServerInvokeShapesRs");
        InvokeNameMap.names.put("kickoutNotify", "ServerInvokeKickoutNotify");
        InvokeNameMap.names.put("playBackInfo", "ServerInvokePlayBackInfo");
        InvokeNameMap.names.put("playbackCutData", "ServerInvokePlaybackCutData");
    }

    public LocalUserInfo GetLocalUser() {
        return client.GetLocalUser();
    }

    private Handler handler = null;

    public void NotifyActivity(Object[] parm, String method) {
        // setHandler must be called first, because a null handler throws here.
        Message msg = handler.obtainMessage();
        msg.what = 0x10010;
        Bundle data = new Bundle();
        data.putString("method", method);
        data.putSerializable("param", parm);
        msg.setData(data);
        handler.sendMessage(msg);
    }


    public void onCreate() {
    }


    public void onDestory() {
        this.ClientInvokeLogOut();
    }


    public void login(String classid, String dbid, String name, String type, String classKey, String userInfoStr, Context context) {
        this.classid = classid;
        this.dbid = dbid;
        this.name = name;
        this.type = type;
        this.context = context;
        this.classKey = classKey;
        this.userInfoStr = userInfoStr;
        MyThread thread = new MyThread();
        // The thread is recorded before start, so its identity check in run passes unless a later
        // login or a logout replaces it.
        synchronized (this) {
            loginThread = thread;
        }
        thread.start();

    }

    public class MyThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();        //为本线程创建一个消息队列
            PlayBackRtmptclient c = new PlayBackRtmptclient();
            synchronized (PlayBackRtmptHandlerServer.this) {
                // A thread that is no longer current exits without creating a client.
                if (loginThread != this) return;
                client = c;
            }

            c.initDate(classid, dbid, name, type, classKey, userInfoStr, PlayBackRtmptHandlerServer.this, context);
            Logger.log(Logger.LogLevel.verbose, Logger.TAG, "开始登陆...");
            c.Login();
            // If a logout or a newer login replaced this client while Login ran, this client is
            // released here.
            synchronized (PlayBackRtmptHandlerServer.this) {
                if (client != c) c.ReleaseAllSource();
            }
        }
    }

    ;


    public void ClientInvokeGetShapesRQFun(String fileID) {

        // The only control that checks for a null client; when nothing is published, the call is
        // skipped.
        if (client != null) {

            client.getShapeByPage(fileID);
        }
    }

    public void pauseBackPlay() {
        client.pauseBackPlay();
    }

    public void stopSeekTime() {
        client.stopSeekTime();
    }

    public void goOnBackPlay(int second) {
        client.goOnBackPlay(second);
    }

    public void beginBackPlayWB() {
        client.beginBackPlayWB();
    }

    public void SeekPlay(int second) {
        // Forwards to PreSeekPlay with the same number of seconds.
        client.PreSeekPlay(second);

    }

    public void ClientInvokeLogOut() {
        // Release happens inside the lock, so the login thread's final check sees either the old
        // client or null.
        synchronized (this) {
            loginThread = null;
            if (client != null) client.ReleaseAllSource();
            client = null;
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
