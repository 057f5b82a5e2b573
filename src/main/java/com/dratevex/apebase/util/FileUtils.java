/*
 * Static helpers that write a string to a file, add up the bytes of a file or directory tree in a
 * chosen unit, and insert a bitmap into the system media store. Failures while writing are logged
 * through LogUtils and not thrown.
 */
package com.dratevex.apebase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件读写工具
 */
public class FileUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 将字符串写入目录下的文件（覆盖原内容）
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The append flag is false, so an existing file is truncated, and null content writes an
        // empty file. try-with-resources closes the writer even when the write fails.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), false)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 文件或文件夹的大小，sizeType 为 B/KB/MB/GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = sizeOf(new File(filePath));
        // Units are binary: 3,145,728 bytes gives 3.0 for SIZETYPE_MB and 3072.0 for SIZETYPE_KB.
        // Any other sizeType, SIZETYPE_B included, returns plain bytes.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        // A missing path is not a directory, and File.length returns 0 for it, so it counts as
        // zero bytes.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be read, and such a directory adds
        // nothing to the total.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImageToGallery2(Context context, Bitmap bitmap) {
        // The title carries the current time in milliseconds, so repeated saves get different
        // names. The description is left null.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null);
    }
}
