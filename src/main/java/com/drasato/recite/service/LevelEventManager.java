/*
 * Reports study events to the server and turns the server's reply into a reward dialog, and also
 * fetches level help and the user's level. Each event method wraps its Context and show flag in a
 * LevelCallback, whose onJson passes the raw reply to handleLevelResponse. That method reads
 * data.currentLevel.groupIcon and starts a background download of the icon, carrying the JSON in
 * an IconDownloadCallback. When the download reports back, showRewardDialog builds the dialog rows
 * and posts them to a RewardHandler, which shows the dialog only if the saved Context is still the
 * front activity. The singleton keeps no fields, so each request carries its own state through
 * these callbacks.
 */
package com.drasato.recite.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogContent;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.crypto.DeviceIdEncryptor;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.JsonSafeReader;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.LevelHelpModel;
import com.drasato.recite.models.model.LevelShowDetailModel;
import com.drasato.recite.models.model.UserLevelModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

@NBSInstrumented
public class LevelEventManager {

    /**
     * Holder class, so the single instance is created when getInstance first touches
     * SingletonHolder; JVM class initialization makes that creation happen once.
     */
    static class SingletonHolder {
        static LevelEventManager instance = new LevelEventManager();
    }

    public static LevelEventManager getInstance() {
        return LevelEventManager.SingletonHolder.instance;
    }

    /**
     * 请求等级帮助
     * @throws Exception
     */
    public void requestLevelHelp(RequestCallback listener) throws Exception{
        // Sends no parameters; LevelHelpModel.class is handed to the dispatcher as the response
        // model type.
        ApiEndpoint apiEndpoint = ApiEndpoint.User_level_help;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, LevelHelpModel.class);
    }

    /**
     * 请求用户等级
     * @throws Exception
     */
    public void requestUserLevel(RequestCallback listener) throws Exception{
        ApiEndpoint apiEndpoint = ApiEndpoint.User_level_get;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, UserLevelModel.class);
    }

    /**
     * 发送事件
     * @param umengEvent 事件名称
     * @param activity 页面上下文
     * @throws Exception
     */
    public void sendEvent(UmengEvent umengEvent,Activity activity,boolean isShow) throws Exception{
        // An activity hosted inside a parent uses the parent instead, so RewardHandler later
        // compares the parent's class name with the front activity.
        Context context=activity.getParent()==null?activity:activity.getParent();
        // isShow travels to showRewardDialog; false means no dialog is shown even for a REWARD
        // reply.
        LevelCallback listener=new LevelCallback(isShow,context);
        ApiEndpoint apiEndpoint = ApiEndpoint.User_event;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        keyValue.put("eventType", umengEvent.getEventName());
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, LevelShowDetailModel.class);
    }


    /**
     * Same flow as sendEvent, with an extra "eventData" parameter carrying the word list id.
     */
    public void sendEventWithData(UmengEvent umengEvent, String wordListId,Activity activity,boolean isShow) throws Exception{
        Context context=activity.getParent()==null?activity:activity.getParent();
        LevelCallback listener=new LevelCallback(isShow,context);
        ApiEndpoint apiEndpoint = ApiEndpoint.User_event;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        keyValue.put("eventType", umengEvent.getEventName());
        keyValue.put("eventData", wordListId);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, LevelShowDetailModel.class);
    }

    public void sendVocabularyEvent(UmengEvent umengEvent, int vocabularyId,Activity activity,boolean isShow) throws Exception{
        Context context=activity.getParent()==null?activity:activity.getParent();
        LevelCallback listener=new LevelCallback(isShow,context);
        ApiEndpoint apiEndpoint = ApiEndpoint.User_event;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        keyValue.put("eventType", umengEvent.getEventName());
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        keyValue.put("vocabularyId",vocabularyId+"");
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, LevelShowDetailModel.class);
    }

    /**
     * Only onJson acts; the other callbacks are empty, so a failed request shows nothing and
     * reports nothing.
     */
    public class LevelCallback  implements RequestCallback{


        boolean isShow;

        Context context;

        public LevelCallback(boolean isR,Context c) {
            this.isShow=isR;
            context=c;
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(Serializable model) {

        }

        @Override
        public void onListSuccess(List<Serializable> models) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onJson(String json) {
            handleLevelResponse(json,isShow,context);
        }

        @Override
        public void onStart2() {

        }
    };


    /**
     * Traced example: {"data":{"currentLevel":{"groupIcon":"g"}}} gives filename "g". A reply
     * missing data or currentLevel leaves filename null.
     */
    public void handleLevelResponse(String jsonString,boolean isShow,Context context){
        try{
            JSONObject obj = JsonSafeReader.getJsonObjectOrNull(jsonString, "data");
            JSONObject current=null;
            String filename=null;
            if(obj!=null){
                current=JsonSafeReader.getJsonObjectOrNull(obj.toString(),"currentLevel");
            }
            if(current!=null){
                filename=JsonSafeReader.getStringOrDefault(current.toString(),"groupIcon");
            }
            // The callback is filled before the null check because it keeps the full JSON, the
            // show flag and the context until the download finishes.
            IconDownloadCallback callback=new IconDownloadCallback();
            callback.setJson(jsonString);
            callback.setContext(context);
            callback.setShow(isShow);
            // Without an icon name no download starts, and the dialog is only reached through the
            // download callback, so nothing is shown for this reply.
            if(filename==null){
                return;
            }
            SoundDownloadTask soundDownloadTask=new SoundDownloadTask(callback);
            // The local name is the encrypted icon name plus ".png". showRewardDialog rebuilds the
            // same encrypted id when it reads the file back.
            String id=DeviceIdEncryptor.encrypt(filename);
            String path= FileUtils2.getTypedFilePath(id+".png",ResourceType.USER);
            // Runs the task off the main thread with the icon name as the first parameter and the
            // target path as the second.
            NBSAsyncTaskInstrumentation.execute(soundDownloadTask,filename,path);
        }catch (Exception e){
            // Any failure while reading the JSON or starting the download is only logged, and no
            // dialog follows.
            Logger.error(e.getLocalizedMessage(), e);
        }
    }


    /**
     * Used as a download-completion listener. onFileSelected ignores the file and the success
     * flag, so showRewardDialog runs after every completion; the icon decode there has its own try
     * block.
     */
    public class IconDownloadCallback implements FileSelectListener {

        /**上下文**/
        Context context;

        /**请求返回**/
        String json;

        /**
         * Copy of the caller's isShow flag, passed unchanged to showRewardDialog.
         */
        boolean show;

        public void setJson(String json){
            this.json=json;
        }

        public void setShow(boolean show){
            this.show=show;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(View view) {

        }

        @Override
        public void onFileSelected(View v, File file, boolean isSuess) {
            try {
                showRewardDialog(json, show, context);
            }catch (Exception e){
                Logger.error(e.getLocalizedMessage(),e);
            }
        }
    };

    /**
     * 显示active的文字和等级和图片
     * @throws Exception
     */
    public void showRewardDialog(String jsonString,boolean isShow,final Context context) throws Exception{
        //奖励为：REWARD
        String dataType=JsonSafeReader.getStringOrDefault(jsonString, "dataType");
        // toUpperCase makes the match case-insensitive, e.g. "reward" passes; both a REWARD type
        // and isShow are needed to go on.
        if (dataType.toUpperCase().equals("REWARD")&&isShow) {
            //显示
            String message= JsonSafeReader.getStringOrDefault(jsonString, "message");
            //数据用于显示升级文字，和升级图片
            JSONObject obj=JsonSafeReader.getJsonObjectOrNull(jsonString,"data");
            //下面包含项有升级了的就显示文字和图片
            List<DialogContent> items=new ArrayList<>();
            // With no "data" object, items stays empty but a dialog is still posted.
            if(obj!=null){
                //升级文字
                boolean upgrade=JsonSafeReader.getBooleanOrDefault(obj.toString(),"upgrade");
                //升级组图（是否有icon，icon是否改变）
                boolean groupUpgrade=JsonSafeReader.getBooleanOrDefault(obj.toString(),"upgradeGroup");
                JSONObject current=JsonSafeReader.getJsonObjectOrNull(obj.toString(),"currentLevel");
                String filename=JsonSafeReader.getStringOrDefault(current.toString(),"groupIcon");
                int incExp=JsonSafeReader.getIntOrDefault(obj.toString(),"incExp");
                // First row: the server message and the gained experience, e.g. incExp 15 gives
                // "+15".
                DialogContent dialogContent1=new DialogContent(message,"+"+String.valueOf(incExp));
                items.add(dialogContent1);
                int level=JsonSafeReader.getIntOrDefault(current.toString(),"level");
                // A level-up adds a row with the new level, e.g. level 3 gives "LV.3".
                if(upgrade){
                    DialogContent dialogContent=new DialogContent("升级啦！！","LV."+String.valueOf(level));
                    items.add(dialogContent);
                }
                // A group upgrade adds a row with the downloaded icon. If decoding throws, the row
                // is silently left out and the other rows still show.
                if(groupUpgrade){
                    try {
                        String id=DeviceIdEncryptor.encrypt(filename);
                        // Reads the file back from the path built from the same encrypted id, with
                        // ".png" appended.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(FileUtils2.getTypedFilePath(id,ResourceType.USER)+".png");
                        DialogContent dialogContent=new DialogContent("升级啦！！",bitmap);
                        items.add(dialogContent);
                    }catch (Exception e){

                    }
                }
            }

            DialogEntity dataEntity=new DialogEntity();
            // Handler() binds to the calling thread's Looper, so sendEmptyMessage(0) defers the
            // display to that thread's queue. Android throws if the thread has no Looper.
            RewardHandler hand=new RewardHandler(dataEntity);
            hand.setContext(context);
            hand.setItems(items);
            hand.sendEmptyMessage(0);
        }
    }


    /**
     * setItems and setContext must be called before the message is delivered, because
     * dispatchMessage reads both fields.
     */
    public class RewardHandler extends Handler{
        DialogEntity entity;
        List<DialogContent> items;
        Context context;

        public void setItems(List<DialogContent> items) {
            this.items = items;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public RewardHandler(DialogEntity entity) {
            this.entity = entity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The message's what value is ignored; every delivered message builds and shows the
            // dialog.
            super.dispatchMessage(msg);
            try {
                entity.setType(DialogType.AnimaImageDialog);
                entity.setItems(items);
                Logger.debug("--context--"+context.getClass().getName());
                Logger.debug("--context--"+ ApplicationRecite.getInstance().getCurrentActivityName());

                // only show the dialog when the context is the activity currently in front
                String name=context.getClass().getName();
                if(name.equals(ApplicationRecite.getInstance().getCurrentActivityName())){
                    // These four study and share screens get the themed variant of the dialog; any
                    // other front activity gets the plain one.
                    if(name.equals(WordCardListActivity.class.getName())||
                            name.equals(WordDetailActivity.class.getName())||
                            name.equals(ActivityCompleteTest.class.getName())||name.equals(StudyShareActivity.class.getName())){
                        entity.setHaveTheme(true);
                    }
                    Dialog dialog = DialogFactory.getInstance().createDialog(entity, context);
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
            }catch (Exception exception){
                // A failure while building or showing the dialog is logged and the dialog is
                // dropped.
                Logger.error(exception.getLocalizedMessage(), exception);
            }
        }
    }

    /**
     * Plain alias for requestLevelHelp; getUserLevel below likewise forwards to requestUserLevel.
     */
    public void getLevelHelp(RequestCallback listener) throws Exception {
        requestLevelHelp(listener);
    }

    public void getUserLevel(RequestCallback listener) throws Exception {
        requestUserLevel(listener);
    }
}
