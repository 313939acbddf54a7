/*
 * Holds one delivery address as six Strings inside AddressPackData, each read only through its
 * getter. Unlike ActivityPayPack, this class does not extend BaseModel.
 */
package com.drasato.recite.models.payModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AddressPack implements Serializable {
    AddressPackData data;
    public AddressPackData getData() {
        return data;
    }
    public static class AddressPackData implements Serializable {
        /**
         * Each part of the address is a separate field, so showing a full address means joining
         * them, and any part may be null when not filled in.
         */
        String receiver;
        String phoneNumber;
        String province;
        String city;
        String county;
        String detailedAddress;
        public String getReceiver() {
            return receiver;
        }
        public String getPhoneNumber() {
            return phoneNumber;
        }
        public String getProvince() {
            return province;
        }
        public String getCity() {
            return city;
        }
        public String getCounty() {
            return county;
        }
        public String getDetailedAddress() {
            return detailedAddress;
        }
    }
}
