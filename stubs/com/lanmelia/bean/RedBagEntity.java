// Stand-in for the Koo live-classroom SDK's RedBagEntity (a red packet or coupon the teacher hands
// out); not served.
package com.lanmelia.bean;

public class RedBagEntity {
    private String userId;
    private String luckyMoneyId;
    private String luckyMoneyName;
    private String luckyMoneyDesc;
    private String num;
    private String validity;

    public void setUserId(String userId) { this.userId = userId; }
    public String getLuckyMoneyId() { return luckyMoneyId; }
    public void setLuckyMoneyId(String id) { luckyMoneyId = id; }
    public String getLuckyMoneyName() { return luckyMoneyName; }
    public void setLuckyMoneyName(String name) { luckyMoneyName = name; }
    public void setName(String name) { luckyMoneyName = name; }
    public String getLuckyMoneyDesc() { return luckyMoneyDesc; }
    public void setLuckyMoneyDesc(String desc) { luckyMoneyDesc = desc; }
    public String getDescription() { return luckyMoneyDesc; }
    public void setDescription(String desc) { luckyMoneyDesc = desc; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }
}
