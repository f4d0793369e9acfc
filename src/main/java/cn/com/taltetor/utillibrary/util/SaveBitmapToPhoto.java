/*
 * Writes a bitmap into the shared Pictures collection and reports the outcome with a toast. The
 * file name's extension picks PNG or JPEG, then the Android version picks the route: from Android
 * 10 a MediaStore row with a relative path is inserted and written through its stream, while
 * earlier versions write a file into the public Pictures directory and ask the media scanner to
 * index it. Both helpers return false when a step fails and let IOException pass up to the caller,
 * which turns it into the failure toast.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 类说明：保存图片到系统相册（Pictures 目录），完成后提示结果
 */
public class SaveBitmapToPhoto {

    /**
     * 以 fileName 为文件名保存到相册；.png 结尾存为 PNG，其余存为 JPEG
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String fileName) {
        // The check ignores case, so "A.PNG" is saved as PNG, while "a.jpg", "a.webp" or a name
        // with no extension all become JPEG.
        boolean png = fileName.toLowerCase().endsWith(".png");
        Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        String mimeType = png ? "image/png" : "image/jpeg";
        boolean saved;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saved = saveToMediaStore(context, bitmap, fileName, format, mimeType);
            } else {
                saved = saveToFile(context, bitmap, fileName, format, mimeType);
            }
        } catch (IOException e) {
            saved = false;
        }
        Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    private static boolean saveToMediaStore(Context context, Bitmap bitmap, String fileName,
                                            Bitmap.CompressFormat format, String mimeType) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the provider refuses the row, which ends as the failure toast.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            return false;
        }
        try {
            // Quality 100 has no effect for PNG, which is lossless; the finally block closes the
            // stream even when compress throws.
            return bitmap.compress(format, 100, out);
        } finally {
            out.close();
        }
    }

    private static boolean saveToFile(Context context, Bitmap bitmap, String fileName,
                                      Bitmap.CompressFormat format, String mimeType) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        // FileOutputStream replaces any existing file of the same name in that directory.
        FileOutputStream out = new FileOutputStream(file);
        boolean saved;
        try {
            saved = bitmap.compress(format, 100, out);
        } finally {
            out.close();
        }
        // 通知媒体库扫描，使图片出现在相册中
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
        return saved;
    }
}
