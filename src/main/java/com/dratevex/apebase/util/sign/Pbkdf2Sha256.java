/*
 * Derives 128-bit PBKDF2-HmacSHA256 keys from a password and a salt, using 20000 iterations unless
 * a count is given, and checks passwords against stored hashes. Every encode overload funnels into
 * getEncodedHash. When no salt is passed, a random 12-character alphanumeric salt is generated and
 * is not returned to the caller. verification parses the iteration count, salt and Base64 digest
 * from a '$'-separated string and re-derives the key to compare.
 */
package com.dratevex.apebase.util.sign;

import com.dratevex.apebase.util.LogUtils;

import java.nio.charset.Charset;
import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * @功能 PBKDF2 HmacSHA256算法。
 */
public class Pbkdf2Sha256 {
    private static final Integer DEFAULT_ITERATIONS = 20000;
    private static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";
    /**
     * Key length in bits, so each encoded result is 16 bytes.
     */
    private static final int KEY_LENGTH = 128;

    public static byte[] encode(String password) {
        return encode(password, getsalt());
    }

    public static byte[] encode(String password, int iterations) {
        return encode(password, getsalt(), iterations);
    }

    public static byte[] encode(String password, String salt) {
        return encode(password, salt, DEFAULT_ITERATIONS);
    }

    public static byte[] encode(String password, String salt, int iterations) {
        return getEncodedHash(password, salt, iterations);
    }

    /**
     * Returns null after logging when the algorithm is unavailable or key generation fails. The
     * salt is encoded as UTF-8 before derivation.
     */
    private static byte[] getEncodedHash(String password, String salt, int iterations) {
        SecretKeyFactory f = null;
        try {
            f = SecretKeyFactory.getInstance(PBKDF2_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("Could NOT retrieve " + PBKDF2_ALGORITHM + " algorithm", e);
        }
        final PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt.getBytes(Charset.forName("UTF-8")), iterations, KEY_LENGTH);
        Key key = null;
        if (f != null) {
            try {
                key = f.generateSecret(keySpec);
            } catch (InvalidKeySpecException e) {
                LogUtils.e("Could NOT generate secret key", e);
            }
        } else return null;
        if (key != null) {
            return key.getEncoded();
        } else return null;
    }

    private static String getsalt() {
        String str = "";
        Random random = new SecureRandom();
        char[] salt = new char[12];
        for (int i = 0; i < 12; i++) {
            // Each character first picks a class uniformly (digit, upper-case letter or lower-case
            // letter) and then a member of that class. For example, j = 0 with nextInt(10) = 7
            // gives 48 + 7, the character '7'.
            int j = random.nextInt(3);
            switch (j) {
                case 0:
                    salt[i] = (char) (48 + random.nextInt(10));
                    break;
                case 1:
                    salt[i] = (char) (65 + random.nextInt(26));
                    break;
                case 2:
                    salt[i] = (char) (97 + random.nextInt(26));
                    break;
            }
        }
        str = new String(salt);
        return str;

    }

    /**
     * Checks a password against a hash of four '$'-separated parts,
     * the second being the iteration count and the third the salt.
     */
    public static boolean verification(String password, String hash) {
        // A value such as "a$20000$salt$digest" splits into four parts, and the first part is not
        // read. A non-numeric count makes Integer.parseInt throw NumberFormatException.
        String[] parts = hash.split("\\$");
        if (parts.length != 4) {
            return false;
        }
        Integer iterations = Integer.parseInt(parts[1]);
        // Re-derives the key with the stored salt and count, so the bytes match only when the
        // password is the same.
        byte[] encoded = encode(password, parts[2], iterations);
        return encoded != null && MessageDigest.isEqual(encoded, Base64.decode(parts[3], Base64.DEFAULT));
    }
}
