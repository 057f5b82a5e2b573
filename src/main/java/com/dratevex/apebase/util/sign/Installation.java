/*
 * Reads the device id and a logged-in marker from small files in an internal "device" directory.
 * When the stored content is empty, or malformed in the id's case, it falls back to SPUtils and
 * rewrites the file. Each lookup reads the whole file as a string through one shared helper.
 */
package com.dratevex.apebase.util.sign;

import android.content.Context;
import android.text.TextUtils;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.util.FileUtils;
import com.dratevex.apebase.util.sp.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Installation {
    public  static final String FILE_IS_LOGINED = "logined";
    private static final String FILE_NAME = "deviceId";

    public static String getDeviceId(Context context) {
        // The file's content takes precedence over this preference value. If reading the file
        // throws, the IOException is printed and this value is what gets returned.
        String device = SPUtils.getDeviceId(context);
        String deviceIdFile = ApiHelper.createInternalFilePath(context, "device", FILE_NAME);
        File installation = new File(deviceIdFile);
        try {
            String deviceId = readInstallationFile(installation);
            device = deviceId;
            if (!TextUtils.isEmpty(deviceId)) {
                // A value without "@" or containing "\r\n" counts as invalid, so the file is
                // deleted and rewritten from the preference.
                if (!deviceId.contains("@") || deviceId.contains("\r\n")) {
                    installation.delete();
                    device=SPUtils.getDeviceId(context);
                    FileUtils.writeTxtToFile(device,ApiHelper.getInternalDirPath(context,"device"),FILE_NAME);
                }
            } else {
                installation.delete();
                device=SPUtils.getDeviceId(context);
                FileUtils.writeTxtToFile(device,ApiHelper.getInternalDirPath(context,"device"),FILE_NAME);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return device;

    }

    /**
     * 判定当前是否已登录
     */
    public static boolean isLogined(Context context) {
        // Being logged in means holding a non-empty value. An empty file is replaced by the
        // preference value, and a read failure falls back to the preference read here.
        String logined = SPUtils.getLogined(context);
        String deviceIdFile = ApiHelper.createInternalFilePath(context, "device", FILE_IS_LOGINED);
        File installation = new File(deviceIdFile);
        try {
            logined = readInstallationFile(installation);
            if (TextUtils.isEmpty(logined)) {
                installation.delete();
                logined=SPUtils.getLogined(context);
                FileUtils.writeTxtToFile(logined,ApiHelper.getInternalDirPath(context,"device"),FILE_IS_LOGINED);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(logined);
    }

    /**
     * Reads the entire file into bytes and decodes them with the platform default charset. A
     * missing file raises FileNotFoundException, which is an IOException and so reaches the
     * callers' catch blocks.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile randomAccessFile  = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }
}
