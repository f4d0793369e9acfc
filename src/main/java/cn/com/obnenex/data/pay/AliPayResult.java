/*
 * Pulls only resultStatus out of an Alipay pay result string split on ';', ignoring memo and
 * result.
 */
package cn.com.obnenex.data.pay;

import android.text.TextUtils;

/**
 * 类说明：支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    /**
     * 取出 key={value} 中花括号内的值
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // Uses the last }. For resultStatus={9000}, start is 0, the prefix is 14 characters and
        // end is 18, so the value is 9000. A missing brace gives null, and {} gives an empty
        // string.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
