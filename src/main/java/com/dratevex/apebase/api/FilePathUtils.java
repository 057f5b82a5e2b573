/*
 * Resolves a file path under the app cache directory and creates the folder first. The save and
 * cache lookups return the identical path for the same dir and name.
 */
package com.dratevex.apebase.api;

import android.content.Context;

import java.io.File;

/**
 * 下载文件的存放路径：应用缓存目录下的 dir/name（目录不存在时建好）。
 * 下载写到 getSavePath，分享读 getCachePath，两者是同一个文件。
 */
public class FilePathUtils {

    public static String getCachePath(Context context, String dir, String name) {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        return new File(folder, name).getAbsolutePath();
    }

    public static String getSavePath(Context context, String dir, String name) {
        return getCachePath(context, dir, name);
    }
}
