/*
 * Reads an Alipay auth result map. resultStatus is copied directly, and the result string is split
 * on & into key=value pairs, of which only auth_code and result_code are kept. Fields stay null
 * when the map is null, when result is empty, or when a key is absent.
 */
package cn.com.obnenex.data.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * 类说明：支付宝授权结果，解析 AuthTask.authV2 返回的 Map（resultStatus、result、memo），
 * 其中 result 为 "&" 分隔的 key=value，取 auth_code 与 result_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult    authV2 的返回
     * @param removeQuotes 为 true 时去掉 result 中各值两端的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first =, so a value may itself contain =; a pair with no = is skipped.
            // For example, auth_code="A1" with removeQuotes true gives authCode A1.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeQuotes) {
                value = removeQuotes(value);
            }
            // If a key repeats, the last occurrence wins, because each match overwrites the field.
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    private String removeQuotes(String value) {
        // Strips one quote from each end only when both ends have one. The length check keeps a
        // lone " unchanged.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
