/*
 * Decodes Base64 with Android DEFAULT flags into UTF-8 text; malformed input throws
 * IllegalArgumentException.
 */
package com.dratevex.apebase.util.sign;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * Base64 解码为 UTF-8 字符串
     */
    public static String decodeToString(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
