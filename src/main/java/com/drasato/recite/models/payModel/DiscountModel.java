package com.drasato.recite.models.payModel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DiscountModel extends BaseModel implements Serializable {
    DiscountModel.PriceEntity data;
    public DiscountModel.PriceEntity getData() {
        return data;
    }
    public static class PriceEntity implements Serializable {
        String discountPrice;
        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}
