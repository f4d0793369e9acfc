/*
 * Checks the three elements the app signs requests with. It stores a member and a clock offset,
 * then reads the timestamp, memberId and signature. It recomputes the signature as the lowercase
 * hex MD5 of token, timestamp and memberId joined in that order.
 */
package cn.com.obnenex.data.local.preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import cn.com.obnenex.bean.Responses.MemberBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginIdentificationTest {

    @Test
    public void signsTokenTimestampAndMemberWithMd5() throws Exception {
        PreferenceManager.saveUserInfo(new com.google.gson.Gson().fromJson(
                "{memberId:42,memberPhone:'13800000001',token:'tok-abc'}", MemberBean.class));
        PreferenceManager.setTimestamp(5000L); // the server runs 5 s ahead of this device

        // The timestamp is read from the clock, so it can only be bounded: it must lie between the
        // two readings, each shifted by the 5000 ms offset.
        long before = System.currentTimeMillis();
        Map<String, String> elements = new LoginIdentification().getLoginThreeElements();
        long after = System.currentTimeMillis();

        long timestamp = Long.parseLong(elements.get("timestamp"));
        assertTrue(timestamp >= before + 5000 && timestamp <= after + 5000);
        assertEquals("42", elements.get("memberId"));
        byte[] digest = MessageDigest.getInstance("MD5").digest(("tok-abc" + timestamp + "42").getBytes(StandardCharsets.UTF_8));
        // %032x zero-pads, so a digest with a leading zero byte still gives 32 hex digits, the
        // form the signature is compared in.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), elements.get("signature"));
    }
}
