/*
 * Holds the answer to an advertising request: a success flag and one AdvertisingModel with an id,
 * picture, address and display position.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AdvertisingParseModel implements Serializable {
    /**
     * success and data are independent fields; nothing here makes data non-null when success is
     * true.
     */
    boolean success;
    AdvertisingParseModel.AdvertisingModel data;
    public boolean isSuccess() {
        return success;
    }
    public AdvertisingParseModel.AdvertisingModel getData() {
        return data;
    }
    public static class AdvertisingModel implements Serializable {
        int id;
        String picture;
        String address;
        /**
         * showPosition is an int code that this code gives no meaning.
         */
        int showPosition;
        public int getId() {
            return id;
        }
        public String getPicture() {
            return picture;
        }
        public String getAddress() {
            return address;
        }
        public int getShowPosition() {
            return showPosition;
        }
    }
}
