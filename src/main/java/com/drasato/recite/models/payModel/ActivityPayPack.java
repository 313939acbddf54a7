/*
 * Holds the answer to an activity payment request. getData gives an order id, remaining time,
 * price and reserve flag, all kept as Strings.
 */
package com.drasato.recite.models.payModel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ActivityPayPack extends BaseModel implements Serializable {
    ActivityPayPackData data;
    public ActivityPayPackData getData() {
        return data;
    }
    public static class ActivityPayPackData implements Serializable {
        String orderID;
        /**
         * remainingTime and price are Strings, so using them as numbers needs parsing that copes
         * with non-numeric text.
         */
        String remainingTime;
        String price;
        String reserveFlag;
        public String getOrderID() {
            return orderID;
        }
        public String getRemainingTime() {
            return remainingTime;
        }
        public String getPrice() {
            return price;
        }
        public String getReserveFlag() {
            return reserveFlag;
        }
    }
}
