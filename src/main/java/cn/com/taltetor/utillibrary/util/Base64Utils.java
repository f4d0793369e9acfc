/*
 * Thin wrappers over android.util.Base64: decode uses the DEFAULT flags, and encode uses NO_WRAP,
 * so the output has no line breaks.
 */
package cn.com.taltetor.utillibrary.util;

import android.util.Base64;

/**
 * 类说明：Base64 编解码（标准字母表，编码结果不换行）
 */
public class Base64Utils {

    /**
     * Base64 字符串解码为字节
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * 字节编码为 Base64 字符串（单行，带 = 补位）
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
