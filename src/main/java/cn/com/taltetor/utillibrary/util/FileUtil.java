/*
 * Path-based file helpers built on java.io.File. delete walks directories depth-first through
 * deleteFile, and no method reports whether deletion succeeded.
 */
package cn.com.taltetor.utillibrary.util;

import java.io.File;

/**
 * 类说明：文件操作
 */
public class FileUtil {

    /**
     * 文件或目录是否存在
     */
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件；为目录时连同其中内容一起删除
     */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    /**
     * 删除单个文件（不是文件时不处理）
     */
    public static void deleteSingleFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Children are deleted first because File.delete fails on a non-empty
        // directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
