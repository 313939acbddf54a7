/*
 * Owns the live client and the chat client for one session. login saves the parameters and starts
 * a thread that creates a LiveVerRtmptClient, publishes it in client, and then runs initDate and
 * Login. The client reports back through NotifyActivity, which posts the method name and
 * parameters to the Handler given to setHandler, and it calls runChatModule once login succeeds.
 * ClientInvokeLogOut clears both clients under the instance lock and increments logoutCount, which
 * stops a login thread that has not yet published its client.
 */
package com.renlania.rtmptclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.util.Logger;
import com.renlania.model.LocalUserInfo;
import com.renlania.a.ServerMethodTable;

import java.util.HashMap;
import java.util.Map;

public class LiveVerRtmptHandlerServer {
    /**
     * Placeholder values that login overwrites before the login thread reads them.
     */
    private String classid = "1000";
    private String dbid = "1234565";
    private String name = "android";
    private String type = "0";
    private Context context;
    private String classKey;
    private String userInfoStr;
    /**
     * volatile because getters and ClientInvokeSendMsg read it without the lock.
     */
    volatile LiveVerRtmptClient client = null;
    ChatRtmptClient chatClient = null;
    // Incremented by each logout; a login thread started before it does not create a client.
    private volatile int logoutCount = 0;
    static {
        // Runs at class load and replaces the whole table. The keys are server result names, and
        // the values are public methods of LiveVerRtmptClient called by reflection, so renaming
        // either side stops dispatch.
        ServerMethodTable.methods = new HashMap<>();
        ServerMethodTable.methods.put("ClassStatusBC", "ServerInvokeClassStatusBC");
        ServerMethodTable.methods.put("LoginRs", "ServerInvokeLoginRs");
        ServerMethodTable.methods.put("GetRoomInfoRs", "ServerInvokeGetRoomInfoRs");
        ServerMethodTable.methods.put("PublishStreamBC", "ServerInvokePublishStreamBC");
        ServerMethodTable.methods.put("UserNumBC", "ServerInvokeUserNumBC");

    }
    public LiveVerRtmptHandlerServer() {

    }
    public LocalUserInfo GetLocalUser() {
        return client!=null?client.GetLocalUser():null;
    }
    /**
     * uid takes precedence over webId, and an empty string means "not given"; both must be
     * non-null.
     */
    public LocalUserInfo GetUserByUid(String uid,String webId) {
        if(client==null) return null;
        if(!uid.isEmpty()){
            return client.GetUserByUid(uid);
        }
        else if(!webId.isEmpty()){
            return client.GetUserByWebId(webId);
        }
        return null;
    }
    private Handler handler = null;
    public void NotifyActivity(Object[] parm, String method) {
        // setHandler must be called before any client callback, because a null handler throws
        // here.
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
        thread.start();

    }

    public class MyThread extends Thread {
        /**
         * Captured when login creates the thread, so a logout that happens before run starts makes
         * the thread exit without creating a client.
         */
        private final int loginGen = logoutCount;
        @Override
        public void run() {
            Looper.prepare();		//为本线程创建一个消息队列
            LiveVerRtmptClient newClient = new LiveVerRtmptClient();
            // The check and the publish share the logout lock, so a logout falls either before the
            // check or after client is set, where it releases the client.
            synchronized (LiveVerRtmptHandlerServer.this) {
                if (loginGen != logoutCount) {
                    return;
                }
                client = newClient;
            }

            newClient.initDate(classid, dbid, name, type,classKey,userInfoStr,LiveVerRtmptHandlerServer.this,context);
            Logger.log(Logger.LogLevel.verbose, Logger.TAG, "开始登陆...");
            newClient.Login();
        }
    }

    /**
     * Called by the client after a successful login. Each call creates a new chat client in place
     * of the field's previous one.
     */
    public void runChatModule(Context context, String classKey, Map<String, String> loginProperties)
    {

        chatClient = new ChatRtmptClient();
        chatClient.init(loginProperties, classKey, context,this);
        chatClient.login();

    }
    public void switchLine(){

    }

    ;


    public void ClientInvokeVoteDecide(String voteID, String voteDecide) {

    }

    public void ClientInvokeSendPraiseFun(){

    }
    public void ClientInvokeGrabLuckyMoneyRQ(String userId){

    }
    public void ClientInvokeNotifySpeakStatusRq(String userId,int state){

    }
    public void ClientInvokeClassQuite(){

    }

    public void ClientInvokeSendGiftFun(String toUserId, String GiftId, String Count){

    }
    public void ClientInvokeHandUpOrDownRequest(String userId){

    }
    public void ClientInvokeStudentForOpenMediaPermitRs(String userId, String supportScreen){

    }
    public void ClientInvokeGetShapesRQFun(String fileID)
    {
    }
    /**
     * isNotify is not used, and the message is sent with type 0.
     */
    public void ClientInvokeSend(String content,int isNotify){
        ClientInvokeSendMsg(content, 0);
    }
    /**
     * userId is ignored; the message always goes out as the local user. Nothing is sent unless
     * both chatClient and client are set.
     */
    public void ClientInvokeSendMsg(String content,int msgType){
        // The volatile field is read once so that the null check and the call use the same client.
        LiveVerRtmptClient currentClient = client;
        if(chatClient!=null && currentClient!=null){
            chatClient.ClientInvokeSendMsg(content,currentClient.localUser);
        }


    }

    /**
     * The counter and the fields change under the lock, and resources are released after the lock
     * is left.
     */
    public void ClientInvokeLogOut() {
        LiveVerRtmptClient currentClient;
        ChatRtmptClient currentChatClient;
        synchronized (this) {
            logoutCount++;
            currentClient = client;
            client=null;
            currentChatClient = chatClient;
            chatClient=null;
        }
        if(currentClient!=null) currentClient.ReleaseAllSource();
        if(currentChatClient!=null) currentChatClient.logout();
    }


    public void ClientNotifyOpenMeida(Object[] parm){
    }





    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }



}
