/*
 * Turns a JPEG's EXIF orientation into clockwise degrees and rotates a bitmap by degrees. The two
 * go in sequence: read the angle from the bytes, then rotate the decoded bitmap.
 */
package cn.com.obnenex.manager.Camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 类说明：拍照数据的方向处理
 */
public class MyUtils {

    /**
     * 从JPEG数据的EXIF中读取需要旋转的角度（0、90、180、270），没有方向信息时返回 -1
     */
    public static int getOrientation(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Mirrored and transposed orientation values fall to the default and give -1, the same
            // as missing data or an unreadable stream.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return -1;
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * 按角度顺时针旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Zero returns the same Bitmap instance; any other value, including -1, builds a new
        // bitmap, for example 90 turns 400x300 into 300x400.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
