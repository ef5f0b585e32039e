/*
 * Encrypts bytes through the native AES routine only when key equals "AES", ignoring case; any
 * other value returns null, and a null key throws NullPointerException.
 */
package com.meituan.android.common.encryption;

import android.content.Context;

public class AesEncryptor {
    public static byte[] encryptAes(Context context, byte[] cacheBytes, byte[] aesKey, String key) {
        new AesEncryptor();
        if (key.equalsIgnoreCase("AES")) {
            return EncryptionJni.encyptDataAES2(context, cacheBytes, aesKey, 0);
        }
        return null;
    }

}
