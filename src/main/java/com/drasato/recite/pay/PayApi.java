/*
 * Singleton front for the payment endpoints: each method puts its values as strings into a
 * ParamMap and sends it through NetRequestDispatcher. The answer is parsed into the named model
 * class and reported to the caller's RequestCallback. payByAlipay chains several of these steps.
 * It checks the device address, then calls createOrder with an AlipayPreOrderCallback. On a code-0
 * answer that callback saves the order to PayPrefs and passes the pay string to aliPay, which goes
 * through AlipayManager and PayRunnable. Any failure there runs the caller's failed Runnable.
 * discountsOf turns a coupon-list answer into a list.
 */
package com.drasato.recite.pay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import lib.common.base.util.ParamMap;

import com.drasato.recite.R;
import com.drasato.recite.game.util.NetworkUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.PinTuanStatusParse;
import com.drasato.recite.models.model.ProgramModelList;
import com.drasato.recite.models.payModel.ActivityPayPack;
import com.drasato.recite.models.payModel.DiscountModel;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.payModel.ProOrderModel;
import com.drasato.recite.models.payModel.ProductModel;
import com.drasato.recite.models.payModel.QueryOrderModel;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付相关请求
 */
public class PayApi {
    /**
     * Set lazily by getInstance without locking; PayApi has no instance fields, so all calls share
     * one stateless object.
     */
    public static PayApi instance;

    public static PayApi getInstance() {
        if (instance == null) {
            instance = new PayApi();
        }
        return instance;
    }

    /**
     * A discountId of -1 means no coupon, and the discountId key is then left out; any other value
     * is sent as its decimal string, so 15 becomes "15". Both branches send the same four other
     * values, with tradeType fixed at "APP".
     */
    public void createOrder(RequestCallback listener, String orderID, String spbillCreateIp, String payMode, int discountId) throws Exception {
        if (discountId == -1) {
            ApiEndpoint endpoint = ApiEndpoint.PREORDER;
            ParamMap params = new ParamMap();
            params.put("orderID", orderID);
            params.put("payMode", payMode);
            params.put("spbillCreateIp", spbillCreateIp);
            params.put("tradeType", "APP");
            NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, ProOrderModel.class);
        } else {
            ApiEndpoint endpoint = ApiEndpoint.PREORDER;
            ParamMap params = new ParamMap();
            params.put("orderID", orderID);
            params.put("payMode", payMode);
            params.put("spbillCreateIp", spbillCreateIp);
            params.put("tradeType", "APP");
            params.put("discountId", String.valueOf(discountId));
            NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, ProOrderModel.class);
        }
    }

    /**
     * payMode is passed through as given; the answer is parsed as QueryOrderModel.
     */
    public void queryOrder(RequestCallback listener, String orderID, String payMode) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.QUERYORDER;
        ParamMap params = new ParamMap();
        params.put("orderID", orderID);
        params.put("payMode", payMode);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, QueryOrderModel.class);
    }

    /**
     * A separate query endpoint that takes only the order ID, parsed into the same QueryOrderModel
     * as queryOrder.
     */
    public void queryHuaweiOrder(RequestCallback listener, String orderID) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.HUAWEI_QUERY_ORDER;
        ParamMap params = new ParamMap();
        params.put("orderID", orderID);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, QueryOrderModel.class);
    }

    public void requestVocabularyPay(RequestCallback listener, String productID) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.VOCABULARYPAY;
        ParamMap params = new ParamMap();
        // The uid comes from the current session, and the concatenation with "" makes it a string.
        params.put("uid", "" + UserSession.getInstance().getUid2());
        params.put("productID", productID);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, PayModel.class);
    }

    /**
     * Unlike the other uid-carrying calls, the uid is passed in by the caller; isCollage is sent
     * as text, so 1 becomes "1".
     */
    public void requestActivityPay(RequestCallback listener, String uid, String productID, int isCollage) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.ACTIVITY_PAY;
        ParamMap params = new ParamMap();
        params.put("uid", "" + uid);
        params.put("productID", "" + productID);
        params.put("isCollage", "" + isCollage);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, ActivityPayPack.class);
    }

    public void requestProgramList(RequestCallback listener, String orderID) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.PROGRAM_LIST;
        ParamMap params = new ParamMap();
        // The uid is taken from the session, as in requestRepay and requestRepayForVocabulary.
        params.put("uid", String.valueOf(UserSession.getInstance().getUid2()));
        params.put("orderID", orderID);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, ProgramModelList.class);
    }

    public void requestRepay(RequestCallback listener, String orderID) throws Exception {
        // Same uid-plus-order parameters as requestRepayForVocabulary; only the endpoint differs.
        ApiEndpoint endpoint = ApiEndpoint.REPAY;
        ParamMap params = new ParamMap();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid2()));
        params.put("orderID", orderID);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, PayModel.class);
    }

    public void requestDiscountList(RequestCallback listener, String vocabularyId,String orderId,String productId) throws Exception {
        // productId is sent only when it is neither null nor empty. This is the one call here that
        // goes through dispatchRequest instead of requestH5Server.
        if (!TextUtils.isEmpty(productId)){
            ApiEndpoint endpoint = ApiEndpoint.DISCONTLIST;
            ParamMap params = new ParamMap();
            params.put("vocabularyId", vocabularyId);
            params.put("orderId",orderId);
            params.put("productId", String.valueOf(productId));
            NetRequestDispatcher.dispatchRequest(endpoint, (HashMap) params.build(), listener, DiscountListModel.class);
        }else{
            ApiEndpoint endpoint = ApiEndpoint.DISCONTLIST;
            ParamMap params = new ParamMap();
            params.put("vocabularyId", vocabularyId);
            params.put("orderId",orderId);
            NetRequestDispatcher.dispatchRequest(endpoint, (HashMap) params.build(), listener, DiscountListModel.class);
        }
    }

    public void checkDiscountCode(RequestCallback listener, String orderID, String promotionCode) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.CHECK_DISCOUNT_CODE;
        ParamMap params = new ParamMap();
        params.put("orderID", orderID);
        // The code is sent for the given order, and the server's verdict comes back as a
        // DiscountModel.
        params.put("promotionCode", promotionCode);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, DiscountModel.class);
    }

    public void requestRepayForVocabulary(RequestCallback listener, String orderID) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.REPAYFORVOCABULARY;
        ParamMap params = new ParamMap();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid2()));
        params.put("orderID", orderID);
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, PayModel.class);
    }

    public void cancelOrder(RequestCallback listener, String orderID) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.CANCELORDER;
        ParamMap params = new ParamMap();
        params.put("orderID", orderID);
        // The cancel answer is parsed as ProductModel, not as an order model.
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, ProductModel.class);
    }

    public void isPinTuanIng(RequestCallback listener, int activityId, String type, int groupId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.IS_PIN_TUAN_ING;
        ParamMap params = new ParamMap();
        // Each number is sent as its decimal text, so activity 7 and group 0 become "7" and "0".
        params.put("activityID", activityId + "");
        params.put("type", type + "");
        params.put("groupId", groupId + "");
        NetRequestDispatcher.requestH5Server(endpoint, (HashMap) params.build(), listener, PinTuanStatusParse.class);
    }

    public void aliPay(Context mContext, String payInfo, Handler mHandler) {
        // Returns at once; the Alipay result reaches mHandler later as a message whose what is 1.
        AlipayManager.getInstance().startAlipay(mContext, payInfo, mHandler);
    }

    /**
     * The course and word-book pay screens' Alipay path: the pre-order (PREORDER, channel "2") with
     * the chosen coupon, then its pay string to Alipay; the result reaches payHandler. Returns false,
     * after a toast, without a network address or an order; failed runs when no pay string comes.
     */
    public boolean payByAlipay(Context context, String orderId, String price, int discountId, Handler payHandler, Runnable failed) {
        // This address is sent as spbillCreateIp in the pre-order.
        String ip = NetworkUtils.getLocalIpAddress();
        // An empty or null address, or a null order ID, stops here before any request is made.
        if (TextUtils.isEmpty(ip) || orderId == null) {
            Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // True only means the pre-order was sent; whether the user paid is known later,
            // through payHandler or failed.
            createOrder(new AlipayPreOrderCallback(context, price, payHandler, failed), orderId, ip, "2", discountId);
            return true;
        } catch (Exception e) {
            // A throw from createOrder returns false without a toast and without running failed.
            e.printStackTrace();
            return false;
        }
    }

    /** The coupons of a DISCONTLIST answer (none when it failed). */
    public static List<DiscountListModel.DiscountInfo> discountsOf(Serializable data) {
        // A null answer gives an empty list, and so does a non-zero code, such as code 1. Data of
        // another type throws ClassCastException. A new list is returned each time.
        DiscountListModel model = (DiscountListModel) data;
        List<DiscountListModel.DiscountInfo> list = new ArrayList<DiscountListModel.DiscountInfo>();
        if (model != null && model.getCode() == 0 && model.getData() != null && model.getData().getDiscountList() != null) {
            list.addAll(model.getData().getDiscountList());
        }
        return list;
    }

    /** Keeps the order's pay details (PayPrefs) and hands its pay string to Alipay. */
    static class AlipayPreOrderCallback implements RequestCallback {
        /**
         * Held until the pre-order answers, since the answer arrives after payByAlipay has
         * returned.
         */
        private final Context context;
        private final String price;
        private final Handler payHandler;
        private final Runnable failed;

        AlipayPreOrderCallback(Context context, String price, Handler payHandler, Runnable failed) {
            this.context = context;
            this.price = price;
            this.payHandler = payHandler;
            this.failed = failed;
        }

        /**
         * Only onSuccess and onError act; the start, list, raw JSON and finish hooks do nothing.
         */
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            ProOrderModel model = (ProOrderModel) data;
            if (model != null && model.getCode() == 0 && model.getData() != null) {
                // The order ID saved is the one in the answer, with the price passed to
                // payByAlipay. These are stored before Alipay is started.
                PayPrefs.getInstance().setLastOrderId(context, model.getData().getOrderID());
                PayPrefs.getInstance().setLastPrice(context, price);
                PayPrefs.getInstance().setLastPaymode(context, "2");
                // getRequestData is the pay string handed to Alipay; the result goes to the
                // caller's payHandler.
                getInstance().aliPay(context, model.getData().getRequestData(), payHandler);
            } else {
                // failed runs before the toast. A null answer shows the network-error text;
                // otherwise the server's message is shown, such as for a code-1 answer.
                failed.run();
                Toast.makeText(context, model == null ? context.getString(R.string.net_error) : model.getMassage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {
        }

        @Override
        public void onError(Exception error) {
            // A network error runs failed with no toast.
            failed.run();
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onFinish() {
        }
    }

    public void wxPay(Context mContext, String prepayId, String partnerId, String nonceStr, String timeStamp) {
        // The context is set on the shared WechatManager before pay, so the payment call is made
        // with this screen's context.
        WechatManager.getInstance().setContext(mContext);
        WechatManager.getInstance().pay(prepayId, partnerId, nonceStr, timeStamp);
    }
}
