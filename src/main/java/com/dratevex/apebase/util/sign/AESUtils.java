/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Callers supply the raw
 * key bytes and an IV string whose bytes become the IV, and encrypted output is returned as Base64
 * text. A private helper joins a map's values in sorted order.
 */
package com.dratevex.apebase.util.sign;

import android.util.Base64;

import com.dratevex.apebase.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Takes raw cipher bytes rather than Base64, so Encrypt's output must be decoded first. Any
     * failure is printed and logged and yields null instead of throwing.
     */
    public static String Decrypt(byte[] sSrc, byte[] sKey, String cbcKey) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(sKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(cbcKey.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(sSrc);
            return new String(original);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            LogUtils.e(ex.toString());
            return null;
        }
    }



    /**
     * Unlike Decrypt, failures here propagate to the caller. Both methods convert strings to bytes
     * with the platform default charset.
     */
    public static String Encrypt(String sSrc, byte[] sKey, String cbcKey) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(sKey, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec iv = new IvParameterSpec(cbcKey.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * Sorts the string forms of the values, not the keys, then joins them with no separator. For
     * values "b", 10 and "a" the result is "10ab". A null value throws NullPointerException.
     */
    private static String getOrderMap(Map<String, Object> map) {
        List<String> pList = new ArrayList<>();
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            pList.add(entry.getValue().toString());
        }
        Collections.sort(pList);
     String orderedString = null;
        StringBuilder sb = new StringBuilder();
        for (String parma : pList) {
            sb.append(parma);
        }
        orderedString = sb.toString();
        return orderedString;
    }
}
