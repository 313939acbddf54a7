/*
 * Base for study screens that caches the set model, hands out lazily created thread pools, and
 * listens for headset plugging and phone call state. onCreate registers the headset receiver and
 * the call-state listener. onDestroy removes both, shuts both pools down and drops the cached set
 * model, so any getter called later builds fresh ones. Subclasses attach an
 * OnInterruptRecordListener to hear headset broadcasts.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.speech.WordSpeakManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.SetModel;

import com.drasato.recite.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 学习功能页面基类
 */
public class StudyBaseActivity extends BaseActivity{

    /**
     * Callback the headset receiver fires on each headset broadcast.
     */
    public interface OnInterruptRecordListener {
        void onInterrupt();
    }

    /** 学习集模型**/
    private SetModel setModel;
    /** 耳机广播**/
    protected HeadsetReceiver headsetReceiver;
    /** 单线程调度线程池**/
    protected ExecutorService scheduledExecutor;
    /**固定大小线程池**/
    protected ExecutorService fixedPool;
    //手机中断状态
    protected int interruptState = -1;

    /**
     * Set through setInterruptListener; while it is null, headset broadcasts notify nobody.
     */
    OnInterruptRecordListener interruptListener;

    /**
     * Goes through getSetModel, so the set model is loaded from DeckService on first use.
     */
    public int getPhoneticType(){
        SetModel setModel = getSetModel();
       return setModel.getPhoneticType();
    }

    /**加载学习集模型**/
    public void loadSetModel(){
        // Loads only when nothing is cached, following the same lazy rule as getSetModel without
        // returning the model.
        if(setModel==null){
            setModel = DeckService.getInstance().getSetModel();
        }
    }

    /**
     * 获取学习集
     */
    public SetModel getSetModel(){
        if(setModel==null){
            setModel = DeckService.getInstance().getSetModel();
        }
        return setModel;
    }

    public ExecutorService getScheduledExecutor() {
        
        // Created on first call as a single-threaded scheduled executor. onDestroy shuts it down
        // and clears the field, so a call after destroy makes a new one.
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutor;
    }

    /**
     * 服务端开关与学习集设置均开启时才显示
     */
    public boolean isShowWordSpeakEnabled(){
        // The server switch is refreshed first. The set's own flag is read only when the server
        // allows speaking, so both must be true.
        boolean serverFlag = WordSpeakManager.getInstance().refreshWordSpeakEnabled();
        if(serverFlag){
            SetModel setModel = getSetModel();
            return setModel.isShowWordSpeak();
        }
        return false;
    }

    public ExecutorService getFixedThreadPool() {
        if (fixedPool == null) {
            // The pool gets one thread per available processor; for example, 8 processors give an
            // 8-thread pool.
            int processors = Runtime.getRuntime().availableProcessors();
            Logger.debug("mylog", "StudyBaseActivity======线程池大小: " + processors);
            fixedPool = Executors.newFixedThreadPool(processors);
        }
        return fixedPool;
    }

    @Override
    protected void setSunView(ThemeResource tag, Activity mActivity) {
        // Skips a null or finishing activity. Any failure resolving or applying the themed layout
        // is logged rather than thrown.
        if(mActivity!=null&&!mActivity.isFinishing()){
            try {
                mActivity.setContentView(ThemeResolver.resolveResId(tag));
            } catch (Exception e) {
                Logger.error("setSunView",e);
            }
        }
    }

    public int getInterruptState(){
        // Starts at -1, and nothing in this class assigns it afterwards.
        return interruptState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHeadsetReceiver();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm!=null){
            // Listens to call state through phoneStateListener, which was created with this
            // activity when the instance was built.
            tm.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver must have been registered there
        // before it can be removed here.
        unregisterReceiver(headsetReceiver);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm!=null){
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (scheduledExecutor != null) {
            // shutdown lets queued tasks finish. The fixed pool below uses shutdownNow instead,
            // which interrupts running work and drops queued tasks.
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        if (fixedPool != null) {
            fixedPool.shutdownNow();
            fixedPool = null;
        }

        //清空学习集
        if(setModel!=null){
            setModel = null;
        }

    }

    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Headset plug broadcasts carry a "state" extra, read below as 0 for unplugged and 1 for
        // plugged.
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        this.registerReceiver(headsetReceiver, intentFilter);
    }

    public void setInterruptListener(OnInterruptRecordListener listener) {
        this.interruptListener = listener;
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);

            // The listener fires on both plug and unplug, before the state is inspected.
            if(interruptListener!=null){
                interruptListener.onInterrupt();
            }

            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {// 拔出耳机
                } else if (intent.getIntExtra("state", 0) == 1) {// 插入耳机
                }
            }
        }
    }
    /**
     * Initialized with this activity at construction, so it already exists when onCreate hands it
     * to the telephony service.
     */
    PhoneStateListener phoneStateListener = new InterruptPhoneStateListener(this);

}
