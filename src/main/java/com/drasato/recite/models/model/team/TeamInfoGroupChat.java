/*
 * Holds a team's group chat contacts: a top-level code and message, plus a Data with a list of QQ
 * entries and a list of Weixin entries. Every item is read through getters only.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TeamInfoGroupChat implements Serializable {
    /**
     * code and message sit on this class itself, which does not extend BaseModel.
     */
    int code;
    String message;
    Data data;
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public Data getData() {
        return data;
    }
    public static class Data implements Serializable {
        /**
         * Either list can be null when not filled, and the two are independent, so one may have
         * entries while the other has none.
         */
        List<QQ> qq;
        List<Weixin> weixin;
        public List<QQ> getQq() {
            return qq;
        }
        public List<Weixin> getWeixin() {
            return weixin;
        }
        public static class QQ implements Serializable {
            String groupName;
            String groupNum;
            /**
             * androidKey is kept as a plain String; this code gives it no format.
             */
            String androidKey;
            public String getGroupName() {
                return groupName;
            }
            public String getGroupNum() {
                return groupNum;
            }
            public String getAndroidKey() {
                return androidKey;
            }
        }
        public static class Weixin implements Serializable {
            String weixinNum;
            public String getWeixinNum() {
                return weixinNum;
            }
            String qrCode;
            public String getQrCode() {
                return qrCode;
            }
        }
    }
}
