/*
 * Handles Xiaomi push callbacks. Pass-through messages are shown as notifications once per
 * leci_message_id, using the PushManager id set shared with UmengService, and carry a Umeng-style
 * JSON body built by buildMessageJson with msg_id, display_type, body and extra keys. Notification
 * arrivals are only logged, and command and register results log whether registration succeeded
 * along with the registration id.
 */
package com.drasato.recite.push.service;

import android.content.Context;
import android.os.Message;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.pushsetup.PushManager;
import com.drasato.recite.dbsync.UiHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;

@NBSInstrumented
public class XiaoMiReceiver extends PushMessageReceiver {


    /**
     * 透传消息到达处理
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage msgObj) {

        Logger.debug("透传消息是"+msgObj.toString());

        // getExtra() must be non-null; nothing in this method catches, so a message without extras
        // throws out of this callback.
        String slug = msgObj.getExtra().get("leci_message_id");
        if (!PushManager.getInstance(context).aliases.contains(slug)) {
            PushManager.getInstance(context).aliases.add(slug);
            // The title is passed twice, filling both the title and ticker arguments.
            UiHelper.showNotification(context, buildMessageJson(msgObj), msgObj.getTitle(), msgObj.getContent(), msgObj.getTitle(),null);

            AnalyticsTracker.getInstance().onNewsPushEvent(context,"xiaomi", slug);
        }
    }

    //模拟umeng推送
    private String buildMessageJson(MiPushMessage msgObj){
        JSONObject  jsonObject = new JSONObject();

        try {
            // msg_id repeats the dedupe key; the loop below also copies that key into the extra
            // maps.
            jsonObject.put("msg_id",msgObj.getExtra().get("leci_message_id"));
            jsonObject.put("display_type","notification");
            JSONObject extraObject=new JSONObject();
            for(String key : msgObj.getExtra().keySet())
                extraObject.put(key,msgObj.getExtra().get(key));
            // The same extraObject instance goes under both body and extra, so both keys hold
            // identical content.
            jsonObject.put("body",extraObject);
            jsonObject.put("extra",extraObject);
        } catch (Exception e) {
            // A put failure is logged, and the JSON built up to that point is still returned.
            Logger.error(e);
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * 通知消息到达处理
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage msgObj) {
        VdsAgent.onXiaoMiMessageArrived(this, context, msgObj);

        Logger.debug("通知消息是"+msgObj.toString());
        Message message= Message.obtain();
        message.obj=msgObj.getContent();

    }

    /**
     * 命令结果返回处理
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage msgResult) {
        String command =msgResult.getCommand();
        Logger.debug(command);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            // A result code of 0 counts as success; any other code logs a failure.
            if (msgResult.getResultCode()==0) {
                Logger.debug("注册成功");
                MiPushClient.getRegId(context);
                Logger.debug("getRegId---"+MiPushClient.getRegId(context));
            }else {
                Logger.debug("注册失败");
            }
        }
    }

    /**
     * 注册结果处理
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage msgResult) {
        String command = msgResult.getCommand();
        Logger.debug(command);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (msgResult.getResultCode()==0) {
                Logger.debug("注册成功");
                MiPushClient.getRegId(context);
                Logger.debug("getRegId---"+MiPushClient.getRegId(context));
            }else {
                Logger.debug("注册失败");
            }
        }else {
            Logger.debug("其他情况"+msgResult.getReason());
        }

    }
}
