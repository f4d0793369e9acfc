/*
 * Builds an RSA public key from X.509-encoded bytes and encrypts data with it using PKCS#1 v1.5
 * padding, rethrowing every checked security failure as IllegalArgumentException.
 */
package cn.com.taltetor.utillibrary.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 类说明：RSA 公钥加密（X.509 公钥，RSA/ECB/PKCS1Padding）
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 由 X.509（SubjectPublicKeyInfo）编码的字节生成 RSA 公钥
     */
    public static PublicKey generatePublicKey(byte[] encoded) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("无效的RSA公钥", e);
        }
    }

    /**
     * 公钥加密，返回密文字节
     */
    public static byte[] encrypt(PublicKey publicKey, byte[] data) {
        try {
            // A new Cipher on each call shares no cipher state between threads; with PKCS#1
            // padding the data may be at most the key size in bytes minus 11, e.g. 245 bytes for a
            // 2048-bit key, and longer input fails in doFinal and surfaces as the exception below.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("RSA加密失败", e);
        }
    }
}
