/*
 * Derives a PBKDF2-HmacSHA256 hash from a password and a salt using fixed iteration and length
 * constants, and returns the derived bytes decoded as a UTF-8 string. The class also exposes a
 * constant KEY string.
 */
package com.dratevex.apebase.util.sign;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignUtils {
    public static final String  DIGEST = "PBKDF2WithHmacSHA256";
    public static final int  ITERATIONS = 20000;
    public static final String  KEY = "Vjl5bXVjNGtlRFJneTNUVS4m0sj+endmVEvxxVlfLsIjyJcr6eJLlNuCOYVEoqJ/OJs0S68NOSIRfkD2bP1lVEadekm3rFl0lrSvAAzkDu7lcOrVTh43miyBVBBSoV5tCYySKSnxpfI9xks7R7W/9EDWbxs93oQpu9t3wU1bQVKnmjeCxyhYT10ywp2fqPXrdiVgZTPycF2gz94vJz3liHM=";
    /**
     * PBEKeySpec reads this length as bits, so the derived hash is 2 bytes.
     */
    public static final int KEY_LENGTH = 16;

    public static String getPbkdf2(String password, String salt) throws InvalidKeySpecException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // The salt is converted with the platform default charset, and all errors propagate as
        // checked exceptions.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), ITERATIONS, KEY_LENGTH);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(DIGEST);
        byte[] hash = skf.generateSecret(spec).getEncoded();
        return new String(hash, "UTF-8");
    }
}
