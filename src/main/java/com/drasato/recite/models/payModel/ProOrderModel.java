/*
 * Holds a reply with a message and a data object of six string values: the order id, prepay id,
 * partner id, nonce string, timestamp and request data. Both the outer class and DataEntity only
 * offer getters.
 */
package com.drasato.recite.models.payModel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ProOrderModel extends BaseModel implements Serializable {
    ProOrderModel.DataEntity data;
    /**
     * Keep the spelling massage as it stands: the field name is the key the reply is read under,
     * and getMassage shares it.
     */
    String massage;
    public ProOrderModel.DataEntity getData() {
        return data;
    }
    public String getMassage() {
        return massage;
    }
    /**
     * timeStamp is a string, not a number, so a caller that needs a numeric time parses it itself.
     */
    public static class DataEntity implements Serializable {
        String orderID;
        String prepayId;
        String partnerId;
        String nonceStr;
        String timeStamp;
        String requestData;
        public String getOrderID() {
            return orderID;
        }
        public String getPrepayId() {
            return prepayId;
        }
        public String getPartnerId() {
            return partnerId;
        }
        public String getNonceStr() {
            return nonceStr;
        }
        public String getTimeStamp() {
            return timeStamp;
        }
        public String getRequestData() {
            return requestData;
        }
    }
}
