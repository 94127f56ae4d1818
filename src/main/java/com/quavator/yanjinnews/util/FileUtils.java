/*
 * Recursive helpers for deleting a directory tree and measuring its size in bytes.
 */
package com.quavator.yanjinnews.util;

import java.io.File;

public class FileUtils {
    /**
     * 删除目录及其下所有文件
     */
    public static boolean deleteDir(File dir) {
        // listFiles gives null for a plain file, so a file is deleted directly. The result reports
        // only the top-level delete, which fails if any child could not be removed.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * 目录下所有文件的字节数，目录不存在时为0
     */
    public static float getCacheSize(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file returns its own length, so passing a file path also works.
            return file.isFile() ? file.length() : 0;
        }
        float size = 0;
        for (File child : children) {
            size += getCacheSize(child.getPath());
        }
        return size;
    }
}
