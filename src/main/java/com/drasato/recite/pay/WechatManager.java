/*
 * Wraps the WeChat SDK for payment through a lazily created singleton that holds the IWXAPI
 * handle. register creates the handle for APP_ID and registers it; isInstalled and isSupported
 * report false until the handle exists. pay builds a PayReq from the order fields and sends it,
 * registering first with the stored context when no handle exists yet.
 */
package com.drasato.recite.pay;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: registers the app with WeChat and sends the prepaid order to it. The result comes back
 * to WXPayEntryActivity.
 */
public class WechatManager {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static WechatManager instance;
    private Context context;
    private IWXAPI wxApi;

    private WechatManager() {
    }

    public static WechatManager getInstance() {
        if (instance == null) {
            instance = new WechatManager();
        }
        return instance;
    }

    /**
     * setContext only stores the context; pay uses it when it has to register, so setContext or
     * register must come before pay.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void register(Context context) {
        this.context = context;
        // The handle is built on the application context, while the field keeps the context that
        // was passed in.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID);
        wxApi.registerApp(APP_ID);
    }

    public boolean isInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public boolean isSupported() {
        // Compares the API level of the installed WeChat with the SDK's minimum level for payment.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public void pay(String prepayId, String partnerId, String nonceStr, String timeStamp) {
        if (wxApi == null) {
            // If no context was ever stored, register receives null and fails at
            // getApplicationContext.
            register(context);
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // packageValue is the fixed string "Sign=WXPay" that the SDK uses for app payments.
        req.packageValue = "Sign=WXPay";
        wxApi.sendReq(req);
    }
}
