package cn.com.obnenex.data.ali.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：支付宝授权登录参数的拼装
 * buildAuthInfoMap collects the auth-info fields; buildOrderParam turns them into the
 * "key=value&..." string that the server signs and that goes to AuthTask with the sign appended.
 */
public class OrderInfoUtil2_0 {

    /**
     * 构造授权参数列表
     *
     * @param pid      合作者身份ID
     * @param app_id   支付宝分配的AppId
     * @param target_id 商户标识该次授权请求的唯一id（调用方传时间戳）
     * @param rsa2     true 使用RSA2签名，false 使用RSA
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String app_id, String target_id, boolean rsa2) {
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("app_id", app_id);
        keyValues.put("pid", pid);
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("method", "alipay.open.auth.sdk.code.get");
        keyValues.put("app_name", "mc");
        keyValues.put("biz_type", "openservice");
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", target_id);
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return keyValues;
    }

    /**
     * 构造参数信息：按key排序，值做UTF-8编码，以&连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key)));
        }
        return sb.toString();
    }

    private static String buildKeyValue(String key, String value) {
        try {
            return key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key + "=" + value;
        }
    }
}
