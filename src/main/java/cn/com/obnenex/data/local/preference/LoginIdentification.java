/*
 * Builds the three request parameters that identify the logged-in user from values stored by
 * PreferenceManager: a combined timestamp, the member id and an MD5 signature. Both methods
 * compute the same entries and differ only in the type of map they return.
 */
package cn.com.obnenex.data.local.preference;

import cn.com.taltetor.utillibrary.util.MD5;
import cn.com.taltetor.utillibrary.util.TimestampUtils;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 每次请求携带标识用户身份的三个元素
 */

public class LoginIdentification {
    /**
     * 获取HashMap存储身份验证信息
     *
     * @return
     */
    public Map<String, String> getLoginThreeElements() {
        Map<String, String> loginInformationMap = new HashMap<>();
        //获取存储时和目前的时间戳
        Long saveTimestamp = PreferenceManager.getTimestamp();
        Long timestamp = Long.parseLong(TimestampUtils.formatTimestamp(TimestampUtils.getTimestamp()));
        // The two timestamps are added as numbers, not joined as text: a stored 100 and a current
        // 50 give "150".
        String dataString = String.valueOf(saveTimestamp + timestamp);
        //获取用户信息
        String memberId = String.valueOf(PreferenceManager.getMemberId());
        String token = PreferenceManager.getToken();

        // The signature is the MD5 of token, timestamp and member id joined in that order, so
        // token "t", timestamp "150" and id "7" hash the text "t1507".
        loginInformationMap.put("signature", MD5.MD5Encode(token + dataString + memberId));
        loginInformationMap.put("timestamp", dataString);
        loginInformationMap.put("memberId", memberId);

        return loginInformationMap;
    }

    public IdentityHashMap<String, String> getLoginThreeElementsArray() {
        // IdentityHashMap compares keys by reference. A get with the same interned literal finds
        // an entry, but an equal String built at runtime does not.
        IdentityHashMap<String, String> loginInformationMap = new IdentityHashMap<>();
        //获取存储时和目前的时间戳
        Long saveTimestamp = PreferenceManager.getTimestamp();
        Long timestamp = Long.parseLong(TimestampUtils.formatTimestamp(TimestampUtils.getTimestamp()));
        String dataString = String.valueOf(saveTimestamp + timestamp);
        //获取用户信息
        String memberId = String.valueOf(PreferenceManager.getMemberId());
        String token = PreferenceManager.getToken();
        loginInformationMap.put("signature", MD5.MD5Encode(token + dataString + memberId));
        loginInformationMap.put("timestamp", dataString);
        loginInformationMap.put("memberId", memberId);

        return loginInformationMap;
    }
}
