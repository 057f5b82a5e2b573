/*
 * Computes an MD5 hex digest and a Base64 HmacSHA1 signature, both over the UTF-8 bytes of the
 * input.
 */
package com.dratevex.ielts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与签名：语音识别握手参数 signa 用
 */
public class EncryptUtil {

    /**
     * MD5，32 位小写十六进制
     */
    public static String MD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints each byte as two hex digits, negative bytes included, so the 16-byte
            // digest always gives 32 characters; "abc" gives 900150983cd24fb0d6963f7d28e17f72.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * 以 key 对 data 做 HmacSHA1，结果 Base64 编码
     */
    public static String HmacSHA1Encrypt(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The 20-byte MAC becomes 28 Base64 characters, and NO_WRAP keeps line breaks out of the
        // result.
        return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
