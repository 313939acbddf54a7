/*
 * Holds a login answer. getData gives an XDFLoginModelData, which extends XDFModel, so one object
 * carries the ticket and user from XDFModel alongside its own loginCode, message and
 * loginValidCode.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class XDFLoginModel extends BaseModel implements Serializable {
    XDFLoginModelData data;
    public XDFLoginModelData getData() {
        return data;
    }
    /**
     * ticket and user have getters but no setters, so they keep whatever was filled into the
     * fields.
     */
    public static class XDFModel implements Serializable {
        TiketModel ticket;
        CustemModel user;
        public TiketModel getTicket() {
            return ticket;
        }
        public CustemModel getUser() {
            return user;
        }
    }
    public static class XDFLoginModelData extends XDFModel implements Serializable {
        /**
         * loginCode and loginValidCode are separate int codes, and each reads 0 until filled.
         */
        int loginCode;
        String message;
        int loginValidCode;
        public int getLoginCode() {
            return loginCode;
        }
        public String getMessage() {
            return message;
        }
        public int getLoginValidCode() {
            return loginValidCode;
        }
    }
}
