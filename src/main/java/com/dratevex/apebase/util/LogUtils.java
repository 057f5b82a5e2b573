/*
 * Logs any mix of values as one space-joined message, with throwables expanded into full stack
 * traces.
 */
package com.dratevex.apebase.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志工具：第一个参数为字符串时作为 tag
 */
public class LogUtils {
    private static final String TAG = "ielts";

    public static void e(Object... contents) {
        Log.e(tag(contents), message(contents));
    }

    public static void d(Object... contents) {
        Log.d(tag(contents), message(contents));
    }

    private static String tag(Object... contents) {
        // A lone string is the message, not the tag, because a tag needs at least two arguments.
        // So e("x") logs x under the default tag, while e("Net", err) logs err's stack trace under
        // Net.
        return contents.length > 1 && contents[0] instanceof String ? (String) contents[0] : TAG;
    }

    private static String message(Object... contents) {
        Object[] body = contents.length > 1 && contents[0] instanceof String
                ? Arrays.copyOfRange(contents, 1, contents.length) : contents;
        StringBuilder sb = new StringBuilder();
        for (Object o : body) {
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o)).append(' ');
        }
        // trim removes the separator left after the last value.
        return sb.toString().trim();
    }
}
