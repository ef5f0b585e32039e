/*
 * Declares native methods that turn a byte array, optionally with a key string, into a string, and
 * adds a Java wrapper for the keyed variant.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.common.guard.SecurityGuard;

public class CandyJni
{

    public static native String getCandyData(Object paramObject, byte[] paramArrayOfByte);

    public static native String getCandyDataWithKey(Object paramObject, byte[] paramArrayOfByte, String paramString);

    /**
     * Returns null unless SecurityGuard.loadLibrary succeeds and the data is non-null and
     * non-empty. The library load is attempted first, even for empty data.
     */
    public static String getCandyDataWithKeyForJava(Context context, byte[] paramArrayOfByte, String paramString) {
        if(SecurityGuard.loadLibrary(context) && paramArrayOfByte != null && paramArrayOfByte.length != 0)
            return getCandyDataWithKey(context, paramArrayOfByte, paramString);
        return null;
    }
    
    public static native void justForTest();
}
