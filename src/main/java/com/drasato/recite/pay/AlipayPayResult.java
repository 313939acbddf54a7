/*
 * Splits the raw string the Alipay SDK returns into resultStatus, result and memo. The constructor
 * walks the semicolon-separated parts and hands each one to valueOf, which strips the key and the
 * surrounding braces.
 */
package com.drasato.recite.pay;

import android.text.TextUtils;

/**
 * 支付宝返回结果: "resultStatus={9000};result={...};memo={...}"
 */
public class AlipayPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayPayResult(String rawResult) {
        // Empty or null input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because a part starting "resultStatus" also
            // starts with "result"; with the branches swapped, the status would be stored as
            // result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private String valueOf(String content, String key) {
        String prefix = key + "={";
        // Example: "memo={ok}" with key memo gives prefix "memo={" (6 chars) and end 8, so
        // substring(6, 8) is "ok". A part with no closing brace after the prefix yields "".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // memo is listed before result, unlike the input order, and missing parts print as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
