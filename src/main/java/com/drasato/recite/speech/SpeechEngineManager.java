/*
 * Single shared wrapper around the SkEgnManager cloud speech engine, which records speech and
 * scores it against a reference text. requestPermissions asks for the three entries of
 * requiredPermissions. When all are granted, an EngineInitPermissionAction runs EngineInitTask on
 * a worker thread, which calls initEngine, and EngineInitListener sets engineReady when the engine
 * reports success. startRecording and stopRecording pass straight through to SkEgnManager, while
 * lacksPermissions and isEngineReady let callers check those preconditions first.
 */
package com.drasato.recite.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tt.SkEgnManager;
import com.tt.listener.OnRecordListener;
import com.tt.setting.EngineSetting;
import com.tt.setting.RecordSetting;
import com.drasato.recite.speech.permission.PermissionManager;

public class SpeechEngineManager {
    private static SpeechEngineManager instance = null;
    /**
     * 引擎设置
     */
    private EngineSetting engineSetting;
    /**
     * 引擎初始化及语音权限列表
     */
    public String[] requiredPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Written by EngineInitListener when the engine reports a successful init; it stays false
     * until then.
     */
    boolean engineReady = false;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SpeechEngineManager getInstance() {
        if (instance == null) {
            instance = new SpeechEngineManager();
        }
        return instance;
    }

    /**
     * Registers an EngineInitPermissionAction for this activity; initialization starts only after
     * every entry in requiredPermissions is reported granted, and a denial leaves the engine
     * uninitialized.
     */
    public void requestPermissions(Activity activity) {
        PermissionManager.getInstance().requestPermissions(
                activity,
                requiredPermissions,
                new EngineInitPermissionAction(this, activity));
    }

    /**
     * The listener is set before the cloud engine starts so its success callback can set
     * engineReady; when called from EngineInitTask, userId is the string form of the session user
     * ID.
     */
    public void initEngine(Context mContext, String userId) {
        // 获取引擎设置实例
        engineSetting = EngineSetting.getInstance(mContext);
        // 获取引擎的回调（引擎初始化完成、失败的回调）
        engineSetting.setOnInitEngineListener(new EngineInitListener(this));
        // 初始化引擎，获取SkEgnManager的实例
        // mAppId:申请的appid   mAppKey:申请的appkey  mUserId:用户的userId
        SkEgnManager.getInstance(mContext).initCloudEngine("YOUR_APP_ID", "YOUR_APP_KEY", userId, engineSetting);
    }

    /**
     * 开始录音评测
     *
     * @param localPath         录音音频文件的保存路径
     * @param name              录音音频文件的文件名
     * @param coreType          评测类型
     * @param refText           评测文本
     * @param onRecordListener  录音评测的回调监听
     */
    public void startRecording(Context mContext, String localPath, String name, String coreType, String refText,
                               OnRecordListener onRecordListener) {
        // 录音设置
        // 评测的核心类型和评测文本在这设置
        RecordSetting rs = new RecordSetting(coreType, refText);
        // 是否需要评测结果里带有音频强度（即音量）
        rs.setNeedSoundIntensity(true);
        // 是否需要评测结果里带有录音文件的保存路径
        rs.setNeedAttachAudioUrlInResult(true);
        // 音频文件的保存路径
        rs.setRecordFilePath(localPath);
        // 音频文件的文件名
        rs.setRecordName(name);
        // 开始录音评测
        SkEgnManager.getInstance(mContext).startRecord(rs, onRecordListener);
    }

    /**
     * 停止录音评测
     *
     * @param mContext 上下文
     */
    public void stopRecording(Context mContext) {
        SkEgnManager.getInstance(mContext).stopRecord();
    }

    /**
     * 检验录音评测的必要权限是否具备
     *
     * @param mContext 上下文
     * @return 当前是否缺少必要的录音评测权限
     */
    public boolean lacksPermissions(Context mContext) {
        // The indexes are fixed, so requiredPermissions must keep at least three entries; true if
        // any one is denied.
        return ContextCompat.checkSelfPermission(mContext, requiredPermissions[0]) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(mContext, requiredPermissions[1]) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(mContext, requiredPermissions[2]) == PackageManager.PERMISSION_DENIED;
    }

    public boolean isEngineReady(){
        return engineReady;
    }
}
