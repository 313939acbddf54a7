/*
 * Drives a speech evaluation engine reached through the SkEgn native calls. One shared manager
 * builds a JSON config and creates the engine. For each evaluation it then builds request params,
 * starts the engine, streams recorder audio into it and passes engine output on to listeners. An
 * init method (cloud or native, with or without an EngineSetting) must run before startRecord,
 * because startRecord uses the static engine handle and the mCurrentEngine value that init sets.
 * Native init with online provisioning first fetches a serial number and a provision file and
 * caches them in SharedPreferences and external storage. Engine callbacks become Handler messages,
 * and the handler built by getHandlerOnMainThread turns them into OnInitEngineListener and
 * OnRecordListener calls.
 */
package com.tt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tt.listener.OnInitEngineListener;
import com.tt.listener.OnRecordListener;
import com.tt.setting.EngineSetting;
import com.tt.setting.RecordSetting;
import com.tt.util.AiUtil;
import com.tt.util.HandlerUtils;
import com.tt.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 调度
 */
@NBSInstrumented
public class SkEgnManager {
    private static final String TAG = "17kouyu";
    /**
     * Handle returned by skegn_new; 0 means no engine exists. It is static, so every user of the
     * class shares one engine, and each init path deletes the old handle before creating a new
     * one.
     */
    public static long engine = 0;
    /**
     * Last intensity message parsed by the engine callback; it is used only between parsing and
     * building the Handler message.
     */
    private JSONObject vadObj;
    /**
     * Message codes for mHandler. The dispatcher has cases only for 1, 2, 3, 5, 6 and 7, so -1 and
     * 0 would reach its default branch and be dropped.
     */
    public static final int CODE_SKEGN_START_FAIL = -1;
    public static final int CODE_CREATE_ENGINE_FAIL = 0;
    public static final int CODE_START_INIT_ENGINE = 1;
    public static final int CODE_INIT_ENGINE_SUCCESS = 2;
    public static final int CODE_INIT_ENGINE_FAILED = 3;
    public static final int CODE_RECORD_START = 5;
    public static final int CODE_RECORD_RECORDING = 6;
    public static final int CODE_RECORD_END = 7;
    public enum engine_status { IDLE, RECORDING, STOP }
    /**
     * Set to RECORDING after a successful skegn_start, and to STOP by stopRecord, by recycle and
     * whenever the engine is replaced; nothing in this class reads it.
     */
    engine_status status1 = engine_status.IDLE;

    //提供的可选引擎类型
    public static final String SERVER_TYPE_NATIVE = "native";
    /**
     * Values stored in mCurrentEngine and sent as coreProvideType; initParams adds serialNumber
     * only when the value is the native one.
     */
    public static final String SERVER_TYPE_CLOUD = "cloud";
    /**
     * Single shared manager created by getInstance.
     */
    private static SkEgnManager mSkEgnManager;
    private STRecorder recorder;
    private File provisionFile;
    private Context mContext;
    private String mSerialNumber;
    /**
     * Request JSON rebuilt by each initParams call and passed to skegn_start; it is a fresh object
     * every time initParams runs.
     */
    private JSONObject params;
    /**
     * Type of the live engine, or null when none exists; a non-null value is what makes the init
     * methods delete the old engine first.
     */
    private String mCurrentEngine;
    /**
     * Copied from the SharedPreferences key isObtainProvisionSuccess; checkProvisionFile uses it
     * to decide whether a stored provision file may be reused.
     */
    private boolean isObtainProvisionSuccess;
    private Handler mHandler;
    private OnRecordListener mOnRecordListener;
    private OnInitEngineListener mOnInitEngineListener;

    /**
     * Only the context is kept; the engine, recorder and params are created later by init and
     * record calls.
     */
    private SkEgnManager(Context mContext) {
        this.mSerialNumber = "";
        this.provisionFile = null;
        this.recorder = null;
        this.params = null;
        this.mContext = mContext;
    }

    /**
     * Get the instance of SkEgnManager.
     * @param mContext 上下文
     * @return SkEgnManager
     */
    public static SkEgnManager getInstance(Context mContext) {
        // The first call creates the manager with its context. Later calls return the same object
        // and ignore the context they pass, so the first context is used for all preferences and
        // file paths.
        SkEgnManager mSkEgnManager = SkEgnManager.mSkEgnManager;
        if (mSkEgnManager == null) {
            mSkEgnManager = new SkEgnManager(mContext);
            SkEgnManager.mSkEgnManager = mSkEgnManager;
        }
        return mSkEgnManager;
    }

    /**
     * Get handler on main thread.
     */
    private void getHandlerOnMainThread() {
        // Each init call replaces mHandler with a new handler from HandlerUtils. The listener
        // fields are read when a message is handled, not when it is sent, so a listener swapped in
        // after a post still receives that message.
        mHandler = HandlerUtils.getInstance().getUIHandlerCB(new HandlerUtils.HandlerDispose() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CODE_START_INIT_ENGINE:
                        if (mOnInitEngineListener != null) {
                            mOnInitEngineListener.onStartInitEngine();
                        }
                        break;
                    case CODE_INIT_ENGINE_SUCCESS:
                        if (mOnInitEngineListener != null) {
                            mOnInitEngineListener.onInitEngineSuccess();
                        }
                        break;
                    case CODE_INIT_ENGINE_FAILED:
                        if (mOnInitEngineListener != null) {
                            mOnInitEngineListener.onInitEngineFailed();
                        }
                        break;
                    case CODE_RECORD_START:
                        Log.e(TAG, "SkEgnManager.CODE_RECORD_START");
                        if (mOnRecordListener != null) {
                            mOnRecordListener.onRecordStart();
                        }
                        break;
                    case CODE_RECORD_RECORDING:
                        Log.e(TAG, "SkEgnManager.CODE_RECORD_RECORDING");
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            // Both ints were put into the bundle by the engine callback; for
                            // messages that carry only intensity, vad_status arrives as 1.
                            int vad_status = bundle.getInt("vad_status");
                            int sound_intensity = bundle.getInt("sound_intensity");
                            if (mOnRecordListener != null) {
                                mOnRecordListener.onRecording(vad_status, sound_intensity);
                            }
                        }
                        break;
                    case CODE_RECORD_END:
                        Log.e(TAG, "SkEgnManager.CODE_RECORD_END");
                        if (mOnRecordListener != null) {
                            // msg.obj holds the raw result JSON string taken from the engine
                            // callback.
                            mOnRecordListener.onRecordEnd((String) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化cloud引擎
     * @param appkey 申请的appKey
     * @param secretkey 申请的secretKey
     */
    public void initCloudEngine(String appkey, String secretkey, String userId) {
        // Null or empty keys stop init before the handler is built or the old engine is touched.
        if (!checkAppKeyAndSecretKey(appkey, secretkey)) {
            return;
        }
        getHandlerOnMainThread();
        Log.e(TAG, "mHandler===>" + mHandler);
        // Deleting first keeps a single engine alive. engine is zeroed so that later stopRecord
        // and recycle calls skip the native stop and delete calls.
        if (mCurrentEngine != null) {
            SkEgn.skegn_delete(engine);
            engine = 0;
            status1 = engine_status.STOP;
            mCurrentEngine = null;
        }
        // userId is stored in the shared EngineSetting so initParams can later put it under
        // app.userId.
        EngineSetting.getInstance(mContext).setUserId(userId);
        EngineSetting instance = EngineSetting.getInstance(mContext).getDefaultCloudInstance();
        JSONObject cfg = new JSONObject();
        try {
            cfg.put("appKey", appkey);
            cfg.put("secretKey", secretkey);
            JSONObject vad = new JSONObject();
            // Booleans are sent as 1 or 0, the form every enable flag in this config uses.
            vad.put("enable", (instance.isVADEnabled() ? 1 : 0));
            vad.put("seek", instance.getVadSeek());
            cfg.put("vad", vad);
            JSONObject sdkLog = new JSONObject();
            sdkLog.put("enable", (instance.isSDKLogEnabled() ? 1 : 0));
            // The SDK log file is placed in the app's external files directory as sdklog.txt.
            sdkLog.put("output", AiUtil.externalFilesDir(mContext) + "/sdklog.txt");
            cfg.put("sdkLog", sdkLog);
            JSONObject cloudServer = new JSONObject();
            cloudServer.put("server", instance.getServerAddress()); // 动态指定服务器地址和端口
            cloudServer.put("connectTimeout", instance.getConnectTimeout()); // 连接超时时间
            cloudServer.put("serverTimeout", instance.getServerTimeout()); //  上传数据与返回结果的超时时间
            // A server address that differs from the built-in default gets an empty serverList
            // next to it; with the default address, the key is left out.
            if (!("ws://api.17kouyu.com:8080".equals(instance.getServerAddress()))) { // 当cloudServerAddress不为默认值时，将"serverList"置为""空
                cloudServer.put("serverList", ""); //  动态设置serverList
            }
            cfg.put("cloud", cloudServer);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // The secret key is masked in the log by replacing its text in the serialized config.
        Log.e(TAG,"初始化参数cfg===>" + NBSJSONObjectInstrumentation.toString(cfg).replace(secretkey, "***"));
        mCurrentEngine = SERVER_TYPE_CLOUD;
        // The default overloads post no init messages and set no init listener, so callers see the
        // outcome only in the log or through engine being non-zero.
        engine = SkEgn.skegn_new(NBSJSONObjectInstrumentation.toString(cfg),mContext);
        if (engine != 0) {
            Log.e(TAG,"初始化引擎成功");
        } else {
            Log.e(TAG,"初始化引擎失败");
        }
    }

    /**
     * 初始化cloud引擎
     * @param appkey 申请的appKey
     * @param secretkey 申请的secretKey
     */
    public void initCloudEngine(String appkey, String secretkey, String userId, EngineSetting setting) {
        if (!checkAppKeyAndSecretKey(appkey, secretkey)) {
            return;
        }
        getHandlerOnMainThread();
        Log.e(TAG, "mHandler===>" + mHandler);
        // A null setting delegates to the default overload, which checks the keys again and builds
        // the handler again.
        if (setting == null) {
            initCloudEngine(appkey, secretkey, userId); //  进入默认初始化流程
        } else {
            if (mCurrentEngine != null) {
                SkEgn.skegn_delete(engine);
                engine = 0;
                status1 = engine_status.STOP;
                mCurrentEngine = null;
            }
            EngineSetting.getInstance(mContext).setUserId(userId);
            // The listener is stored before the start message is posted, so onStartInitEngine
            // reaches it.
            mOnInitEngineListener = setting.getOnInitEngineListener();
            mHandler.sendEmptyMessage(CODE_START_INIT_ENGINE);
            JSONObject cfg = new JSONObject();
            try {
                cfg.put("appKey", appkey);
                cfg.put("secretKey", secretkey);
                JSONObject vad = new JSONObject();
                vad.put("enable", (setting.isVADEnabled() ? 1 : 0));
                vad.put("seek", setting.getVadSeek());
                cfg.put("vad", vad);
                JSONObject sdkLog = new JSONObject();
                sdkLog.put("enable", (setting.isSDKLogEnabled() ? 1 : 0));
                sdkLog.put("output", AiUtil.externalFilesDir(mContext) + "/sdklog.txt");
                cfg.put("sdkLog", sdkLog);
                JSONObject cloudServer = new JSONObject();
                cloudServer.put("server", setting.getServerAddress()); // 动态指定服务器地址和端口
                cloudServer.put("connectTimeout", setting.getConnectTimeout()); // 连接超时时间
                cloudServer.put("serverTimeout", setting.getServerTimeout()); //  上传数据与返回结果的超时时间
                if (!("ws://api.17kouyu.com:8080".equals(setting.getServerAddress()))) { //  当cloudServerAddress不为默认值时，将"serverList"置为""空
                    cloudServer.put("serverList", "");
                    cloudServer.put("server", setting.getServerAddress());
                }
                cfg.put("cloud", cloudServer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "初始化参数cfg===>" + NBSJSONObjectInstrumentation.toString(cfg).replace(secretkey, "***"));
            mCurrentEngine = SERVER_TYPE_CLOUD;
            engine = SkEgn.skegn_new(NBSJSONObjectInstrumentation.toString(cfg), mContext);
            if (engine != 0) {
                Log.e(TAG, "初始化引擎成功");
                // The provisioning flags are saved only after the engine is created.
                // isObtainProvisionSuccess becomes true, and isFirst becomes false when an update
                // was requested, so a later native init that asks for an update reuses the stored
                // file instead of deleting it.
                if (setting.isUseOnlineProvision()) { //  引擎初始化成功，更新sp中证书获取结果为true
                    mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit()
                            .putBoolean("isObtainProvisionSuccess", true).commit();
                    if (setting.isNeedUpdateOnlineProvision()) { //  更新一次云证书后，将isFirst更新为false
                        mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit()
                                .putBoolean("isFirst", false).commit();
                    }
                }
                mHandler.sendEmptyMessage(CODE_INIT_ENGINE_SUCCESS);
            } else {
                Log.e(TAG, "初始化引擎失败");
                mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
            }
        }
    }

    /**
     * 初始化native引擎
     * @param appkey 申请的appKey
     * @param secretkey 申请的secretKey
     */
    public void initNativeEngine(String appkey, String secretkey, String userId) {
        if (!checkAppKeyAndSecretKey(appkey, secretkey)) {
            return;
        }
        getHandlerOnMainThread();
        Log.e(TAG, "mHandler===>" + mHandler);
        if (mCurrentEngine != null) {
            SkEgn.skegn_delete(engine);
            engine = 0;
            status1 = engine_status.STOP;
            mCurrentEngine = null;
        }
        EngineSetting.getInstance(mContext).setUserId(userId);
        // Fetches a serial number through MyUtil and stores it under serialNumber in preferences,
        // where initParams reads it for native requests.
        getSerialNumber(appkey,secretkey);
        EngineSetting instance = EngineSetting.getInstance(mContext).getDefaultNativeInstance();
        JSONObject cfg = new JSONObject();
        try {
            File file = instance.getDefaultProvisionFile();
            // Without a provision file the method returns after any old engine was deleted,
            // leaving engine at 0 and mCurrentEngine null.
            if (file == null) {
                Log.e(TAG, "证书文件不存在");
                return;
            }
            cfg.put("provision", file); //  当前项目证书文件
            cfg.put("appKey", appkey);
            cfg.put("secretKey", secretkey);
            JSONObject vad = new JSONObject();
            vad.put("enable", (instance.isVADEnabled() ? 1 : 0));
            vad.put("seek", instance.getVadSeek());
            cfg.put("vad", vad);
            JSONObject sdkLog = new JSONObject();
            sdkLog.put("enable", (instance.isSDKLogEnabled() ? 1 : 0));
            sdkLog.put("output", AiUtil.externalFilesDir(mContext) + "/sdklog.txt");
            cfg.put("sdkLog", sdkLog);
            // This put replaces the File stored under provision above with its absolute path
            // string.
            cfg.put("provision", instance.getDefaultProvisionFile().getAbsolutePath()); // 设置证书的地址
            cfg.put("native", instance.getNativeResourcePath()); //  当前项目评测纯离线resouce
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG,"初始化参数cfg===>" + NBSJSONObjectInstrumentation.toString(cfg).replace(secretkey, "***"));
        mCurrentEngine = SERVER_TYPE_NATIVE;
        engine = SkEgn.skegn_new(NBSJSONObjectInstrumentation.toString(cfg),mContext);
        if (engine != 0) {
            Log.e(TAG,"初始化引擎成功");
        } else {
            Log.e(TAG,"初始化引擎失败");
        }
    }

    /**
     * 初始化native引擎
     * @param appkey 申请的appKey
     * @param secretkey 申请的secretKey
     */
    public void initNativeEngine(String appkey, String secretkey, String userId, EngineSetting setting) {
        if (!checkAppKeyAndSecretKey(appkey, secretkey)) {
            return;
        }
        getHandlerOnMainThread();
        Log.e(TAG, "mHandler===>" + mHandler);
        if (setting == null) {
            initNativeEngine(appkey, secretkey, userId); //  进入默认初始化流程
        } else {
            if (mCurrentEngine != null) {
                SkEgn.skegn_delete(engine);
                engine = 0;
                status1 = engine_status.STOP;
                mCurrentEngine = null;
            }
            EngineSetting.getInstance(mContext).setUserId(userId);
            // With online provisioning, checkProvisionFile reuses or downloads skegn.provision
            // into provisionFile. Otherwise the file comes from the setting and only the serial
            // number is fetched.
            if(setting.isUseOnlineProvision()) {
                isObtainProvisionSuccess = mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).getBoolean("isObtainProvisionSuccess", false);
                checkProvisionFile(appkey, secretkey, setting.isNeedUpdateOnlineProvision());
            } else {
                provisionFile = setting.getDefaultProvisionFile();
                getSerialNumber(appkey, secretkey);
            }

            mOnInitEngineListener = setting.getOnInitEngineListener();
            mHandler.sendEmptyMessage(CODE_START_INIT_ENGINE);
            JSONObject cfg = new JSONObject();
            try {
                // If no provision file was found or written, provision is sent as an empty path.
                String provisionPath = "";
                if (provisionFile != null) {
                    provisionPath = provisionFile.getAbsolutePath();
                }
                cfg.put("provision", provisionPath);
                cfg.put("appKey", appkey);
                cfg.put("secretKey", secretkey);
                JSONObject vad = new JSONObject();
                vad.put("enable", (setting.isVADEnabled() ? 1 : 0));
                vad.put("seek", setting.getVadSeek());
                cfg.put("vad", vad);
                JSONObject sdkLog = new JSONObject();
                sdkLog.put("enable", (setting.isSDKLogEnabled() ? 1 : 0));
                sdkLog.put("output", AiUtil.externalFilesDir(mContext) + "/sdklog.txt");
                cfg.put("sdkLog", sdkLog);
                cfg.put("native", setting.getNativeResourcePath()); //  当前项目评测纯离线resouce
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "初始化参数cfg===>" + NBSJSONObjectInstrumentation.toString(cfg).replace(secretkey, "***"));
            mCurrentEngine = SERVER_TYPE_NATIVE;
            engine = SkEgn.skegn_new(NBSJSONObjectInstrumentation.toString(cfg), mContext);
            if (engine != 0) {
                if (setting.isUseOnlineProvision()) { //  引擎初始化成功，更新sp中证书获取结果为true
                    mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit()
                            .putBoolean("isObtainProvisionSuccess", true).commit();
                    if (setting.isNeedUpdateOnlineProvision()) { //  更新一次云证书后，将isFirst更新为false
                        mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit()
                                .putBoolean("isFirst", false).commit();
                    }
                }
                Log.e(TAG, "初始化引擎成功");
                mHandler.sendEmptyMessage(CODE_INIT_ENGINE_SUCCESS);
            } else {
                Log.e(TAG, "初始化引擎失败");
                mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
            }
        }
    }

    /**
     * Start evaluation.
     * @param coreType
     *            评测核心类型
     * @param refText
     *            参考文本
     * @param qType
     *            qType值
     * @param onRecordListener
     *           OnRecordListener
     */
    public void startRecord(String coreType, String refText, int qType, OnRecordListener onRecordListener) {
        // The recorder is created on first use and again after recycle has dropped it.
        if (recorder == null) {
            recorder = STRecorder.getInstance();
        }
        mOnRecordListener = onRecordListener;
        // initParams rebuilds params; if coreType is missing it leaves params as an empty JSON
        // object, which is still passed to skegn_start.
        initParams(coreType,refText,qType);
        String recordfilename;
        // skegn_start writes a request id into this 64-byte buffer, and the id later names the wav
        // file.
        byte[] id = new byte[64];
        // params is always a JSONObject here, so the instrumented toString branch is the one that
        // runs; the callback field receives the engine output for this request.
        int ret = SkEgn.skegn_start(engine, !(params instanceof JSONObject) ? params.toString() : NBSJSONObjectInstrumentation.toString(params), id, callback, mContext);
        // A return of -1 counts as failure: stopRecord stops any running recorder and engine and
        // sets STOP, and no start message is posted.
        if (ret == -1) {
            Log.e(TAG, "skegn_start failed");
            stopRecord();
        }else {
            status1 = engine_status.RECORDING;
            // Example: an id of abc followed by zero bytes becomes abc, since trim drops the
            // trailing NUL chars, giving the files dir plus /record/abc.wav.
            recordfilename = AiUtil.getFilesDir(mContext).getPath() + "/record/" + new String(id).trim().toString() + ".wav";
            if (mHandler != null) {
                mHandler.sendEmptyMessage(CODE_RECORD_START);
            }
            // Each chunk the recorder delivers is fed to the engine with its length, reading the
            // static handle at call time.
            recorder.start(recordfilename, new STRecorder.Callback() {
                @Override
                public void run(byte[] data, int len) {
                    SkEgn.skegn_feed(engine, data, len);
                }
            });
        }
    }

    /**
     * Start evaluation.
     * @param mSetting
     *            RecordSetting中设置请求参数
     * @param onRecordListener
     *           OnRecordListener
     */
    public void startRecord(RecordSetting mSetting, OnRecordListener onRecordListener) {
        // Without a setting nothing is started and the listener is not stored.
        if (mSetting == null) {
            Log.e(TAG, "RecordSetting instance is required!");
            return;
        }
        if (recorder == null) {
            recorder = STRecorder.getInstance();
        }
        String mRecordFilePath = mSetting.getRecordFilePath();
        String mRecordName = mSetting.getRecordName();
        mOnRecordListener = onRecordListener;
        initParams(mSetting);
        String recordFileName;
        byte[] id = new byte[64];
        int ret = SkEgn.skegn_start(engine, !(params instanceof JSONObject) ? params.toString() : NBSJSONObjectInstrumentation.toString(params), id, callback, mContext);
        if (ret == -1) {
            Log.e(TAG, "skegn_start failed");
            stopRecord();
        }else {
            status1 = engine_status.RECORDING;
            // An empty path or name in the setting falls back to the record folder under the files
            // dir or to the id-based wav name.
            if (mRecordFilePath.isEmpty()) {
                mRecordFilePath = AiUtil.getFilesDir(mContext).getPath() + "/record/";
            }
            if (mRecordName.isEmpty()) {
                mRecordName = new String(id).trim().toString() + ".wav";
            }
            recordFileName = mRecordFilePath + "/" + mRecordName;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(CODE_RECORD_START);
            }
            recorder.start(recordFileName, new STRecorder.Callback() {
                @Override
                public void run(byte[] data, int len) {
                    SkEgn.skegn_feed(engine, data, len);
                }
            });
        }
    }

    /**
     * Stop evaluation.
     */
    public void stopRecord() {
        // The recorder stops before the engine stop call. status1 becomes STOP even when neither a
        // recorder nor an engine exists.
        if (recorder != null) {
            recorder.stop();
        }
        if (engine != 0) {
            SkEgn.skegn_stop(engine);
        }
        status1 = engine_status.STOP;
    }

    /**
     * 回收引擎与录音资源
     */
    public void recycle() {
        // Clearing mCurrentEngine means a later init skips its own delete step, and initParams has
        // no engine type until the next init.
        mCurrentEngine = null;
        provisionFile = null;
        if (engine != 0) {
            SkEgn.skegn_delete(engine);
            engine = 0;
            status1 = engine_status.STOP;
        }
        // The recorder is dropped, so the next startRecord or playWithPath fetches
        // STRecorder.getInstance() again.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    /**
     * 播放录音
     */
    public void playback() {
        // Does nothing when no recorder exists, for example after recycle.
        if (recorder != null) {
            recorder.playback();
        }
    }

    /**
     * 播放本地音频
     * @param playPath 音频地址
     */
    public void playWithPath(String playPath) {
        // Null or blank paths are ignored; otherwise a recorder is obtained if needed, only to
        // play the file.
        if (playPath == null || playPath.trim().isEmpty()) {
            return;
        }
        if (recorder == null) {
            recorder = STRecorder.getInstance();
        }
        recorder.playBackFile(playPath);
    }

    /**
     * Returns false with a log line when appkey is null or empty; with a valid appkey, returns
     * false when secretkey is null or empty; returns true otherwise.
     */
    private boolean checkAppKeyAndSecretKey(String appkey, String secretkey) {
        if (appkey != null && !"".equals(appkey)) {
            if (secretkey == null || "".equals(secretkey)) {
                Log.e(TAG, "secretkey is required!");
                return false;
            }
        } else {
            Log.e(TAG, "appkey is required!");
            return false;
        }
        return true;
    }

    /**
     * Check the existence of provision file.
     * @param appkey appkey
     * @param secretkey secretkey
     * @param isNeedUpdateProvision whether need to update provision
     */
    private void checkProvisionFile(String appkey, String secretkey, boolean isNeedUpdateProvision) {
        // Cases for skegn.provision in the app's external files dir. Update requested and isFirst
        // still true: any old file is deleted and a new one downloaded. Update requested but
        // isFirst false: an existing file is reused, or downloaded if absent. No update and a past
        // success recorded: the file is reused, or downloaded if gone. No update and no past
        // success: the file is deleted if MyUtil reports one, then downloaded.
        File[] fileArray = mContext.getExternalFilesDir(null).listFiles();
        if (isNeedUpdateProvision) {
            boolean isFirst = mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).getBoolean("isFirst", true);
            if (isFirst) {
                for (File file: fileArray) {
                    if ("skegn.provision".equals(file.getName())) {
                        file.delete();
                    }
                }
                saveProvision(appkey,secretkey);
            } else {
                for (File file: fileArray) {
                    if ("skegn.provision".equals(file.getName())) {
                        provisionFile = file;
                    }
                }
                if (provisionFile == null) {
                    isObtainProvisionSuccess = false; //  未找到证书文件，重置状态并重新获取
                    saveProvision(appkey,secretkey);
                }
            }
        } else {
            if (isObtainProvisionSuccess) {
                for (File file: fileArray) {
                    if ("skegn.provision".equals(file.getName())) {
                        provisionFile = file;
                    }
                }
                if (provisionFile == null) { //  未找到证书文件，重置状态并重新获取
                    isObtainProvisionSuccess = false;
                    saveProvision(appkey,secretkey);
                }
            } else {
                if (MyUtil.isExistsProvisionFileInDD(mContext)) {
                    for (File file: fileArray) {
                        if ("skegn.provision".equals(file.getName())) {
                            file.delete();
                        }
                    }
                }
                saveProvision(appkey,secretkey);
            }
        }
    }

    /**
     * 获取证书和serialNumber
     * @param appkey appkey
     * @param secretkey secretkey
     */
    private void saveProvision(String appkey, String secretkey) {
        // MyUtil.getSerialNumber is called once for the log and again for parsing. The parsed
        // reply must hold serialNumber and provision; otherwise the JSONException branch logs a
        // third reply and nothing is saved.
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appkey);
            json.put("secretKey", secretkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "result===>" + MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
            mSerialNumber = jsonObject.getString("serialNumber");
            String certificate = jsonObject.getString("provision");
            // The serial number is saved before the file is written, so initParams can read it
            // even if writing the file fails.
            mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit().putString("serialNumber", mSerialNumber).commit();
            File dd = mContext.getExternalFilesDir(null);
            // provisionFile points at the new file even when the decode or write below throws,
            // because those errors are only printed.
            provisionFile = new File(dd, "skegn.provision");
            try {
                // The provision value is Base64 text; it is decoded with flag 0 (Base64.DEFAULT)
                // and written as raw bytes, replacing any existing file.
                byte[] bytes = Base64.decode(certificate.getBytes(), 0);
                FileOutputStream fileOutputStream = new FileOutputStream(provisionFile);
                fileOutputStream.write(bytes);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            Log.e(TAG, "result===>" + MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
        }
    }

    /**
     * Get serialNumber
     * @param appkey appkey
     * @param secretkey secretkey
     */
    private void getSerialNumber(String appkey, String secretkey) {
        // Sends the same request as saveProvision but keeps only the serial number; no provision
        // file is written or changed.
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appkey);
            json.put("secretKey", secretkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "result===>" + MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
            mSerialNumber = jsonObject.getString("serialNumber");
            mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).edit().putString("serialNumber", mSerialNumber).commit();
        } catch (JSONException e) {
            Log.e(TAG, MyUtil.getSerialNumber(mContext, NBSJSONObjectInstrumentation.toString(json)));
            e.printStackTrace();
        }
    }

    /**
     * params初始化
     * @param coreType
     *            评测核心类型
     * @param refText
     *            参考文本
     * @param qType
     *            qType值
     */
    public void initParams(String coreType, String refText, int qType) {
        // params is reset first, so a missing coreType leaves an empty object rather than the
        // previous request.
        params = new JSONObject();
        if (coreType == null || "".equals(coreType)) {
            Log.e(TAG, "coreType is required!");
            return;
        }
        // A null refText becomes an empty string before it reaches RecordSetting.
        if (refText == null) {
            refText = "";
        }
        RecordSetting mSetting;
        // Example: open.eval builds RecordSetting(refText, qType) and the request gets coreType,
        // qType and refText. align.eval uses RecordSetting(refText) and sends the setting's
        // refAudio in place of refText. Any other type sends coreType and refText only.
        if ("open.eval".equals(coreType)) {
            mSetting = new RecordSetting(refText,qType);
        } else if ("align.eval".equals(coreType)) {
            mSetting = new RecordSetting(refText);
        } else {
            mSetting = new RecordSetting(coreType,refText);
        }
        try {
            // 引擎类型
            params.put("coreProvideType", mCurrentEngine);
            // 设置应用数据
            JSONObject app = new JSONObject();
            app.put("userId", EngineSetting.getInstance(mContext).getUserId());
            params.put("app", app);
            // 设置需要评测的音频数据
            JSONObject audio = new JSONObject();
            audio.put("audioType", mSetting.getAudioType());
            audio.put("sampleRate", mSetting.getSampleRate());
            audio.put("channel", mSetting.getChannel());
            // Sample width and speex compression are fixed here, not taken from the setting.
            audio.put("sampleBytes", 2);
            audio.put("compress", "speex"); //压缩格式
            params.put("audio", audio);
            // 评测请求信息
            JSONObject mRequest = new JSONObject();
            mRequest.put("coreType", coreType);
            if ("open.eval".equals(coreType)) {
                mRequest.put("qType", qType);
            }
            if ("align.eval".equals(coreType)) {
                mRequest.put("refAudio", mSetting.getRefAudio());
            } else {
                mRequest.put("refText", mSetting.getRefText());
            }
            // Only native engines get a serialNumber, read from the preferences value saved by
            // getSerialNumber or saveProvision.
            if ("native".equals(mCurrentEngine)) {
                params.put("serialNumber", mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).getString("serialNumber", ""));
            }
            params.put("request", mRequest);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "上传参数params===>" + (!(params instanceof JSONObject) ? params.toString() : NBSJSONObjectInstrumentation.toString(params)));
    }

    /**
     * params初始化
     * @param mSetting
     *            RecordSetting中设置请求参数
     */
    public void initParams(RecordSetting mSetting) {
        // The RecordSetting overload of startRecord checks mSetting for null before calling this.
        params = new JSONObject();
        if (mSetting.getCoreType() == null || "".equals(mSetting.getCoreType())) {
            Log.e(TAG, "coreType is required!");
            return;
        }
        try {
            // 引擎类型
            params.put("coreProvideType", mCurrentEngine);
            // 设置应用数据
            JSONObject app = new JSONObject();
            app.put("userId", EngineSetting.getInstance(mContext).getUserId());
            params.put("app", app);
            // 设置需要评测的音频数据
            JSONObject audio = new JSONObject();
            audio.put("audioType", mSetting.getAudioType());
            audio.put("sampleRate", mSetting.getSampleRate());
            audio.put("channel", mSetting.getChannel());
            audio.put("sampleBytes", 2);
            audio.put("compress", "speex"); //压缩格式
            params.put("audio", audio);
            // 评测请求信息
            JSONObject mRequest = new JSONObject();
            mRequest.put("coreType", mSetting.getCoreType());
            if ("open.eval".equals(mSetting.getCoreType())) {
                mRequest.put("qType", mSetting.getqType());
                // keywords are sent only for open.eval, together with qType.
                mRequest.put("keywords", mSetting.getKeywords());
            }
            if ("align.eval".equals(mSetting.getCoreType())) {
                mRequest.put("refAudio", mSetting.getRefAudio());
            } else {
                mRequest.put("refText", mSetting.getRefText());
            }
            // Each boolean option in the setting is sent as 1 or 0.
            mRequest.put("getParam", (mSetting.isNeedRequestParamsInResult() ? 1 : 0));
            mRequest.put("paragraph_need_word_score", (mSetting.isNeedWordScoreInParagraph() ? 1 : 0));
            mRequest.put("attachAudioUrl", (mSetting.isNeedAttachAudioUrlInResult() ? 1 : 0));
            mRequest.put("phoneme_output", (mSetting.isNeedPhonemeOutputInWord() ? 1 : 0));
            mRequest.put("dict_type", mSetting.getDict_type());
            mRequest.put("scale", mSetting.getScale());
            mRequest.put("precision", mSetting.getPrecision());
            mRequest.put("slack", mSetting.getSlack());
            mRequest.put("agegroup", mSetting.getAgegroup());
            mRequest.put("phoneme_diagnosis", mSetting.getPhonemeDiagnosis());
            params.put("request", mRequest);

            if ("native".equals(mCurrentEngine)) {
                params.put("serialNumber", mContext.getSharedPreferences(TAG, mContext.MODE_PRIVATE).getString("serialNumber", ""));
            }
            // soundIntensityEnable sits at the top level of params, not inside request.
            params.put("soundIntensityEnable", (mSetting.isNeedSoundIntensity() ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "上传参数params===>" + (!(params instanceof JSONObject) ? params.toString() : NBSJSONObjectInstrumentation.toString(params)));
    }

    /**
     * Receives engine output for the started request; only JSON-type messages are handled, and
     * every call returns 0.
     */
    private SkEgn.skegn_callback callback = new SkEgn.skegn_callback() {
        @Override
        public int run(byte[] userdata, int type, byte[] data, int data_len) {
                if (type == SkEgn.SKEGN_MESSAGE_TYPE_JSON) {
                    // The payload is decoded with the platform default charset over data_len
                    // bytes, then trimmed.
                    String result = new String(data, 0, data_len).trim();
                    // Without a handler, JSON output is dropped.
                    if (mHandler != null) {
                        Message msg = new Message();
                        // Messages are sorted by substring. Both vad_status and sound_intensity
                        // give a RECORDING message with both ints. sound_intensity alone gives
                        // vad_status 1 and the intensity truncated from a double, so 42.7 becomes
                        // 42. Anything else is treated as the final result.
                        if (result.contains("vad_status") && result.contains("sound_intensity")) {
                            try {
                                vadObj = NBSJSONObjectInstrumentation.init(result);
                                msg.what = CODE_RECORD_RECORDING;
                                Bundle bundle = new Bundle();
                                bundle.putInt("vad_status",vadObj.getInt("vad_status"));
                                bundle.putInt("sound_intensity",vadObj.getInt("sound_intensity"));
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                Log.e(TAG,"vad_status===>" + vadObj.getInt("vad_status") + "; sound_intensity===>" + vadObj.getInt("sound_intensity"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result.contains("sound_intensity")) {
                            try {
                                vadObj = NBSJSONObjectInstrumentation.init(result);
                                msg.what = CODE_RECORD_RECORDING;
                                Bundle bundle = new Bundle();
                                bundle.putInt("vad_status",1);
                                bundle.putInt("sound_intensity",(int)vadObj.getDouble("sound_intensity"));
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                Log.e(TAG,"sound_intensity===>" + (int)vadObj.getDouble("sound_intensity"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The whole result string goes to onRecordEnd through msg.obj.
                            msg.what = CODE_RECORD_END; //  回调评测结果
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
                return 0;
        }
    };

}
