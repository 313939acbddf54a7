/*
 * Receives push messages, parses the JSON in the "body" extra into a UMessage, logs its fields and
 * shows a notification built from the raw message and its title, text and ticker.
 */
package com.drasato.recite.android.service;

import android.content.Context;
import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;

import org.json.JSONObject;

@NBSInstrumented
public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        // Any failure, such as a missing body or malformed JSON, is logged as a warning and the
        // message is dropped with no notification shown.
        try {
            //可以通过MESSAGE_BODY取得消息体
            String message = intent.getStringExtra("body");
            JSONObject object = NBSJSONObjectInstrumentation.init(message);
            UMessage msg = new UMessage(object);
            Logger.info(TAG, "message=" + message);    //消息体
            Logger.info(TAG, "custom=" + msg.custom);    //自定义消息的内容
            Logger.info(TAG, "title=" + msg.title);    //通知标题
            Logger.info(TAG, "text=" + msg.text);    //通知内容
            //判断前推消息类型
            UiHelper.showNotification(context, message,  msg.title, msg.text, msg.ticker,null);
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
    }
}
