/*
 * Receives a Umeng message, parses its body extra into a UMessage, and shows it as a notification
 * once per leci_message_id. The id set lives in PushManager and is the same one XiaoMiReceiver
 * checks, so an id already seen on either channel is not shown again. Any failure in parsing or
 * display is caught and logged.
 */
package com.drasato.recite.push.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.pushsetup.PushManager;
import com.drasato.recite.dbsync.UiHelper;

import org.json.JSONObject;

@NBSInstrumented
public class UmengService extends UmengMessageService {
    private String logTag="UmengService";
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
            UMessage msg = new UMessage(jsonObject);

            Log.e(logTag, "onReceiveMessageData -> UMmsg = " + msg.toString());
            Log.e(logTag, "message=" + message); //消息的内容

            Log.e(logTag, "custom=" + msg.custom); //自定义消息的内容

            Log.e(logTag, "title=" + msg.title); //通知标题

            Log.e(logTag, "text=" + msg.text); //通知内容

            // msg.extra must be present; if it is null the NullPointerException lands in the catch
            // below and no notification is shown.
            String slug = msg.extra.get("leci_message_id");
            if (!PushManager.getInstance(context).aliases.contains(slug)) {
                PushManager.getInstance(context).aliases.add(slug);
                // The raw JSON body is passed on, not the parsed UMessage.
                UiHelper.showNotification(context, message, msg.title, msg.text, msg.ticker,null);

                AnalyticsTracker.getInstance().onNewsPushEvent(context,"umeng", slug);
            }

        } catch (Exception e) {
            Log.e(logTag,e.getMessage());
        }
    }
}
