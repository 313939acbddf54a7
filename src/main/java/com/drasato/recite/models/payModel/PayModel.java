/*
 * Wraps an order's payment state in one nested data object; the outer class adds only that object
 * to BaseModel's fields, and every value inside it is read through a getter, with no setters.
 */
package com.drasato.recite.models.payModel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PayModel extends BaseModel implements Serializable {
    PayModelData data;
    public PayModelData getData() {
        return data;
    }
    /**
     * All five values are strings, so a caller that compares or computes with the price or the
     * remaining time must parse them first.
     */
    public static class PayModelData implements Serializable {
        String orderState;
        String orderID;
        String remainingTime;
        String price;
        String discountFlag;
        public String getOrderState() {
            return orderState;
        }
        public String getOrderID() {
            return orderID;
        }
        public String getRemainingTime() {
            return remainingTime;
        }
        public String getPrice() {
            return price;
        }
        public String getDiscountFlag() {
            return discountFlag;
        }
    }
}
