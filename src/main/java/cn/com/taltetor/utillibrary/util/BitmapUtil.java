/*
 * Compresses the whole bitmap to JPEG at quality 90 in memory and returns the bytes; JPEG stores
 * no alpha, so transparency is not kept.
 */
package cn.com.taltetor.utillibrary.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 类说明：Bitmap 转换（分享缩略图）
 */
public class BitmapUtil {

    /**
     * Bitmap 压缩为 JPEG 字节（用于微信分享的 thumbData）
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }
}
