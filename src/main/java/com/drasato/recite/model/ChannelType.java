/*
 * Distribution channels, each pairing a numeric channel id with the name string stored under the
 * UMENG_CHANNEL key. getCurrentChannel reads that string at runtime through AppHelper.getMetaData
 * and resolves it to a constant by exact string comparison. getChannelId can then give the numeric
 * id for the running build. Any string that no check matches, including null, resolves to
 * Official.
 */
package com.drasato.recite.model;

import com.drasato.recite.dbsync.AppHelper;

/**
 * 渠道枚举
 *
 *
 */
public enum ChannelType {

    /**
     * Names must match the looked-up value exactly, including case; for example the value must be
     * m360, not M360, to resolve to SanLiuLing rather than falling back to Official.
     */
    YingYongBao(11001, "yinyongbao"),
	xiaomi(11007, "xiaomi"),
    Baidu(11006, "baidu"),
	SanLiuLing(11002, "m360"),
    WanDouJia(11003, "wandoujia"),
	meizu(11012, "meizu"),
	Oppo(10014, "oppo"),
	huawei(11013, "huawei"),
	NineOneMarket(11004, "m91"),
    LeShangdian(11009, "lenovo"),
    anzhi(11008, "anzhi"),
    AnzhuoShiChange(11005, "hiapk"),
    taobao(11011, "taobao"),
    mumayi(15001, "mumayi"),
    jifeng(15002, "jifeng"),
    yidong(15003, "yidong"),
    sougou(15004, "sougou"),
    liantong(15005, "liantong"),
    jinli(15006, "jinli"),
    leshi(15007, "leshi"),
    yingyonghui(15008, "yingyonghui"),
    liqu(15009, "liqu"),
    haixin(15010, "haixin"),
    sanxing(15011, "sanxing"),
    coolchuan(15012, "coolchuan"),
    anzhuoyuan(15013, "anzhuoyuan"),
    anfenyuan(15014, "anfenyuan"),
    anbeishichang(15015, "anbeishichang"),
    anzhuozhijia(15016, "anzhuozhijia"),
    nduowang(15017, "nduowang"),
    youyi(15018, "youyi"),
    wangyi(15019, "wangyi"),
    vivo(15020, "vivo"),
    taipingyang(15021, "taipingyang"),

	Official(10001, "portal"),

    chuizi(16001, "chuizi"),
    aiqiyi(16002, "aiqiyi"),
    wap1(16003, "wap1"),
    wap2(16004, "wap2"),
    juchuan(16005, "juchuan"),
    weiboPut(16006, "weiboPut");
    int channelId;
    String channelName;

    /**
     * The second argument becomes channelName, the string getCurrentChannel compares against the
     * looked-up value.
     */
    ChannelType(int channelid, String newYouMeng){
        this.channelId = channelid;
        this.channelName = newYouMeng;
    }

    /**
     * Numeric id of the channel, e.g. 11007 for xiaomi.
     */
    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * A linear chain of checks in declaration order; because the names are all distinct, the order
     * only affects cost, not which constant wins. Calling equals on the constant's name rather
     * than on the looked-up value keeps a null value from throwing: null matches nothing and falls
     * through to Official.
     */
    public static ChannelType getCurrentChannel(){
        // The returned string is compared as-is, with no trimming or lowercasing, so surrounding
        // whitespace prevents any match.
        String channel = AppHelper.getMetaData("UMENG_CHANNEL");

		if(YingYongBao.getChannelName().equals(channel)){
            return YingYongBao;
        }
        if(xiaomi.getChannelName().equals(channel)){
            return xiaomi;
        }
        if(Baidu.getChannelName().equals(channel)){
            return Baidu;
        }
		// Worked example: a looked-up value of m360 fails the yinyongbao, xiaomi and baidu checks,
		// then matches here, and SanLiuLing's getChannelId gives 11002.
		if(SanLiuLing.getChannelName().equals(channel)){
            return SanLiuLing;
        }
        if(WanDouJia.getChannelName().equals(channel)){
            return WanDouJia;
        }
		if(meizu.getChannelName().equals(channel)){
            return meizu;
        }
		if(Oppo.getChannelName().equals(channel)){
            return Oppo;
        }
        if(huawei.getChannelName().equals(channel)){
            return huawei;
        }
        if(NineOneMarket.getChannelName().equals(channel)){
            return NineOneMarket;
        }
        if(LeShangdian.getChannelName().equals(channel)){
            return LeShangdian;
        }
        if(anzhi.getChannelName().equals(channel)) {
            return anzhi;
        }
        if(AnzhuoShiChange.getChannelName().equals(channel)) {
            return AnzhuoShiChange;
        }
        if(taobao.getChannelName().equals(channel)){
            return taobao;
        }
        if(mumayi.getChannelName().equals(channel)){
            return mumayi;
        }
        if(jifeng.getChannelName().equals(channel)){
            return jifeng;
        }
        if(yidong.getChannelName().equals(channel)){
            return yidong;
        }
        if(sougou.getChannelName().equals(channel)){
            return sougou;
        }
        if(liantong.getChannelName().equals(channel)){
            return liantong;
        }
        if(jinli.getChannelName().equals(channel)){
            return jinli;
        }
        if(leshi.getChannelName().equals(channel)){
            return leshi;
        }
        if(yingyonghui.getChannelName().equals(channel)){
            return yingyonghui;
        }
        if(liqu.getChannelName().equals(channel)){
            return liqu;
        }
        if(haixin.getChannelName().equals(channel)){
            return haixin;
        }
        if(sanxing.getChannelName().equals(channel)){
            return sanxing;
        }
        if(coolchuan.getChannelName().equals(channel)){
            return coolchuan;
        }
        if(anzhuoyuan.getChannelName().equals(channel)){
            return anzhuoyuan;
        }
        if(anfenyuan.getChannelName().equals(channel)){
            return anfenyuan;
        }
        if(anbeishichang.getChannelName().equals(channel)){
            return anbeishichang;
        }
        if(anzhuozhijia.getChannelName().equals(channel)){
            return anzhuozhijia;
        }
        if(nduowang.getChannelName().equals(channel)){
            return nduowang;
        }
        if(youyi.getChannelName().equals(channel)){
            return youyi;
        }
        if(wangyi.getChannelName().equals(channel)){
            return wangyi;
        }
        if(vivo.getChannelName().equals(channel)){
            return vivo;
        }
        if(taipingyang.getChannelName().equals(channel)){
            return taipingyang;
        }

		// The portal name resolves here explicitly, giving the same result as the fallback below.
		if(Official.getChannelName().equals(channel)){
            return Official;
        }
        if(wap1.getChannelName().equals(channel)){
            return wap1;
        }
        if(wap2.getChannelName().equals(channel)){
            return wap2;
        }
        if(juchuan.getChannelName().equals(channel)){
            return juchuan;
        }
        if(weiboPut.getChannelName().equals(channel)){
            return weiboPut;
        }
        // Fallback for unmatched names, so callers always receive a non-null constant, with id
        // 10001 and name portal.
        return Official;
    }

	
	
	
}
