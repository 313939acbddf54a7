// Stand-in for the Sina Weibo SDK's BaseResponse (share result; Weibo service not rebuilt).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
