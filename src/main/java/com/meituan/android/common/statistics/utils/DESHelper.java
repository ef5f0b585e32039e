/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Each public two-argument method builds the key from the key string
 * and hands the raw bytes to the matching private cipher method, which takes its IV from the same
 * key bytes. The one-argument forms return "" for empty input and otherwise use DES_KEY. Every
 * failure is printed and turned into "" at the public level, so a caller cannot tell a bad key
 * from bad input.
 */
package com.meituan.android.common.statistics.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESHelper {

    private static final String ALGORITHM = "DES/CBC/PKCS5Padding";
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    private DESHelper() {
    }

    public static String decrypt(String src) {
        if(TextUtils.isEmpty(src)) return "";
        return decrypt(src, DES_KEY);
    }

    public static String decrypt(String src, String key) {
        Key secretKey = null;
        DESKeySpec desKeySpec = null;
        try {
            // DESKeySpec takes the first 8 bytes of the key string, encoded in the platform
            // default charset, and throws for shorter keys. When that happens, both secretKey and
            // desKeySpec stay null and the failure shows up in the next step instead.
            desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            secretKey = factory.generateSecret(desKeySpec);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Reverses encrypt: Base64 first, then DES. A null result from decryptBytes makes new
            // String throw, so the catch below returns "".
            byte[] decrptBytes = decryptBytes(Base64.decode(src.getBytes("UTF8"), Base64.DEFAULT), secretKey, desKeySpec);
            return new String(decrptBytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] decryptBytes(byte[] src, Key key, DESKeySpec keySpec) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // the key bytes double as the IV
            IvParameterSpec iv = new IvParameterSpec(keySpec.getKey());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String src) {
        if(TextUtils.isEmpty(src)) return "";
        return encrypt(src, DES_KEY);
    }

    public static String encrypt(String src, String key) {
        Key secretKey = null;
        DESKeySpec desKeySpec = null;
        try {
            desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            secretKey = factory.generateSecret(desKeySpec);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            return Base64.encodeToString(encryptBytes(src.getBytes("UTF8"), secretKey, desKeySpec), Base64.DEFAULT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] encryptBytes(byte[] src, Key key, DESKeySpec keySpec) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // the key bytes double as the IV
            IvParameterSpec iv = new IvParameterSpec(keySpec.getKey());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
